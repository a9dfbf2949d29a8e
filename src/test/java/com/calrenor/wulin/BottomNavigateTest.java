/*
 * Drives BottomNavigateActivity's tab choice from three sources: the defaultTab extra, a click on
 * a tab view, and the handlers a tab's BridgeWebView answers. shown runs pending fragment
 * transactions before reading bottom_content, so each check sees the tab just chosen. back sends a
 * BACK key-down and idles the looper, so web history is walked before the two-press exit applies.
 */
package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.fragment.CustomerFragment;
import com.calrenor.wulin.view.fragment.PropertyFragment;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The main tabs: the intent's defaultTab, a tap, the bridge's tab bar and tab handlers, the back key
 * through the web history, then a second back within 3 s exits; the reminders fetched on the first show.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomNavigateTest {
    @Test
    public void tabsFollowTheIntentTapsAndTheBridgeAndBackExits() {
        AppRun.modulesInstalled();
        AppRun.login("13800000000", "abc123");
        // defaultTab 3 selects the same customers fragment that the bridge reaches with H5 index
        // 2.
        BottomNavigateActivity main = AppRun.start(BottomNavigateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BottomNavigateActivity.class).putExtra("defaultTab", 3));
        assertEquals(CustomerFragment.class, shown(main).getClass());
        // The first show requests READ_CALENDAR. That request appears as a started intent and is
        // read off here before the tab checks.
        assertEquals(Manifest.permission.READ_CALENDAR, AppRun.nextIntent()
                .getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);

        AppRun.click(main, R.id.bottom_tab_property);
        assertEquals(PropertyFragment.class, shown(main).getClass());
        BridgeWebView web = (BridgeWebView) shown(main).getView().findViewById(R.id.bridgewebView);
        // handle calls the handler registered under that name with the given JSON, as the page
        // would. A null callback ignores any answer, and the idle lets the posted visibility
        // change run.
        web.handle("nativeSetTabbarStatus", "{\"hidden\":true}", null);
        AppRun.idle(100);
        assertEquals(View.GONE, main.findViewById(R.id.bottom_tab_bar).getVisibility());
        web.handle("nativeSetTabbarStatus", "{\"hidden\":false}", null);
        AppRun.idle(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_tab_bar).getVisibility());

        web.handle("nativeChangeTabbarIndex", "{\"index\":2}", null); // H5 index 2 is the customers tab
        // A tab change from the page starts a new BottomNavigateActivity and finishes the current
        // one, instead of swapping the fragment in place.
        BottomNavigateActivity customers = AppRun.next(BottomNavigateActivity.class);
        assertTrue(main.isFinishing());
        Fragment tab = shown(customers);
        assertEquals(CustomerFragment.class, tab.getClass());

        web = (BridgeWebView) tab.getView().findViewById(R.id.bridgewebView);
        // Two pushed entries give the web view a back history, so the first back key is spent on
        // goBack and the activity stays open.
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/#/customer");
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/#/customer/1");
        back(customers);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(customers.isFinishing());
        back(customers);
        assertEquals(customers.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        // 3100 ms is just past the 3 s window, so the next back counts as a first press again and
        // shows the toast. The toast is reset so that the assertion reads the new one.
        long later = System.currentTimeMillis() + 3100;
        AppRun.waitFor("3 s", () -> System.currentTimeMillis() > later);
        ShadowToast.reset();
        back(customers);
        assertEquals(customers.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(customers.isFinishing());
        // A second press inside 3 s of the toast finishes the activity.
        back(customers);
        assertTrue(customers.isFinishing());
    }

    private static Fragment shown(BottomNavigateActivity main) {
        // Fragment transactions from a tab change are committed later; executing them first makes
        // findFragmentById return the new tab.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.bottom_content);
    }

    private static void back(BottomNavigateActivity main) {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.idle(10);
    }
}
