package com.telralix.hireme.base;

import android.content.Context;

import io.rong.imkit.RongIM;

/** Wires the app into RongIM: chat user names and portraits come from RongGetUserInfo. */
public class DemoContext {

    public static void init(Context context) {
        final Context app = context.getApplicationContext();
        RongIM.setUserInfoProvider(userId -> RongGetUserInfo.getInstance().SetUserInfo(userId, app), true);
    }
}
