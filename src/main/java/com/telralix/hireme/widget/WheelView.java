/*
 * Lays out, top to bottom, offset blank rows, one row per item, and offset more blank rows, in a
 * view exactly 2 * offset + 1 rows tall. With this layout, scrollY = index * itemHeight puts that
 * item in the middle row. Scrolling maps scrollY back to an index, recolours the rows and tells
 * the listener. After a release, snap polls until scrolling stops and then centres the chosen row.
 * Call setOffset before setItems.
 */
package com.telralix.hireme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: a vertical list of texts with `offset` rows visible above and below the
 * selected (middle) row. Scrolling changes the selection; a release snaps to the nearest row.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout rows;
    private final int itemHeight;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    /**
     * An index into items, not into rows; the matching row is selectedIndex + offset.
     */
    private int selectedIndex;
    /**
     * ScrollView limits scrollTo to its content's height, which is not laid out yet right after
     * setItems. The scroll requested by setSeletion therefore waits for onLayout.
     */
    private boolean scrollPending;
    private int lastScrollY;
    private OnWheelViewListener listener;

    // Re-checks until the scrolling has stopped, then centres the nearest row.
    private final Runnable snap = new Runnable() {
        @Override
        public void run() {
            // Polls every 50 ms while a fling is still moving the view.
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
            } else {
                // onScrollChanged has already tracked the nearest row. For example, with
                // itemHeight 80 px, a stop at scrollY 130 gives round(1.625) = 2, and the wheel
                // glides to 160.
                smoothScrollTo(0, selectedIndex * itemHeight);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Row height is 40 dp, converted to pixels.
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        setVerticalScrollBarEnabled(false);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    /** Number of rows shown above and below the selected one. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        rows.removeAllViews();
        // The blank rows above and below let the first and last items reach the middle row.
        for (int i = 0; i < offset; i++) addRow("");
        for (String item : items) addRow(item);
        for (int i = 0; i < offset; i++) addRow("");
        // Selection restarts at the first item; callers select another with setSeletion
        // afterwards.
        selectedIndex = 0;
        refreshColors();
        requestLayout();
    }

    private void addRow(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        rows.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
    }

    /** Selects the item at this index and scrolls it to the middle. */
    public void setSeletion(int position) {
        selectedIndex = position;
        refreshColors();
        scrollPending = true;
        requestLayout();
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    private void refreshColors() {
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((TextView) rows.getChildAt(i)).setTextColor(i == selectedIndex + offset ? 0xFF333333 : 0xFFBBBBBB);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Offset 1 with 80 px rows gives exactly 240 px, whatever height the parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollPending) {
            scrollPending = false;
            scrollTo(0, selectedIndex * itemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (items.isEmpty()) return;
        // Rounds to the nearest row and clamps it into the range 0 to size - 1.
        int index = Math.max(0, Math.min(items.size() - 1, Math.round(t / (float) itemHeight)));
        // The listener hears only real changes, so the scroll that setSeletion triggers through
        // onLayout stays silent.
        if (index != selectedIndex) {
            selectedIndex = index;
            refreshColors();
            if (listener != null) listener.onSelected(index, items.get(index));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            // Removing a pending snap first keeps one polling chain per release.
            removeCallbacks(snap);
            postDelayed(snap, 50);
        }
        return super.onTouchEvent(ev);
    }
}
