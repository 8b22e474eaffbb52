// Stand-in for JPush's client (cn.jpush.android.api.JPushInterface): no push service is reached.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    // the push service's custom-message intent and its extras
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
