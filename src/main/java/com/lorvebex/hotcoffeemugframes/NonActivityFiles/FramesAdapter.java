/*
 * Feeds the frames strip from the static PhotoEditingActivity.loveFramesIcon array, read afresh on
 * every call, so the count, items and thumbnails follow that array as it stands. Each thumbnail is
 * a new ImageView stretched with FIT_XY.
 */
package com.lorvebex.hotcoffeemugframes.NonActivityFiles;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvebex.hotcoffeemugframes.PhotoEditingActivity;

/**
 * One thumbnail per frame, in the order of PhotoEditingActivity.loveFramesIcon, so that the
 * position of a tapped item indexes that array.
 */
public class FramesAdapter extends BaseAdapter {
    private Context context;

    public FramesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return PhotoEditingActivity.loveFramesIcon.length;
    }

    @Override
    public Object getItem(int position) {
        return PhotoEditingActivity.loveFramesIcon[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, which HorizontalListView hands to its click listener, so a tap
        // yields the frame's index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumbnail = new ImageView(context);
        thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        thumbnail.setPadding(4, 4, 4, 4);
        thumbnail.setImageResource(PhotoEditingActivity.loveFramesIcon[position]);
        return thumbnail;
    }
}
