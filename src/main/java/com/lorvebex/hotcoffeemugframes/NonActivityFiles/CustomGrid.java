/*
 * Builds launcher grid cells from two parallel arrays: appNames gives the count, the item and the
 * label, and imageId gives the icon at the same position. Each getView call builds a fresh
 * vertical cell, with the icon above white centred text, and never reuses convertView.
 */
package com.lorvebex.hotcoffeemugframes.NonActivityFiles;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The launcher grid's adapter: one cell per entry of appNames, its icon from imageId above its
 * name.
 */
public class CustomGrid extends BaseAdapter {
    private Context context;
    /**
     * Both arrays are read at the same positions, so imageId must be at least as long as appNames
     * or getView goes out of bounds.
     */
    private final String[] appNames;
    private final int[] imageId;

    public CustomGrid(Context context, String[] appNames, int[] imageId) {
        this.context = context;
        this.appNames = appNames;
        this.imageId = imageId;
    }

    @Override
    public int getCount() {
        return appNames.length;
    }

    @Override
    public Object getItem(int position) {
        return appNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding values are raw pixels, not dp.
        cell.setPadding(4, 8, 4, 8);
        ImageView icon = new ImageView(context);
        icon.setImageResource(imageId[position]);
        cell.addView(icon);
        TextView name = new TextView(context);
        name.setText(appNames[position]);
        name.setTextColor(Color.WHITE);
        name.setGravity(Gravity.CENTER);
        cell.addView(name);
        return cell;
    }
}
