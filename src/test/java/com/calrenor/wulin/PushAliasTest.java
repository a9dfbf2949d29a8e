/*
 * Checks that a login hands JPush the account's alias and tags, and that logout from settings
 * clears both. It also checks that JPush's resumed flag follows the screen in front.
 */
package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calrenor.wulin.view.activity.user.LoginActivity;
import com.calrenor.wulin.view.activity.user.SetActivity;

import java.util.Arrays;
import java.util.HashSet;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A login gives JPush the account's alias and tags; the app's logout clears them. */
@RunWith(RobolectricTestRunner.class)
public class PushAliasTest {
    @Test
    public void loginSetsAliasAndTagsLogoutClearsThem() {
        AppRun.login("13800000000", "abc123");
        assertTrue(JPushInterface.isInited());
        // The alias is phone and operator joined by an underscore, and it arrives later, so it is
        // polled.
        AppRun.waitFor("the account's alias", () -> "13800000000_10001".equals(JPushInterface.getAlias()));
        // The tags must be exactly the operator code and "agent2", with nothing more.
        assertEquals(new HashSet<>(Arrays.asList("10001", "agent2")), JPushInterface.getTags());

        SetActivity set = AppRun.start(SetActivity.class);
        assertTrue(JPushInterface.isResumed());
        AppRun.click(set, R.id.user_set_exit);
        AppRun.click(AppRun.dialog(set, "dialog_appexit").getDialog().findViewById(R.id.btnOK));
        assertEquals(LoginActivity.class.getName(), AppRun.nextIntent().getComponent().getClassName());
        // Logout clears the alias after a delay but the tags right away.
        AppRun.waitFor("the alias cleared", () -> "".equals(JPushInterface.getAlias()));
        assertTrue(JPushInterface.getTags().isEmpty());

        // A login screen that is set up and then paused leaves JPush not resumed.
        Robolectric.buildActivity(LoginActivity.class).setup().pause();
        assertFalse(JPushInterface.isResumed());
    }
}
