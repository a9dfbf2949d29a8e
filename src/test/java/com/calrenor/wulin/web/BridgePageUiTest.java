/*
 * Checks the bridge handlers that change the tabs screen and answer the page. The tabs and web
 * fields are set at the start of the one test and used by the alert helper. Alerts answer with the
 * index of the pressed button. The chooser answers with the chosen row, under data.choose. Between
 * dialogs the test idles briefly so the previous dialog is gone before the next one is looked up
 * by its tag.
 */
package com.calrenor.wulin.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.config.HttpConfig;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The handlers that act on the page's screen: alerts (none for three buttons), the chooser (with or without a
 * preselected row), toasts, loading, the tab bar, sharing and uploads.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgePageUiTest {
    /**
     * Set at the start of the test and read by alert(), which looks up its dialog on this screen.
     */
    private BottomNavigateActivity tabs;
    private BridgeWebView web;

    @Test
    public void handlersActOnTheScreenAndAnswer() {
        tabs = Web.tabs("13800000000").resume().visible().get();
        web = Web.web(tabs);
        // With two buttons, btnOK answers index 1 and btnCancel answers index 0. With the single
        // button "知道了", btnOK answers 0, so the index counts within the buttons given.
        assertEquals("{\"data\":\"1\"}", alert("[\"取消\",\"删除\"]", R.id.btnOK));
        assertEquals("{\"data\":\"0\"}", alert("[\"取消\",\"删除\"]", R.id.btnCancel));
        assertEquals("{\"data\":\"0\"}", alert("[\"知道了\"]", R.id.btnOK));
        Web.send(web, "nativeAlert", "{\"title\":\"提示\",\"message\":\"删除这条提醒？\",\"buttons\":[\"取消\",\"稍后\",\"删除\"]}");
        // Pending fragment transactions are run first, so an alert that had been added would be
        // found by its tag.
        tabs.getSupportFragmentManager().executePendingTransactions();
        assertNull("no alert for three buttons", tabs.getSupportFragmentManager().findFragmentByTag("dialow"));

        String[] first = Web.send(web, "nativeChoose", "{\"arr\":{\"room\":[{\"room\":\"一室\",\"id\":1},{\"room\":\"两室\",\"id\":2}]}}");
        // With no preselection and the wheel not moved, OK answers the first row.
        AppRun.dialog(tabs, "choose_dialog").getDialog().findViewById(R.id.ok).performClick();
        AppRun.idle(100);
        assertEquals("一室", room(first));

        // nothing picked beforehand: the wheel turns to the second row
        String[] any = Web.send(web, "nativeChoose", "{\"arr\":{\"room\":[{\"room\":\"一室\"},{\"room\":\"两室\"}]},\"select\":{}}");
        Dialog choose = AppRun.dialog(tabs, "choose_dialog").getDialog();
        // A drag upward of 36 scaled pixels is expected to move the wheel by one row, onto the
        // second row.
        AppRun.touch(choose.findViewById(R.id.loopView), 100, 100, 100, 100 - 36 * tabs.getResources().getDisplayMetrics().scaledDensity);
        AppRun.click(choose.findViewById(R.id.ok));
        assertEquals("两室", room(any));
        // A "select" holding a room name preselects that row, so OK answers it without any touch.
        String[] chosen = Web.send(web, "nativeChoose", "{\"arr\":{\"room\":[{\"room\":\"一室\",\"id\":1},{\"room\":\"两室\",\"id\":2}]},"
                + "\"select\":{\"room\":\"两室\"}}");
        AppRun.dialog(tabs, "choose_dialog").getDialog().findViewById(R.id.ok).performClick();
        assertEquals("两室", room(chosen));
        AppRun.idle(100);
        // the first row ("any") has no id: the row with the selected id is shown
        String[] byId = Web.send(web, "nativeChoose", "{\"arr\":{\"room\":[{\"room\":\"不限\"},{\"room\":\"一室\",\"id\":1},"
                + "{\"room\":\"两室\",\"id\":2}]},\"select\":{\"id\":2}}");
        // The preselection matches on id here, so the id-less first row is passed over and row id
        // 2 is answered.
        AppRun.click(AppRun.dialog(tabs, "choose_dialog").getDialog().findViewById(R.id.ok));
        assertEquals("两室", room(byId));
        AppRun.idle(100);
        // a later chooser without a preselection starts at the first row again
        String[] none = Web.send(web, "nativeChoose", "{\"arr\":{\"room\":[{\"room\":\"一室\",\"id\":1},{\"room\":\"两室\",\"id\":2}]}}");
        AppRun.click(AppRun.dialog(tabs, "choose_dialog").getDialog().findViewById(R.id.ok));
        assertEquals("一室", room(none));

        Web.send(web, "nativeMakeToast", "{\"message\":\"已收藏\"}");
        assertEquals("已收藏", AppRun.toast());
        Web.send(web, "nativeShowLoading", "{}");
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.web_loading).getVisibility());
        Web.send(web, "nativeHideLoading", "{}");
        assertEquals(View.GONE, tabs.findViewById(R.id.web_loading).getVisibility());
        // The tab bar's visibility is checked only after idling, giving the change time to take
        // effect.
        Web.send(web, "nativeSetTabbarStatus", "{\"hidden\":true}");
        AppRun.idle(100);
        assertEquals(View.GONE, tabs.findViewById(R.id.bottom_tab_bar).getVisibility());
        Web.send(web, "nativeSetTabbarStatus", "{\"hidden\":false}");
        AppRun.idle(100);
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.bottom_tab_bar).getVisibility());

        Web.settle();
        Web.drain(); // the calendar permission the reminder sync asks for
        Web.send(web, "nativeShare", "{\"title\":\"朝阳公园壹号\",\"content\":\"南北通透\",\"imageURL\":\"\",\"URL\":\"/share/house/1001\"}");
        AppRun.dialog(tabs, "base_bottom_dialog").getDialog().findViewById(R.id.share_more).performClick();
        // The app starts a chooser, and the actual send intent is carried inside it as
        // Intent.EXTRA_INTENT.
        Intent send = AppRun.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("南北通透 " + HttpConfig.SERVER_URL + "/share/house/1001", send.getStringExtra(Intent.EXTRA_TEXT));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 bitmap compressed to PNG gives a small, real image to upload as Base64.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = JSON.parseObject(Web.call(web, "nativeUploadImage",
                "{\"files\":[\"" + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"]}")).getString("data");
        // The answer is a URL under the server's /upload/img/ path, and the file it names must be
        // readable and non-empty.
        assertTrue(url, url.startsWith(HttpConfig.SERVER_URL + "/upload/img/") && !Web.read(url).isEmpty());
        // An empty file string is not uploaded: the answer has empty data and an errorMsg.
        assertEquals("{\"data\":\"\",\"errorMsg\":\"图片不存在\"}", Web.call(web, "nativeUploadImage", "{\"files\":[\"\"]}"));
    }

    /**
     * Sends an alert with the given buttons, presses the button with the given view id, idles so
     * the answer is written, and returns that answer.
     */
    private String alert(String buttons, int pressed) {
        String[] answer = Web.send(web, "nativeAlert", "{\"title\":\"提示\",\"message\":\"删除这条提醒？\",\"buttons\":" + buttons + "}");
        AppRun.dialog(tabs, "dialow").getDialog().findViewById(pressed).performClick();
        AppRun.idle(100);
        return answer[0];
    }

    /** The room the page chooser answered with. */
    private static String room(String[] answer) {
        // The page's answer nests the chosen row under data.choose, so this reads its room field.
        return JSON.parseObject(answer[0]).getJSONObject("data").getJSONObject("choose").getString("room");
    }
}
