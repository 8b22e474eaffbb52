/*
 * Shows one view per adapter item in a wrapping row layout and keeps a set of selected positions.
 * The adapter's preselection seeds the set on each rebuild, clicks toggle entries, and each change
 * is mirrored into the view's selected state.
 */
package com.telralix.hireme.FlowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

/** A FlowLayout of an adapter's tags; a click on a tag selects or unselects it (multi-select). */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter adapter;
    /**
     * TreeSet keeps positions ascending, so the copy from getSelectedList comes out in order.
     */
    private final Set<Integer> selected = new TreeSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // Registering here lets adapter.setSelectedList trigger a full rebuild of the tags.
        adapter.setOnDataChangedListener(new TagAdapter.OnDataChangedListener() {
            @Override
            public void onChanged() {
                reload();
            }
        });
        reload();
    }

    /** The selected positions (a copy). */
    public Set<Integer> getSelectedList() {
        return new TreeSet<>(selected);
    }

    @SuppressWarnings("unchecked")
    private void reload() {
        removeAllViews();
        // Choices made by clicking are dropped on every rebuild; only the adapter's preselection
        // survives.
        selected.clear();
        selected.addAll(adapter.getPreSelected());
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setSelected(selected.contains(i));
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns false when the position is absent, so one call toggles it: an
                    // absent position is added and a present one is removed.
                    if (!selected.remove(position)) selected.add(position);
                    v.setSelected(selected.contains(position));
                }
            });
            addView(tag);
        }
    }
}
