/*
 * Passes the tag and message straight to Log.d, so entries appear at debug level.
 */
package com.telralix.hireme.utils;

import android.util.Log;

/** Debug logging. */
public class LogUtils {

    public static void de(String tag, String msg) {
        Log.d(tag, msg);
    }
}
