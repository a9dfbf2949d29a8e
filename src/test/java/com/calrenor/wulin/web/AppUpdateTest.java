package com.calrenor.wulin.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.view.activity.user.LoginActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** B5: a mandatory update shows only OK, which opens the upgrade URL; cancelling an optional one lasts for the process. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mandatoryThenOptionalUpdate() throws Exception {
        File vendor = Web.vendorCopy(tmp);
        Web.write(vendor, "modules.json", "[]");
        upgrade(vendor, true);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        WulinApplication app = login.get().getApp();
        AppRun.waitFor("the update answer", () -> app.getConfigBean() != null);

        upgrade(vendor, false);
        login.pause().resume();
        Web.settle(); // the screen's own check and the one after the module list both offer it; one dialog shows
        View dialog = AppRun.dialog(login.get(), "update").getDialog().findViewById(R.id.warmContentLay).getRootView();
        assertEquals(View.GONE, dialog.findViewById(R.id.btnCancel).getVisibility());
        dialog.findViewById(R.id.btnOK).performClick();
        Intent open = AppRun.nextIntent();
        assertEquals(Intent.ACTION_VIEW + " http://app.vendor.example/download/wulin.apk", open.getAction() + " " + open.getData());

        AppRun.waitFor("the optional update answer", () -> !app.getConfigBean().getData().isMandatoryUpgrade());
        login.pause().resume();
        dialog = AppRun.dialog(login.get(), "update").getDialog().findViewById(R.id.warmContentLay).getRootView();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnCancel).getVisibility());
        dialog.findViewById(R.id.btnCancel).performClick();
        login.pause().resume();
        Web.settle();
        assertNull("a cancelled update is not offered again", login.get().getSupportFragmentManager().findFragmentByTag("update"));
    }

    private static void upgrade(File vendor, boolean mandatory) throws Exception {
        Web.write(vendor, "upgrade.json", "{\"state\": true, \"data\": {\"needUpdate\": true, \"mandatoryUpgrade\": " + mandatory
                + ", \"upgradeDescription\": \"2.3.0: faster lists\", \"upgradeURL\": \"http://app.vendor.example/download/wulin.apk\"}}");
    }
}
