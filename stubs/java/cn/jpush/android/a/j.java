// Stand-in for the JPush SDK's internal Wi-Fi reader cn.jpush.android.a.j (not served by any registry):
// the members cn/jpush/android/a/d.java calls, on Android's WifiManager.
package cn.jpush.android.a;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class j {

    private final WifiManager wifi;

    j(Context context) {
        wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    WifiManager b() {
        return wifi;
    }

    boolean a() {
        return wifi != null && wifi.isWifiEnabled();
    }

    // The last scan as [{"bssid":..,"level":..}].
    JSONArray c() {
        JSONArray result = new JSONArray();
        List<ScanResult> scans = wifi == null ? null : wifi.getScanResults();
        if (scans != null) {
            for (ScanResult scan : scans) {
                try {
                    result.put(new JSONObject().put("bssid", scan.BSSID).put("level", scan.level));
                } catch (JSONException ignored) {
                }
            }
        }
        return result;
    }
}
