/*
 * Runs the account screen's edits end to end. Head images from the album and from the camera each
 * pass through CropImageActivity and are uploaded, and the account record is compared with the
 * app's user bean. Other cases cover a picked image the provider has no row for, nickname checks
 * and saving, and a sex chosen on a wheel. They also cover an upload that fails after
 * StubServer.reset, and a camera result that arrives after the screen was destroyed and rebuilt
 * from saved state. Picker and camera results are delivered by hand with receiveResult, and crop
 * and cropAndUpload share the crop step.
 */
package com.calrenor.wulin.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowEnvironment;

import stubdevice.MediaProvider;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void headImageNicknameAndSexAreChangedOnMyAccount() throws Exception {
        BottomNavigateActivity main = Me.tab("13800000000", "北京");
        AppRun.click(main, R.id.my_user_layout);
        MyAccountActivity account = AppRun.next(MyAccountActivity.class);

        AppRun.click(account, R.id.my_account_img_layout);
        AppRun.dialog(account, "fragment_getimagetype").getDialog().findViewById(R.id.btnFromAlbum).performClick();
        Intent pick = AppRun.nextIntent();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 300 by 200 PNG on disk gives the decoding and cropping an image to read.
        File picture = File.createTempFile("album", ".png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        JSONObject me = StubServer.account("13800000000", "10001");
        // With an empty previous URL, any uploaded URL counts as new.
        String url = cropAndUpload(account, me, "");
        assertEquals(account.getString(R.string.choose_head_img_success), AppRun.toast());
        assertEquals(View.GONE, account.findViewById(R.id.load_progress).getVisibility());

        // a gallery whose provider has no row for the picked image
        Uri gone = Uri.parse("content://gallery.example/images/9");
        // An empty cursor for this URI makes the lookup find no row, which leads to the not-found
        // toast.
        shadowOf(account.getContentResolver()).setCursor(gone, new RoboCursor());
        AppRun.click(account, R.id.my_account_img_layout);
        AppRun.dialog(account, "fragment_getimagetype").getDialog().findViewById(R.id.btnFromAlbum).performClick();
        shadowOf(account).receiveResult(AppRun.nextIntent(), Activity.RESULT_OK, new Intent().setData(gone));
        assertEquals(account.getString(R.string.choose_head_img_not_found), AppRun.toast());

        // the camera: Android hands it a media content URI for the app's file (the media stand-in), it writes the photo there
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        AppRun.click(account, R.id.my_account_img_layout);
        AppRun.dialog(account, "fragment_getimagetype").getDialog().findViewById(R.id.btnFromCamera).performClick();
        // The camera needs a permission, and granting it is what starts the capture intent.
        Me.permissions(account, true);
        Intent camera = AppRun.nextIntent();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo is written to the URI the app put in EXTRA_OUTPUT, as a camera would; it is
        // 200 by 300, portrait unlike the album image.
        try (OutputStream photo = account.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ImageIO.write(new BufferedImage(200, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
        }
        // The camera returns no data intent, so the app must read the photo from its own output
        // URI.
        shadowOf(account).receiveResult(camera, Activity.RESULT_OK, null);
        // Passing the album image's URL as previous makes the wait end only once the camera image
        // has replaced it.
        cropAndUpload(account, me, url);

        AppRun.click(account, R.id.my_account_nickname_layout);
        Intent nickIntent = AppRun.nextIntent();
        SetNicknameActivity nick = AppRun.start(SetNicknameActivity.class, nickIntent);
        // The nickname screen opens with the current nickname filled in.
        assertEquals("老王", Me.text(nick, R.id.my_account_set_nickname));
        // Input that is only a space disables the save button.
        AppRun.type(nick, R.id.my_account_set_nickname, " ");
        assertFalse(nick.findViewById(R.id.head_text).isEnabled());
        // The "*" character is refused on save with the nickname error toast.
        AppRun.type(nick, R.id.my_account_set_nickname, "王*五");
        AppRun.click(nick, R.id.head_text);
        assertEquals(nick.getString(R.string.nick_name_error), AppRun.toast());
        AppRun.type(nick, R.id.my_account_set_nickname, "王老五");
        AppRun.click(nick, R.id.head_text);
        AppRun.waitFor("the nickname saved", nick::isFinishing);
        // Once the screen finishes, the record holds the new nickname.
        assertEquals("王老五", me.getString("nickName"));
        shadowOf(account).receiveResult(nickIntent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("王老五", Me.text(account, R.id.my_account_nickname));

        assertEquals("Male", Me.text(account, R.id.my_account_sex));
        AppRun.click(account, R.id.my_account_sex_layout);
        View sexDialog = AppRun.dialog(account, "choose_sex").getDialog().getWindow().getDecorView();
        View wheel = sexDialog.findViewById(R.id.loopView);
        // The wait gives the wheel time to be laid out, so that its height is known.
        AppRun.idle(500);
        // Taking a seventh of the wheel's height as one row, the drag moves up from 3 rows to 2.
        // That is one row, and the wait below shows the choice moves from Male to Female.
        float row = wheel.getHeight() / 7f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 3 * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 2 * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 2 * row, 0));
        sexDialog.findViewById(R.id.choose_sex_ok_btn).performClick();
        AppRun.waitFor("the sex saved", () -> "Female".equals(Me.text(account, R.id.my_account_sex)));
        // Female is saved on the record as sex 1.
        assertEquals(1, me.getIntValue("sex"));

        // the upload fails (the login has expired): the progress bar goes away again
        StubServer.reset();
        AppRun.click(account, R.id.my_account_img_layout);
        AppRun.dialog(account, "fragment_getimagetype").getDialog().findViewById(R.id.btnFromAlbum).performClick();
        pick = AppRun.nextIntent();
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        crop(account);
        AppRun.toast("not logged in or login expired");
        assertEquals(View.GONE, account.findViewById(R.id.load_progress).getVisibility());

        // the process ends while the camera is in front; the screen comes back from its saved state
        ActivityController<MyAccountActivity> before = Robolectric.buildActivity(MyAccountActivity.class).setup();
        AppRun.click(before.get(), R.id.my_account_img_layout);
        AppRun.dialog(before.get(), "fragment_getimagetype").getDialog().findViewById(R.id.btnFromCamera).performClick();
        Me.permissions(before.get(), true);
        Intent shot = AppRun.nextIntent();
        Bundle saved = new Bundle();
        // This runs the screen to destroyed with its state saved into the bundle.
        before.pause().saveInstanceState(saved).stop().destroy();
        // The temp file name is a static field. Clearing it by reflection leaves the saved state
        // as the only place the rebuilt screen can get it from.
        java.lang.reflect.Field name = MyAccountActivity.class.getDeclaredField("localTempImageFileName");
        name.setAccessible(true);
        name.set(null, "");
        MyAccountActivity after = Robolectric.buildActivity(MyAccountActivity.class).setup(saved).get();
        shadowOf(after).receiveResult(shot, Activity.RESULT_OK, null);
        // The next intent's path lies in FILE_PIC_SCREENSHOT, so the rebuilt screen still knew
        // where the photo went.
        assertEquals(MyAccountActivity.FILE_PIC_SCREENSHOT, new File(AppRun.nextIntent().getStringExtra("path")).getParentFile());
    }

    /** Crops the picture the app hands to CropImageActivity and hands the result back to the account screen. */
    static void crop(MyAccountActivity account) {
        // This takes the crop intent the app started, starts the crop screen and taps OK. The
        // crop's result code and intent are then handed back to the account screen.
        Intent cropIntent = AppRun.nextIntent();
        CropImageActivity crop = AppRun.start(CropImageActivity.class, cropIntent);
        AppRun.click(crop, R.id.crop_ok);
        shadowOf(account).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** Crops the picture (see crop); returns the head image's URL once the upload replaced the previous one. */
    static String cropAndUpload(MyAccountActivity account, JSONObject me, String previous) {
        crop(account);
        // The wait needs both a change from previous and agreement between the record and the
        // app's user bean, so it ends only after the app has taken in the new upload.
        AppRun.waitFor("the new head image", () -> !me.getString("headImg").equals(previous)
                && me.getString("headImg").equals(Me.app().getUserBean().getHeadImg()));
        String url = me.getString("headImg");
        assertTrue(url.startsWith("http://api.domestic.example/upload/img/"));
        // Fresco stays on its placeholder here: the view was given the uploaded image's URI
        String shown = ((SimpleDraweeView) account.findViewById(R.id.my_account_img)).getController().toString();
        // The controller's text holds "uri=" and the URL; the trailing comma keeps a longer URL
        // that merely starts with this one from matching.
        assertTrue(shown, shown.contains("uri=" + url + ","));
        return url;
    }
}
