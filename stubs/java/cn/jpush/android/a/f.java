// Stand-in for the JPush SDK's internal handler cn.jpush.android.a.f (not served by any registry):
// cn/jpush/android/a/d.java only sends it empty messages.
package cn.jpush.android.a;

import android.os.Handler;

class f extends Handler {
}
