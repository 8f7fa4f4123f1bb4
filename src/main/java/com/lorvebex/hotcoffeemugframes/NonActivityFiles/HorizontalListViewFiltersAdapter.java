/*
 * Lists the colour-table effects by label only: the count and items come from the static
 * PhotoEditingActivity.lutArray, and each view is a new white centred TextView named from its
 * position, not from the array's content.
 */
package com.lorvebex.hotcoffeemugframes.NonActivityFiles;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvebex.hotcoffeemugframes.PhotoEditingActivity;

/**
 * One named item per entry of PhotoEditingActivity.lutArray: item 0 is the unfiltered photo, the
 * others are numbered effects.
 */
public class HorizontalListViewFiltersAdapter extends BaseAdapter {
    private Context context;

    public HorizontalListViewFiltersAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return PhotoEditingActivity.lutArray.length;
    }

    @Override
    public Object getItem(int position) {
        return PhotoEditingActivity.lutArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setTextColor(Color.WHITE);
        // Position 0 reads Original and every later one reads Effect plus its position, so item 3
        // reads Effect 3.
        name.setText(position == 0 ? "Original" : "Effect " + position);
        return name;
    }
}
