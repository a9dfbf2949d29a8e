// Stand-in for the JPush SDK's internal cell-tower reader cn.jpush.android.a.b (not served by any
// registry): the members cn/jpush/android/a/d.java calls; reads the current GSM cell from TelephonyManager.
package cn.jpush.android.a;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class b {

    private final TelephonyManager telephony;

    b(Context context) {
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    // Whether a phone radio is there to ask.
    boolean e() {
        return telephony != null && telephony.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    JSONArray b() {
        return c();
    }

    // The current cell as [{"cid":..,"lac":..}], or an empty array when none is known.
    JSONArray c() {
        JSONArray cells = new JSONArray();
        CellLocation location = telephony == null ? null : telephony.getCellLocation();
        if (location instanceof GsmCellLocation) {
            GsmCellLocation gsm = (GsmCellLocation) location;
            try {
                cells.put(new JSONObject().put("cid", gsm.getCid()).put("lac", gsm.getLac()));
            } catch (JSONException ignored) {
            }
        }
        return cells;
    }
}
