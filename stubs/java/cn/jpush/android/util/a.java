// Stand-in for the JPush SDK's internal helper cn.jpush.android.util.a (not served by any registry):
// the permission and Wi-Fi checks that cn/jpush/android/a/d.java calls.
package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class a {

    // Whether the app holds the given permission.
    public static boolean c(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // Whether the device has Wi-Fi at all.
    public static boolean u(Context context) {
        return context.getSystemService(Context.WIFI_SERVICE) != null;
    }
}
