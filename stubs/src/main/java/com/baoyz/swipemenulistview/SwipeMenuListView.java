// Stand-in for com.baoyz.swipemenulistview.SwipeMenuListView: instead of a swipe, a long press on a
// row opens the row's menu (built by the SwipeMenuCreator) in a popup over the row's right end.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public SwipeMenuListView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // This uses the list's one long-click listener, so an app's own setOnItemLongClickListener
        // call replaces the menu, while the library opens menus by swiping and leaves that
        // listener to the app.
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View row, int position, long id) {
                if (menuCreator == null) {
                    return false;
                }
                showMenu(row, position);
                return true;
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    /**
     * The stand-in's way to act as a swipe: opens the menu of the row at position and clicks its
     * item index, as a user would. Returns the menu item listener's answer (false without one).
     */
    public boolean clickMenuItem(int position, int index) {
        SwipeMenu menu = createMenu();
        swipeStart(position);
        boolean handled = menuItemClick(position, menu, index);
        swipeEnd(position);
        return handled;
    }

    private SwipeMenu createMenu() {
        SwipeMenu menu = new SwipeMenu(getContext());
        if (menuCreator != null) {
            menuCreator.create(menu);
        }
        return menu;
    }

    private void showMenu(View row, final int position) {
        final SwipeMenu menu = createMenu();
        swipeStart(position);
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        final PopupWindow popup = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, row.getHeight(), true);
        int total = 0;
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(item.getTitle());
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            view.setTextColor(item.getTitleColor());
            view.setBackground(item.getBackground());
            bar.addView(view, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            total += item.getWidth();
            final int index = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuItemClick(position, menu, index);
                    // The popup closes whatever the listener returns, while in the library only a
                    // false answer closes the menu.
                    popup.dismiss();
                }
            });
        }
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This fires when the popup closes, while the library calls onSwipeEnd when the
                // swiping finger lifts, with the menu possibly still open.
                swipeEnd(position);
            }
        });
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(row, row.getWidth() - total, -row.getHeight());
    }

    private boolean menuItemClick(int position, SwipeMenu menu, int index) {
        return onMenuItemClickListener != null && onMenuItemClickListener.onMenuItemClick(position, menu, index);
    }

    private void swipeStart(int position) {
        if (onSwipeListener != null) {
            onSwipeListener.onSwipeStart(position);
        }
    }

    private void swipeEnd(int position) {
        if (onSwipeListener != null) {
            onSwipeListener.onSwipeEnd(position);
        }
    }
}
