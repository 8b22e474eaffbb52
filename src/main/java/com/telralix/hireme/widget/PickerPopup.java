/*
 * Binds click listeners on profile rows. Each click inflates a new PopupWindow at the bottom of
 * the screen, and the choice is written into a target TextView. gender() offers two fixed answers.
 * wheel() offers a WheelView over one of the option arrays here, with AGES and HEIGHTS generated
 * by range.
 */
package com.telralix.hireme.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telralix.hireme.R;

import java.util.Arrays;

/**
 * 资料页共用的底部弹窗: 性别选择和滚轮选择, 以及滚轮的选项
 */
public class PickerPopup {
    /**
     * AGES holds "18" to "60" (43 entries) and HEIGHTS holds "150" to "200" (51 entries).
     */
    public static final String[] AGES = range(18, 60);
    public static final String[] HEIGHTS = range(150, 200);
    public static final String[] XINGZUO = {
            "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    public static final String[] XINGQUXIANG = {"异性恋", "同性恋", "双性恋"};
    // 与筛选页的收入档一致
    public static final String[] SHOURU = {"5K以下", "5K-10K", "10K-20K", "20K-30K", "30K-50K", "50K以上"};

    /**
     * Both ends are included: range(18, 60) makes 60 - 18 + 1 = 43 strings, from items[0] = "18"
     * to items[42] = "60".
     */
    private static String[] range(int from, int to) {
        String[] items = new String[to - from + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(from + i);
        }
        return items;
    }

    /**
     * 点击 row 时弹出性别选择, 选中的写入 target
     */
    public static void gender(final View row, final TextView target) {
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGender(row, target);
            }
        });
    }

    /**
     * 点击 row 时弹出滚轮选择, 见 showWheel
     */
    public static void wheel(View row, final TextView target, final String[] items, final int def) {
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // def is an index into items, used only when the target's current text is not one
                // of them.
                showWheel(target, items, def);
            }
        });
    }

    /**
     * 性别弹窗 (popwindowlayout: 男 / 女 / 取消), 选中的写入 target
     */
    private static void showGender(View anchor, final TextView target) {
        // The popup is full width and as tall as its content.
        View view = LayoutInflater.from(anchor.getContext()).inflate(R.layout.popwindowlayout, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        final TextView bt_boy = (TextView) view.findViewById(R.id.bt_boy);
        final TextView bt_girl = (TextView) view.findViewById(R.id.bt_girl);
        ((TextView) view.findViewById(R.id.bt_Gender)).setText("选择性别");
        bt_boy.setText("男");
        bt_girl.setText("女");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button lands here too; it only dismisses and leaves target unchanged.
                if (v == bt_boy || v == bt_girl) {
                    target.setText(((TextView) v).getText());
                }
                window.dismiss();
            }
        };
        bt_boy.setOnClickListener(listener);
        bt_girl.setOnClickListener(listener);
        view.findViewById(R.id.bt_cancel).setOnClickListener(listener);
    }

    /**
     * 底部滚轮选择, 滚动时实时写入 target, 取消时恢复原值; 原值不在 items 中时选中 def
     */
    private static void showWheel(final TextView target, final String[] items, int def) {
        View view = LayoutInflater.from(target.getContext()).inflate(R.layout.popwindow_wheel, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final WheelView wv = (WheelView) view.findViewById(R.id.main_wv);
        // Must come before setItems, because setItems uses the offset to add blank rows. An offset
        // of 1 makes a wheel three rows tall.
        wv.setOffset(1);
        wv.setItems(Arrays.asList(items));
        // The trimmed text serves both to find the starting row and as the value that cancel
        // restores.
        final String original = target.getText().toString().trim();
        int index = Arrays.asList(items).indexOf(original);
        // indexOf answers -1 for text not in items, so def is used. For example, an empty target
        // over AGES with def 7 starts on "25".
        wv.setSeletion(index >= 0 ? index : def);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Writes every selection change while the wheel scrolls, so the row shows the
                // value live before confirm or cancel.
                target.setText(item);
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the wheel's current item once more, covering a confirm made before any
                // scroll reported a change.
                target.setText(wv.getSeletedItem().toString().trim());
                window.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the live updates by restoring the text from when the popup opened.
                target.setText(original);
                window.dismiss();
            }
        });
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.showAtLocation(target, Gravity.BOTTOM, 0, 0);
    }
}
