package com.calrenor.wulin.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calrenor.wulin.AppRun;
import com.calrenor.wulin.R;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.user.MyAccountActivity;
import com.calrenor.wulin.view.activity.user.SetNicknameActivity;
import com.calrenor.wulin.widget.imagecrop.CropImageActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void headImageNicknameAndSexAreChangedOnMyAccount() throws Exception {
        BottomNavigateActivity main = Me.tab("13800000000", "北京");
        Me.tap(main, R.id.my_user_layout);
        MyAccountActivity account = AppRun.next(MyAccountActivity.class);

        Me.tap(account, R.id.my_account_img_layout);
        AppRun.dialog(account, "fragment_getimagetype").getDialog().findViewById(R.id.btnFromAlbum).performClick();
        Intent pick = AppRun.nextIntent();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = File.createTempFile("album", ".png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent cropIntent = AppRun.nextIntent();
        CropImageActivity crop = AppRun.start(CropImageActivity.class, cropIntent);
        Me.tap(crop, R.id.crop_ok);
        shadowOf(account).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        JSONObject me = StubServer.account("13800000000", "10001");
        AppRun.waitFor("the new head image", () -> !me.getString("headImg").isEmpty()
                && me.getString("headImg").equals(Me.app().getUserBean().getHeadImg()));
        String url = me.getString("headImg");
        assertTrue(url.startsWith("http://api.domestic.example/upload/img/"));
        assertEquals(account.getString(R.string.choose_head_img_success), AppRun.toast());
        // Fresco stays on its placeholder here: the view was given the uploaded image's URI
        String shown = ((SimpleDraweeView) account.findViewById(R.id.my_account_img)).getController().toString();
        assertTrue(shown, shown.contains("uri=" + url + ","));
        assertEquals(View.GONE, account.findViewById(R.id.load_progress).getVisibility());

        Me.tap(account, R.id.my_account_nickname_layout);
        Intent nickIntent = AppRun.nextIntent();
        SetNicknameActivity nick = AppRun.start(SetNicknameActivity.class, nickIntent);
        assertEquals("老王", Me.text(nick, R.id.my_account_set_nickname));
        AppRun.type(nick, R.id.my_account_set_nickname, " ");
        assertFalse(nick.findViewById(R.id.head_text).isEnabled());
        AppRun.type(nick, R.id.my_account_set_nickname, "王*五");
        Me.tap(nick, R.id.head_text);
        assertEquals(nick.getString(R.string.nick_name_error), AppRun.toast());
        AppRun.type(nick, R.id.my_account_set_nickname, "王老五");
        Me.tap(nick, R.id.head_text);
        AppRun.waitFor("the nickname saved", nick::isFinishing);
        assertEquals("王老五", me.getString("nickName"));
        shadowOf(account).receiveResult(nickIntent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("王老五", Me.text(account, R.id.my_account_nickname));

        assertEquals("Male", Me.text(account, R.id.my_account_sex));
        Me.tap(account, R.id.my_account_sex_layout);
        View sexDialog = AppRun.dialog(account, "choose_sex").getDialog().getWindow().getDecorView();
        View wheel = sexDialog.findViewById(R.id.loopView);
        AppRun.idle(500);
        float row = wheel.getHeight() / 7f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 3 * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 2 * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 2 * row, 0));
        sexDialog.findViewById(R.id.choose_sex_ok_btn).performClick();
        AppRun.waitFor("the sex saved", () -> "Female".equals(Me.text(account, R.id.my_account_sex)));
        assertEquals(1, me.getIntValue("sex"));
    }
}
