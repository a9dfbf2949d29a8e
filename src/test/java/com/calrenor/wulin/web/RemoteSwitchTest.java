/*
 * The test serves switches by rewriting config.json in a private vendor copy, and every step
 * shares that server state and one login, so the steps must stay in this order. The notice, which
 * may show only once, comes first. The splash screen then reads the start image saved by the first
 * fetch. Switching the app off ends the session, and only afterwards is WulingManager
 * re-initialised with another key and secret.
 */
package com.calrenor.wulin.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.WelcomeActivity;
import com.calrenor.wulin.config.HttpConfig;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.WulingManager;
import com.calrenor.wulin.view.activity.WebViewActivity;
import com.calrenor.wulin.view.activity.user.LoginActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The remote switches, fetched on each screen's resume, take effect (also under a secret whose MD5 begins with 0). */
@RunWith(RobolectricTestRunner.class)
public class RemoteSwitchTest {
    /**
     * A fresh folder per test keeps the rewritten config files from reaching other tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void noticeOnceStartImageAndForcedLogout() throws Exception {
        // The servers read from this copy, so each later write changes what the next fetch gets.
        File vendor = Web.vendorCopy(tmp);
        Web.write(vendor, "modules.json", "[]");
        String image = "http://app.vendor.example/static/start.png";
        Web.write(vendor, "config.json", "{\"disable_message\": \"Service closes at 22:00\", \"disable_app\": \"0\","
                + " \"start_image\": \"" + image + "\", \"disable_hot_start\": \"0\"}");
        AppRun.login("13800000000", "abc123");
        // The login triggers the first fetch; a non-empty start_image shows the switches were
        // stored.
        AppRun.waitFor("the switches saved", () -> !WulingManager.getString("start_image").isEmpty());

        Intent web = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", HttpConfig.Html5.MY_WALLET);
        // setup() also resumes the screen, and that resume's fetch shows the "notice" dialog.
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, web).setup();
        TextView text = (TextView) AppRun.dialog(page.get(), "notice").getDialog().findViewById(R.id.txtContent);
        assertEquals("Service closes at 22:00", text.getText().toString());
        AppRun.dialog(page.get(), "notice").getDialog().findViewById(R.id.btnOK).performClick();
        // A pause and resume fetches again; the idle gives a second notice time to appear before
        // the null check.
        page.pause().resume();
        AppRun.idle(500);
        assertNull("the notice shows once per process", page.get().getSupportFragmentManager().findFragmentByTag("notice"));

        WelcomeActivity splash = AppRun.start(WelcomeActivity.class);
        AppRun.idle(1000);
        // The controller's text is expected to contain the image URL once the splash has had 1 s
        // to set it.
        String shown = ((SimpleDraweeView) splash.findViewById(R.id.welecome_img)).getController().toString();
        assertTrue(shown, shown.contains(image));

        Web.write(vendor, "config.json", "{\"disable_app\": \"1\"}");
        page.pause().resume();
        // The first resume only fetches and saves disable_app "1". After the started screens are
        // drained, the next resume acts on it: it opens login, finishes the page and empties the
        // session.
        AppRun.waitFor("the app switched off", () -> WulingManager.isOpen("disable_app"));
        Web.drain();
        page.pause().resume();
        Web.opens(LoginActivity.class);
        assertTrue(page.get().isFinishing());
        assertEquals("", SharedPreferenceUtil.getInstance(page.get()).getString(SharedPreferenceUtil.SESSION, ""));

        // an app secret whose MD5 begins with a zero digit (0b03...)
        Web.write(vendor, "apps.json", "{\"fxw-zero-appkey-0001\": \"fxw-beta-secret-0026\"}");
        // disable_app is true from the earlier step, so it turns false only if a fetch signed with
        // the new secret succeeds.
        Web.write(vendor, "config.json", "{\"disable_app\": \"0\"}");
        WulingManager.init("fxw-zero-appkey-0001", "fxw-beta-secret-0026", "1", "1.0", "10001");
        // Fetches directly, without waiting for a screen's resume.
        WulingManager.getConfig();
        AppRun.waitFor("the switches read with that secret", () -> !WulingManager.isOpen("disable_app"));
    }
}
