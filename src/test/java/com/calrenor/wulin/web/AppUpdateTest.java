package com.calrenor.wulin.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.view.activity.WebActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * After the module check finds none to update: a mandatory update shows only OK, which opens the upgrade URL;
 * cancelling an optional one lasts for the process. The screen (the service contract page) has no update
 * check of its own, so each offer comes from the resume's module check, at most one per 5 s.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ActivityController<WebActivity> screen;
    private long resumed;

    @Test
    public void mandatoryThenOptionalUpdate() throws Exception {
        File vendor = Web.vendorCopy(tmp);
        Web.write(vendor, "modules.json", "[]");
        upgrade(vendor, true);
        screen = Robolectric.buildActivity(WebActivity.class).setup();
        resumed = System.currentTimeMillis();
        WulinApplication app = screen.get().getApp();
        AppRun.waitFor("the update answer", () -> app.getConfigBean() != null);

        upgrade(vendor, false);
        View dialog = resumeAndFind();
        assertEquals(View.GONE, dialog.findViewById(R.id.btnCancel).getVisibility());
        dialog.findViewById(R.id.btnOK).performClick();
        Intent open = AppRun.nextIntent();
        assertEquals(Intent.ACTION_VIEW + " http://app.vendor.example/download/wulin.apk", open.getAction() + " " + open.getData());

        AppRun.waitFor("the optional update answer", () -> !app.getConfigBean().getData().isMandatoryUpgrade());
        dialog = resumeAndFind();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnCancel).getVisibility());
        dialog.findViewById(R.id.btnCancel).performClick();
        resume();
        Web.settle();
        assertNull("a cancelled update is not offered again", screen.get().getSupportFragmentManager().findFragmentByTag("update"));
    }

    /** Resumes the screen once the module check may run again. */
    private void resume() {
        long next = resumed + 5100;
        AppRun.waitFor("the module check's 5 s", () -> System.currentTimeMillis() > next);
        screen.pause().resume();
        resumed = System.currentTimeMillis();
    }

    private View resumeAndFind() {
        resume();
        return AppRun.dialog(screen.get(), "update").getDialog().findViewById(R.id.warmContentLay).getRootView();
    }

    private static void upgrade(File vendor, boolean mandatory) throws Exception {
        Web.write(vendor, "upgrade.json", "{\"state\": true, \"data\": {\"needUpdate\": true, \"mandatoryUpgrade\": " + mandatory
                + ", \"upgradeDescription\": \"2.3.0: faster lists\", \"upgradeURL\": \"http://app.vendor.example/download/wulin.apk\"}}");
    }
}
