// Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK): nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
