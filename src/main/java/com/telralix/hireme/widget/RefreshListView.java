package com.telralix.hireme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh (header, always position 0) and load-more at the bottom
 * (footer). The owner ends either state with OnRefreshDataFinish().
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onPullDownRefresh();

        void onLoadingMore();
    }

    private final LinearLayout header;
    private final TextView headerText;
    private final TextView footerText;
    private final int headerHeight;
    private final int touchSlop;
    private float downY = -1;
    private boolean pulling, refreshing, loadingMore;
    private boolean pullDownEnabled, loadMoreEnabled;
    private OnRefreshListener listener;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // The header row is pushed up out of sight by a negative top padding.
        header = new LinearLayout(context);
        headerText = row(context, "下拉刷新");
        header.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
        setHeaderTop(-headerHeight);
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerText = row(context, "正在加载...");
        footerText.setVisibility(GONE);
        footer.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
        addFooterView(footer, null, false);

        setOnScrollListener(this);
    }

    private static TextView row(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF888888);
        return tv;
    }

    public void setEnabledPullDownRefresh(boolean enabled) {
        pullDownEnabled = enabled;
    }

    public void setEnabledLoadMoreRefresh(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends a running refresh or load-more and hides the header and footer. */
    public void OnRefreshDataFinish() {
        refreshing = false;
        loadingMore = false;
        headerText.setText("下拉刷新");
        setHeaderTop(-headerHeight);
        footerText.setVisibility(GONE);
    }

    private void setHeaderTop(int top) {
        header.setPadding(0, top, 0, 0);
    }

    /** Shows the header as refreshing and asks the listener for fresh data. */
    void refresh() {
        refreshing = true;
        headerText.setText("正在刷新...");
        setHeaderTop(0);
        if (listener != null) listener.onPullDownRefresh();
    }

    /** Shows the footer and asks the listener for the next page. */
    void loadMore() {
        loadingMore = true;
        footerText.setVisibility(VISIBLE);
        setSelection(getCount() - 1);
        if (listener != null) listener.onLoadingMore();
    }

    // Dragging down at the top reveals the header; released when fully shown (a drag of twice
    // its height), it refreshes.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) downY = ev.getY();
                float dy = ev.getY() - downY;
                if (pullDownEnabled && !refreshing && atTop()
                        && (pulling ? dy > 0 : dy > touchSlop)) {
                    pulling = true;
                    headerText.setText("下拉刷新");
                    setHeaderTop((int) (dy / 2) - headerHeight);
                    return true;
                }
                if (pulling) {
                    pulling = false;
                    setHeaderTop(-headerHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (pulling) {
                    pulling = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && header.getPaddingTop() >= 0) {
                        refresh();
                    } else {
                        setHeaderTop(-headerHeight);
                    }
                    // The list saw no drag: cancel its gesture so the release is not a click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    // The first data row (or the empty header before it) is in view at the top edge.
    private boolean atTop() {
        return getChildCount() == 0
                || (getFirstVisiblePosition() <= 1 && getChildAt(0).getTop() >= getListPaddingTop());
    }

    // Coming to rest with the last row in view loads more.
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && loadMoreEnabled && !loadingMore && !refreshing
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
