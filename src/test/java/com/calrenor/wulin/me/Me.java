package com.calrenor.wulin.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.bean.CityBean;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.city.CitySelectActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;

import org.robolectric.shadows.ShadowActivity;

/** Support for the tests of the "Me" tab and its screens: the way to the tab, texts, permission answers. */
final class Me {

    private Me() {
    }

    static WulinApplication app() {
        return WulinApplication.getGolbalContext();
    }

    /**
     * Logs in on the login screen, picks the city in the list the app opens next and taps the
     * "Me" tab; returns once the tab has read the profile and the sign-in again.
     */
    static BottomNavigateActivity tab(String phone, String city) {
        Intent next = AppRun.login(phone, "abc123");
        // the first hot update of the H5 modules restarts into the main tabs while the login runs
        while (!CitySelectActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = AppRun.nextIntent();
        }
        CitySelectActivity cities = AppRun.start(CitySelectActivity.class, next);
        ListView list = ((PullToRefreshListView) cities.findViewById(R.id.list)).getRefreshableView();
        AppRun.waitFor("the cities", () -> list.getAdapter().getCount() > 2);
        ListAdapter items = list.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i) instanceof CityBean && city.equals(((CityBean) items.getItem(i)).getName())) {
                list.performItemClick(null, i, 0);
            }
        }
        BottomNavigateActivity main = AppRun.next(BottomNavigateActivity.class);
        AppRun.click(main, R.id.bottom_tab_user);
        // the tab shows the profile kept since the login at once, then reads it again with the sign-in
        AppRun.waitFor("the sign-in read", () -> main.findViewById(R.id.my_sign_btn) != null
                && text(main, R.id.my_sign_btn).startsWith("+"));
        long settled = System.currentTimeMillis() + 1500;
        AppRun.waitFor("the profile read again", () -> System.currentTimeMillis() > settled);
        assertEquals("+86 " + phone, text(main, R.id.user_phone));
        // the main tabs ask for the calendar (reminders): the user says no
        permissions(main, false);
        // forget what was started on the way (the permission requests of the city list)
        while (shadowOf(app()).getNextStartedActivity() != null) {
            continue;
        }
        return main;
    }

    /** Answers the screen's pending permission request as the system dialog does. */
    static void permissions(android.app.Activity screen, boolean grant) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(app()).grantPermissions(asked.requestedPermissions);
        }
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(screen).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode,
                android.app.Activity.RESULT_OK, answer);
    }

    /** The row a list shows for its item at this position (after the list's headers). */
    static android.view.View row(ListView list, int position) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
