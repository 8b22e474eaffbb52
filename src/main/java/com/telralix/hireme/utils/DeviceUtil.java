/*
 * Turns dp into pixels by screen density, rounded to nearest: 10 dp at density 2.75 gives 28.
 */
package com.telralix.hireme.utils;

import android.content.Context;

/** Screen measures. */
public class DeviceUtil {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
