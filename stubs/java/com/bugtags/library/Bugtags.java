// Stand-in for the Bugtags crash/feedback SDK's Bugtags (not served by any registry): the calls the app
// makes; no report leaves the device, exceptions and logs go to the Android log.
package com.bugtags.library;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.MotionEvent;

public class Bugtags {

    private static final String TAG = "Bugtags";

    public static void start(String appKey, Application application, int invocationEvent) {
    }

    public static void setUserData(String key, String value) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }

    public static void sendException(Throwable e) {
        Log.w(TAG, "exception", e);
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
