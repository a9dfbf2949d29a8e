/*
 * Thin wrappers over android.util.Log that use the tag "gold" unless one is passed explicitly.
 */
package com.calrenor.wulin.util;

import android.util.Log;

import com.bugtags.library.Bugtags;

/**
 * Log helper
 */
public class LogUtil {

    private static final String TAG = "gold";
    private static final boolean RELEASE = false;

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Besides logging with the stack trace, this overload also reports the throwable to Bugtags.
     */
    public static void e(String msg,Throwable e){
        Log.e(TAG, msg,e);
        // 上报异常到bugtags
        Bugtags.sendException(e);
    }

    private static void bug(String msg){
        // bugtags提交日志
        Bugtags.log(msg);
    }

}
