/*
 * Sends the notification broadcast to an open login screen with each of four jpush_poptop values,
 * and checks what each one causes. The values are a dialog, a banner that removes itself, a
 * message page and the main screen. A stopped screen with saved state is then checked to show no
 * dialog.
 */
package com.calrenor.wulin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrenor.wulin.config.HttpConfig;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.user.LoginActivity;
import com.calrenor.wulin.view.activity.WebViewActivity;
import com.calrenor.wulin.widget.NotifycationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The four notices BaseActivity's receiver shows on an open screen. */
@RunWith(RobolectricTestRunner.class)
public class PushNoticeTest {

    /**
     * Every notice has the same title, content and jpush_type "77"; only the pop type changes.
     * idle(0) runs the queued work so the receiver's effect can be seen.
     */
    private static void notice(LoginActivity screen, String popType) {
        screen.sendBroadcast(new Intent("com.calrenor.wulin.notifycation").putExtra("jpush_poptop", popType)
                .putExtra("jpush_title", "新楼盘").putExtra("jpush_content", "朝阳公园壹号开盘").putExtra("jpush_type", "77"));
        AppRun.idle(0);
    }

    @Test
    public void noticesShowOnTheOpenScreen() {
        LoginActivity screen = AppRun.startLogin();
        notice(screen, "1");
        // Pop type "1" shows a dialog fragment tagged "jpush" with the title and content.
        Dialog dialog = AppRun.dialog(screen, "jpush").getDialog();
        assertEquals("新楼盘", ((TextView) dialog.findViewById(R.id.dialogTitle)).getText().toString());
        assertEquals("朝阳公园壹号开盘", ((TextView) dialog.findViewById(R.id.txtContent)).getText().toString());

        notice(screen, "2");
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Pop type "2" adds a NotifycationView as the last child of the content view, which
        // removes itself within 2000 ms.
        NotifycationView banner = (NotifycationView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("新楼盘", ((TextView) banner.getChildAt(0)).getText().toString());
        assertEquals("朝阳公园壹号开盘", ((TextView) banner.getChildAt(1)).getText().toString());
        AppRun.idle(2000);
        assertNull(banner.getParent());

        notice(screen, "101");
        Intent message = AppRun.nextIntent();
        assertEquals(WebViewActivity.class.getName(), message.getComponent().getClassName());
        // Pop type "101" opens WebViewActivity at SEE_MESSAGE followed by the jpush_type, giving
        // SEE_MESSAGE + "77".
        assertEquals(HttpConfig.Html5.SEE_MESSAGE + "77", message.getStringExtra("url"));

        notice(screen, "201");
        assertEquals(BottomNavigateActivity.class.getName(), AppRun.nextIntent().getComponent().getClassName());

        // a screen left behind (stopped, its state saved) shows no dialog; the one in front does
        ActivityController<LoginActivity> behind = Robolectric.buildActivity(LoginActivity.class).setup();
        // The second screen is paused, its state saved, and stopped; 100 ms of idle time lets that
        // settle before the notice.
        behind.pause().saveInstanceState(new Bundle()).stop();
        AppRun.idle(100);
        notice(screen, "1");
        assertNull(behind.get().getSupportFragmentManager().findFragmentByTag("jpush"));
    }
}
