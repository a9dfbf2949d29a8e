// Stand-in for the JPush SDK's internal logger cn.jpush.android.util.z (not served by any registry):
// only the two calls the first-commit file cn/jpush/android/a/d.java makes.
package cn.jpush.android.util;

import android.util.Log;

public class z {

    private static final String TAG = "JPush";

    public static void b() {
        Log.d(TAG, "debug");
    }

    public static void d() {
        Log.w(TAG, "permission missing");
    }
}
