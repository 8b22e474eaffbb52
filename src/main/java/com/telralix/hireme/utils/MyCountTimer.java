/*
 * The constructor remembers the label; each tick disables the button and shows the seconds left,
 * and onFinish restores label, colour and enabled state.
 */
package com.telralix.hireme.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/** 60 s countdown on the "get code" button: disabled and counting, then back to its text. */
public class MyCountTimer extends CountDownTimer {
    private final Button btn;
    private final int normalColor;
    private final int timingColor;
    private final CharSequence text;

    public MyCountTimer(Button btn, int normalColor, int timingColor) {
        super(60000, 1000);
        this.btn = btn;
        this.normalColor = normalColor;
        this.timingColor = timingColor;
        this.text = btn.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setEnabled(false);
        btn.setTextColor(timingColor);
        // Adding 500 ms rounds to the nearest second, since ticks arrive a little late: 59,987 ms
        // shows as 60s, not 59s.
        btn.setText((millisUntilFinished + 500) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        btn.setEnabled(true);
        btn.setTextColor(normalColor);
        btn.setText(text);
    }
}
