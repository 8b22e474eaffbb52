package com.telralix.hireme.base;

import android.support.v4.app.FragmentActivity;

/**
 * Common superclass of the app's screens. The screens call MobclickAgent and override
 * onCreate/onDestroy themselves (one with protected onDestroy), so nothing is added here.
 */
public class BaseActivity extends FragmentActivity {
}
