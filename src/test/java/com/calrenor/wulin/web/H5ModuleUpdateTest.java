package com.calrenor.wulin.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.user.LoginActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A module put on the vendor server is downloaded, unzipped, served, then replaced by a newer one, and installed again
 * when its folder is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ModuleUpdateTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void moduleIsDownloadedServedAndReplaced() throws Exception {
        File vendor = Web.vendorCopy(tmp);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        AppRun.waitFor("the updating dialog", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertEquals("Updating...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        Web.opens(BottomNavigateActivity.class); // the broadcast after an update reopens the main tabs
        assertTrue(Web.get("").contains("H5 module ROOT"));

        Web.write(vendor, "modules/ROOT/index.html", "<html><body>ROOT version 2</body></html>");
        Web.write(vendor, "modules.json", "[{\"fileName\": \"ROOT\", \"versionCode\": 2}]");
        Thread.sleep(5000); // the module check runs at most once per 5 s
        login.pause().resume();
        Web.opens(BottomNavigateActivity.class);
        assertEquals("<html><body>ROOT version 2</body></html>", Web.get(""));
        File root = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "wuling/File/ROOT");
        assertEquals("[2]", Arrays.toString(root.list()));

        // as a failed unzip leaves it: the module's folder without its version folder
        assertTrue(new File(root, "2/index.html").delete() && new File(root, "2").delete());
        Thread.sleep(5000);
        login.pause().resume();
        Web.opens(BottomNavigateActivity.class);
        assertEquals("<html><body>ROOT version 2</body></html>", Web.get(""));
    }
}
