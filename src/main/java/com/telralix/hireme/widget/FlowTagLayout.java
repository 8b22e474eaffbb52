/*
 * Lays out one child view per adapter item with the FlowLayout base. A registered observer
 * rebuilds every child whenever the adapter reports a change. Depending on tagCheckedMode, each
 * tag gets a click handler that toggles its selected state.
 */
package com.telralix.hireme.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.telralix.hireme.FlowLayout.FlowLayout;

/** A flow layout of an adapter's views, rebuilt when the adapter's data changes. */
public class FlowTagLayout extends FlowLayout {

    /** 0: tags are only shown; 1: one tag can be selected; 2: several can. */
    private int tagCheckedMode;
    private ListAdapter adapter;
    /**
     * Only onChanged is handled; notifyDataSetChanged on the adapter leads here and to a full
     * rebuild.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The mode is read in reload to decide whether click handlers are attached, so set it before
     * setAdapter. It is read again on each click.
     */
    public void setTagCheckedMode(int mode) {
        tagCheckedMode = mode;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the previous adapter so that its changes no longer rebuild this layout.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        reload();
    }

    private void reload() {
        // Tags are recreated from scratch, so any selected state from before is lost.
        removeAllViews();
        // 4 dp of margin on every side of a tag: at density 2 that is 8 px.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView means the adapter builds a fresh view for every item on each
            // rebuild.
            View tag = adapter.getView(i, null, this);
            MarginLayoutParams lp = (MarginLayoutParams) generateDefaultLayoutParams();
            lp.setMargins(margin, margin, margin, margin);
            if (tagCheckedMode != 0) {
                tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In single mode, clicking an unselected tag first clears all tags, then
                        // the toggle selects it. Clicking the selected tag only turns it off. Mode
                        // 2 skips the clearing, so tags toggle independently.
                        if (tagCheckedMode == 1 && !v.isSelected()) {
                            for (int j = 0; j < getChildCount(); j++) getChildAt(j).setSelected(false);
                        }
                        v.setSelected(!v.isSelected());
                    }
                });
            }
            addView(tag, lp);
        }
    }
}
