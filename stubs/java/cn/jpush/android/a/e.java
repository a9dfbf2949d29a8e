// Stand-in for the JPush SDK's internal receiver cn.jpush.android.a.e (not served by any registry): what
// cn/jpush/android/a/d.java registers for the Wi-Fi broadcasts; hands the fresh scan to its owner.
package cn.jpush.android.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class e extends BroadcastReceiver {

    private final d owner;

    e(d owner, byte unused) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.b(owner.s.c());
    }
}
