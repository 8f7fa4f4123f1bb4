/*
 * Supplies the sticker strip from the stickers array of drawable ids, making a new padded
 * ImageView for each position.
 */
package com.lorvebex.hotcoffeemugframes.NonActivityFiles;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvebex.hotcoffeemugframes.R;

/**
 * One item per sticker drawable; the position of a tapped item indexes stickers.
 */
public class HorizontalListViewStickerAdapter extends BaseAdapter {
    /**
     * Public and static, so code outside the adapter can read it; with five entries, positions 0
     * to 4 are valid, and getItem returns the drawable id itself.
     */
    public static int[] stickers = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3,
            R.drawable.sticker4, R.drawable.sticker5};

    private Context context;

    public HorizontalListViewStickerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return stickers.length;
    }

    @Override
    public Object getItem(int position) {
        return stickers[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView sticker = new ImageView(context);
        // 6 px of padding on each side, not dp.
        sticker.setPadding(6, 6, 6, 6);
        sticker.setImageResource(stickers[position]);
        return sticker;
    }
}
