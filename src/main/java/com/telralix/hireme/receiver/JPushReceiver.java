/*
 * Takes the JPush extra string from each received broadcast, logs it and rebroadcasts it unparsed
 * under action "JPushReceiver" as "StrExtras", with "LoginActivity" set to "jpush"; the string is
 * null when the push had no extras.
 */
package com.telralix.hireme.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的自定义消息: 把附加字段 (message, type) 转发给"我"页面
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String strExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        Log.e(TAG, "onReceive: " + strExtras);
        Intent intents = new Intent();
        intents.setAction("JPushReceiver");
        intents.putExtra("LoginActivity", "jpush");
        intents.putExtra("StrExtras", strExtras);
        context.sendBroadcast(intents);
    }
}
