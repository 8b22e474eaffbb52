/*
 * Renders tags for a flow layout: items arrive through onlyAddAll, and each becomes a red,
 * rounded, outlined TextView.
 */
package com.telralix.hireme.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/** The tags of a FlowTagLayout: one bordered TextView per item. */
public class TagAdapters<T> extends AbstractSpinerAdapter<T> {

    public TagAdapters(Context context) {
        super(context);
    }

    /** Replaces the items with these. */
    public void onlyAddAll(List<T> list) {
        // The 0 selection index has no effect, since this getView never reads it.
        refreshData(list, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(12 * density);
        // The stroke width is one dp cast to int: at density 1.5 it is 1px, at 3 it is 3px.
        border.setStroke((int) density, 0xFFF30008);
        tv.setBackground(border);
        tv.setPadding((int) (10 * density), (int) (4 * density), (int) (10 * density), (int) (4 * density));
        tv.setTextColor(0xFFF30008);
        tv.setTextSize(13);
        // String.valueOf turns a null item into the text null instead of throwing.
        tv.setText(String.valueOf(getItem(position)));
        return tv;
    }
}
