package com.calrenor.wulin.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.contact.AddressBookActivity;
import com.calrenor.wulin.view.activity.customer.CustomerActivity;
import com.calrenor.wulin.view.activity.customer.CustomerAddActivity;
import com.calrenor.wulin.view.activity.customer.CustomerRemindActivity;
import com.calrenor.wulin.view.activity.customer.CustomerRemindAddActivity;
import com.calrenor.wulin.view.activity.user.AttachStoreActivity;
import com.calrenor.wulin.view.activity.user.ImprovePersonActivity;
import com.calrenor.wulin.view.activity.user.LoginActivity;
import com.calrenor.wulin.view.activity.user.UserFeedbackActivity;
import com.calrenor.wulin.widget.imagecrop.CropImageActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * NativeJumpURL's routes open their screens and their results come back; contacts (refused, then allowed), images,
 * links and tab changes.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeRoutesTest {
    /**
     * Set at the start of the test and used by the route, jump, answer and password helpers.
     */
    private BottomNavigateActivity tabs;
    private BridgeWebView web;

    @Test
    public void routesOpenScreensAndAnswer() throws Exception {
        tabs = Web.tabs("13800000000").resume().visible().get();
        web = Web.web(tabs);
        Web.settle();
        Web.drain(); // the calendar permission the reminder sync asks for

        // The verifyPassword route answers result false for a wrong password and true for the
        // right one.
        assertEquals("{\"data\":{\"result\":false}}", password("wrong99"));
        assertEquals("{\"data\":{\"result\":true}}", password("abc123"));
        // Improving the profile from the page opens the screen with isClose set to true.
        assertEquals(true, jump("improveInfo", "{}", ImprovePersonActivity.class).getBooleanExtra("isClose", false));
        jump("feedBack", "{}", UserFeedbackActivity.class);
        Intent report = jump("reportClients", "{\"projectID\":1001,\"projectName\":\"朝阳公园壹号\"}", CustomerActivity.class);
        assertEquals("1001 朝阳公园壹号", report.getLongExtra("projectId", 0) + " " + report.getStringExtra("projectName"));
        report = jump("reportClient", "{\"custName\":\"张三\",\"custPhone\":\"13912345678\",\"sex\":\"1\"}", CustomerAddActivity.class);
        assertEquals("张三 13912345678 1", report.getStringExtra("name") + " " + report.getStringExtra("phone") + " " + report.getStringExtra("sex"));
        jump("attachStore", "{}", AttachStoreActivity.class);
        assertEquals(true, jump("jumpLogin", "{}", LoginActivity.class).getBooleanExtra("disBack", false));
        // The clientRemind route only answers "{}" once the opened screen's result reaches the
        // tabs. With add true it opens the reminder-add screen, carrying the client id and name.
        String[] added = route("clientRemind", "{\"add\":true,\"clientID\":7,\"clientName\":\"张三\"}");
        Intent remind = answer(CustomerRemindAddActivity.class, new Intent());
        assertEquals("7 张三 {}", remind.getLongExtra("customerId", 0) + " " + remind.getStringExtra("customerName") + " " + added[0]);
        // With add false, the same route opens the reminder list instead.
        added = route("clientRemind", "{\"add\":false,\"clientID\":7,\"clientName\":\"张三\"}");
        answer(CustomerRemindActivity.class, new Intent());
        assertEquals("{}", added[0]);

        Web.send(web, "nativeSelectContact", "{}");
        // Runs the queued work so the contacts permission request is actually made before its
        // result is faked.
        Web.drain();
        int code = shadowOf(tabs).getLastRequestedPermission().requestCode;
        // Both permissions are refused with the request code of the last request, so the tabs take
        // it as the answer to their own request.
        tabs.onRequestPermissionsResult(code, shadowOf(tabs).getLastRequestedPermission().requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull("no address book when the user refuses", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The second request is granted, so the address book opens, and its name and phone extras
        // become the page's data.
        String[] contact = Web.send(web, "nativeSelectContact", "{}");
        String[] asked = shadowOf(tabs).getLastRequestedPermission().requestedPermissions;
        tabs.onRequestPermissionsResult(shadowOf(tabs).getLastRequestedPermission().requestCode, asked,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        answer(AddressBookActivity.class, new Intent().putExtra("name", "李四").putExtra("phone", "13700001111"));
        assertEquals("{\"data\":{\"name\":\"李四\",\"phone\":\"13700001111\"}}", contact[0]);

        // A 4x4 PNG in the cache stands as the photo picked from the album.
        File photo = new File(tabs.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String[] image = Web.send(web, "nativeSelectImageAndCompressBase64Image", "{}");
        // Choosing the album option makes the app start an ACTION_PICK intent.
        AppRun.dialog(tabs, "fragment_getimagetype").getDialog().findViewById(R.id.btnFromAlbum).performClick();
        Intent pick = AppRun.nextIntent();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(tabs).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // After the pick, the app opens the crop screen with the photo's path. The crop result's
        // path is what gets encoded for the page.
        assertEquals(photo.getPath(), answer(CropImageActivity.class, new Intent().putExtra("path", photo.getPath())).getStringExtra("path"));
        // Only checks that some Base64 text came back, more than 10 characters.
        assertTrue(image[0], JSON.parseObject(image[0]).getJSONObject("data").getString("base64").length() > 10);

        // Calling shouldOverrideUrlLoading directly checks that tel: and sms: links leave the
        // WebView as ACTION_VIEW intents.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086");
        Intent call = AppRun.nextIntent();
        assertEquals(Intent.ACTION_VIEW + " tel:10086", call.getAction() + " " + call.getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sms:10086");
        assertEquals("sms:10086", AppRun.nextIntent().getDataString());
        Web.send(web, "nativeChangeTabbarIndex", "{\"index\":2}");
        // The page's tab index 2 arrives as defaultTab 3, so the route passes the index plus 1.
        assertEquals(3, Web.opens(BottomNavigateActivity.class).getIntExtra("defaultTab", 0));
    }

    /**
     * Opens the password dialog through the verifyPassword route, types the text and presses OK.
     * It then waits for the check, which answers asynchronously, before returning that answer.
     */
    private String password(String typed) {
        String[] result = route("verifyPassword", "{}");
        DialogFragment dialog = AppRun.dialog(tabs, "dialog_changepwd");
        ((EditText) dialog.getDialog().findViewById(R.id.confirm_input)).setText(typed);
        dialog.getDialog().findViewById(R.id.btnOK).performClick();
        // Polling for the answer is needed because result[0] is still null when the OK click
        // returns.
        AppRun.waitFor("the password check", () -> result[0] != null);
        AppRun.idle(100);
        return result[0];
    }

    private String[] route(String route, String params) {
        return Web.send(web, "nativeJumpURL", "{\"url\":\"jpjjr://" + route + "\",\"params\":" + params + "}");
    }

    /**
     * Sends the route and returns the intent the app started, failing inside Web.opens if another
     * screen opened.
     */
    private Intent jump(String route, String params, Class<?> screen) {
        route(route, params);
        return Web.opens(screen);
    }

    /** Checks the screen the app opened and hands its result back to the tabs. */
    private Intent answer(Class<?> screen, Intent result) {
        Intent open = Web.opens(screen);
        // Always hands back RESULT_OK. The opening intent is returned so callers can check its
        // extras.
        shadowOf(tabs).receiveResult(open, Activity.RESULT_OK, result);
        return open;
    }
}
