/*
 * Backs a drop-down list: refreshData copies a list into the adapter and marks one index, and
 * getView renders each item as a padded TextView that is selected only at that index.
 */
package com.telralix.hireme.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The rows of a drop-down: each item's toString(), the chosen one marked selected. */
public class AbstractSpinerAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final List<T> items = new ArrayList<>();
    private int selIndex;

    public AbstractSpinerAdapter(Context context) {
        this.context = context;
    }

    /**
     * The elements are copied, so later changes to the caller's list don't show until the next
     * call; an index outside 0..size-1 simply leaves no row selected.
     */
    public void refreshData(List<T> list, int selIndex) {
        items.clear();
        items.addAll(list);
        this.selIndex = selIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 10dp in pixels: at density 2 the padding is 20px on every side.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        // A null item throws here, since toString is called on it.
        tv.setText(getItem(position).toString());
        tv.setSelected(position == selIndex);
        return tv;
    }
}
