/*
 * Shows and edits the signed-in user's account: head image, nickname, phone, sex, real-name state,
 * linked store and bank cards. The UserBean passed in the intent fills the rows in initView, and
 * onResume asks MyAccountPresent for fresh user info; updateUserInfo, setSex, updateHeadImg and
 * bandCard are the MyAccountView methods a presenter can call back. Most rows open other screens
 * through navigator. The head image row runs a chain of chooseHead, an optional storage permission
 * request, camera or gallery, CropImageActivity, then present.updateHeadImage, with request codes
 * 5, 6 and 7 telling onActivityResult which step returned.
 */
package com.calrenor.wulin.view.activity.user;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.UserBean;
import com.calrenor.wulin.config.HttpConfig;
import com.calrenor.wulin.dialog.GetImageTypeDialogFragment;
import com.calrenor.wulin.dialog.WulinDailog;
import com.calrenor.wulin.navigation.Navigator;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.user.MyAccountPresent;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.calrenor.wulin.view.interaction.user.MyAccountView;
import com.calrenor.wulin.widget.imagecrop.CropImageActivity;
import com.growingio.android.sdk.agent.VdsAgent;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

public class MyAccountActivity extends BaseActivity implements MyAccountView {
    /**
     * These request codes share one switch in onActivityResult with Navigator's codes, so all of
     * them must stay distinct.
     */
    private static final int FLAG_CHOOSE_IMG = 5;//打开相册 图片
    private static final int FLAG_CHOOSE_PHONE = 6;//拍照
    private static final int FLAG_MODIFY_FINISH = 7;//修改头像剪裁图片返回

    public static final String IMAGE_PATH = "wulin";//图片路径

    //检测读写磁盘权限
    public static final int STORAGE_PERMISSION_REQUEST_CODE = 902;

    /**
     * Static, so the name set in doGoToPhone is still there when the camera result comes back and
     * the same file can be rebuilt from it; the saved state keeps it for a process started again
     * meanwhile. It stays empty until a photo is first requested.
     */
    private static String localTempImageFileName = "";//临时文件名称
    //SDCARD
    public static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
    // 本地缓存
    public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
    /**
     * Camera photos are written under external storage in wulin/images/photo; doGoToPhone creates
     * the directory when it is missing.
     */
    public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,
            "images/" + "photo");

    @BindView(R.id.my_account_img)
    SimpleDraweeView myImg;
    @BindView(R.id.my_account_sex)
    TextView mySex;
    @BindView(R.id.my_account_store_layout)
    View storeLay;
    @BindView(R.id.my_account_invite_code_layout)
    View inviteLay;
    @BindView(R.id.my_account_nickname)
    TextView nickName;
    @BindView(R.id.my_account_phone)
    TextView phone;
    @BindView(R.id.my_account_invite_code)
    TextView inviteCode;
    @BindView(R.id.my_account_realname)
    TextView realName;
    @BindView(R.id.my_account_store)
    TextView accountStore;
    @BindView(R.id.my_account_bank)
    TextView myBank;

    /**
     * Created in initPresenter; onResume checks it for null before using it.
     */
    MyAccountPresent present;

    /**
     * Set from the intent's userBean extra in initView; the bank handler reads the app-level bean
     * instead of this one.
     */
    UserBean bean;

    /**
     * bitmap holds the decoded crop result handed to the presenter.
     */
    private Bitmap bitmap,circleBimap;

    @Override
    protected void initPresenter() {
        present = PresenterFactory.createPresenter(MyAccountPresent.class);
        present.setAccountView(this);
        // With no bean, or a bean whose sex is null, the label comes from present.getSex(2);
        // otherwise the bean's value is mapped to text by the presenter.
        if(bean == null){
            mySex.setText(present.getSex(2));
        }else{
            Integer sex = bean.getSex();
            if(sex != null){
                mySex.setText(present.getSex(sex.intValue()));
            }else{
                mySex.setText(present.getSex(2));
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_account;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("localTempImageFileName", localTempImageFileName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to the current static value when the bundle has no entry for this key.
        localTempImageFileName = savedInstanceState.getString("localTempImageFileName", localTempImageFileName);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.my_account_title));
    }

    @Override
    public void initView() {
        super.initView();
        // Starts with the bundled default head; updateUserInfo replaces it only when the bean
        // carries a non-blank head image URL.
        Uri uri = Uri.parse("res:///" + R.mipmap.default_head);
        myImg.setImageURI(uri);
        Intent intent = getIntent();
        if (intent != null) {
            Serializable obj = intent.getSerializableExtra("userBean");
            if (obj != null) {
                bean = (UserBean) obj;
                Integer agentType = bean.getAgentType();
                // agentType 1 hides the invite-code row through door(), 2 hides the store row and
                // fills the invite code through member(); any other value or null leaves both rows
                // visible.
                if (agentType != null){
                    if (agentType == 1) {
                        door();
                    } else if(agentType == 2){
                        member();
                    }
                }
                updateUserInfo(bean);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests user info again each time the screen comes back to the front, such as after
        // returning from the nickname or real-name screens; skipped while present is still null.
        if(present != null)
            present.getUserInfo();
    }

    @Override
    public void updateUserInfo(UserBean bean) {
        if(bean != null){
            if(!StringUtils.isBlank(bean.getHeadImg())){
                myImg.setImageURI(Uri.parse(bean.getHeadImg()));
            }
            nickName.setText(bean.getNickName());
            // The country code comes from the login bean, not from this bean: code 86 and phone
            // 13800000000 display as "+86 13800000000".
            phone.setText("+" + getApp().getLoginBean().getCountryCode() + " " + bean.getPhone());
            String name = "";
            // authStatus -1, 0 and 1 each pick a fixed string, 2 shows bean.getName(), and any
            // other value leaves the row empty. toRealname later compares this text with the
            // string chosen for 0, so this mapping also decides which page that handler opens.
            switch (bean.getAuthStatus()){
                case -1:
                    name = getString(R.string.my_account_real_name_audit_failure);
                    break;
                case 0:
                    name = getString(R.string.my_account_real_name_tip);
                    break;
                case 1:
                    name = getString(R.string.my_account_real_name_auditing);
                    break;
                case 2:
                    name = bean.getName();
                    break;
            }
            realName.setText(name);

            String status = "";
            // Status 1 and 5 share one label, 3 shows the store name itself, 2, 4 and 6 each pick
            // their own string, and any other value clears the row.
            switch (bean.getStatus()){
                case 1:
                case 5:
                    status = getString(R.string.attach_store_ok_btn);
                    break;
                case 2:
                    status = getString(R.string.attach_store_audit);
                    break;
                case 3:
                    status = bean.getStoreName();
                    break;
                case 4:
                    status = getString(R.string.attach_store_cancel_audit);
                    break;
                case 6:
                    status = getString(R.string.attach_store_refuse_audit);
                    break;
            }
            accountStore.setText(status);

            // A positive card count wins over the binding state: 2 cards shows "2" followed by
            // bank_unit. Only with zero cards does binding 2 or 4 choose a message, and every
            // other binding value shows the prompt to add a card.
            if(bean.getBankCards() > 0){
                myBank.setText(bean.getBankCards() + getString(R.string.bank_unit));
            }else{
                switch (bean.getBinding()){
                    case 2:
                        myBank.setText(getString(R.string.bank_auditing));
                        break;
                    case 4:
                        myBank.setText(getString(R.string.bank_auditing_failure));
                        break;
                    default:
                        myBank.setText(getString(R.string.improve_person_bank_btn));
                }

            }
        }
    }

    private void member() {
        storeLay.setVisibility(View.GONE);
        inviteCode.setText(bean.getInviteCode());
    }

    private void door() {
        inviteLay.setVisibility(View.GONE);
    }

    @OnClick(R.id.my_account_bank_layout)
    void bank() {
        // Reads the app-wide user bean rather than the field set from the intent. authStatus 1
        // only shows a notice; any value other than 1 and 2 shows a dialog whose button runs
        // toRealname; 2 goes on to the bank step, where binding 3 calls present.yzPwd and any
        // other binding opens the bank-binding web page.
        final UserBean bean = getApp().getUserBean();
        if (bean.getAuthStatus() == 1) {
            WulinDailog dailog = WulinDailog.newInstance(getString(R.string.improve_person_realname_body_audit),
                    getString(R.string.dialog_know_btn));
            FragmentManager fm = getSupportFragmentManager();
            // A dialog that is a DialogFragment is shown through VdsAgent.showDialogFragment,
            // anything else through its own show; each dialog in this class uses this same
            // pattern.
            if (!(dailog instanceof DialogFragment)) {
                dailog.show(fm, "real_audit");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) dailog, fm, "real_audit");
            }
        } else if (bean.getAuthStatus() != 2) {
            WulinDailog dailog = WulinDailog.newInstance(false, getString(R.string.my_account_not_allow_bank_title),
                    getString(R.string.my_account_not_allow_bank),
                    getString(R.string.my_account_real_name_tip), true,
                    getString(R.string.dialog_btn_cancel));
            dailog.setOnBtnClickListener(new WulinDailog.OnBtnClickListener()
            {
                @Override
                public void OnBtnClickCallback(View v)
                {
                    toRealname();
                }
            });
            FragmentManager fm = getSupportFragmentManager();
            if (!(dailog instanceof DialogFragment)) {
                dailog.show(fm, "dialog_bank");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) dailog, fm, "dialog_bank");
            }
        } else {
            if (bean.getBinding() == 3) {
                present.yzPwd();
            } else {
                navigator.navigateToWebViewActivity(mContext, HttpConfig.Html5.MY_BAND_BANK);
            }
        }
    }

    @Override
    public void bandCard(){
        navigator.navigateToWebViewActivity(mContext, HttpConfig.Html5.MY_UNBIND_BANK);
    }

    @Override
    public void setBankStatus(int cardNum, int status) {

    }

    @OnClick({R.id.my_account_sex_layout, R.id.my_account_sex_arrow})
    void chooseSex() {
        // Hands the presenter the label now on screen; setSex is the view method that writes a new
        // label back.
        present.chooseSex(UIUtils.getViewText(mySex));
    }

    @OnClick({R.id.my_account_store_arrow, R.id.my_account_store_layout})
    void toAttach() {
        navigator.navigateToAttachStoreActivity(mContext);
    }

    @Override
    public void setSex(String sex) {
        mySex.setText(sex);
    }

    @OnClick(R.id.my_account_realname_layout)
    void toRealname(){
        // The on-screen real-name text is the only state checked: when it equals the tip string
        // set for authStatus 0, the first real-name page opens, otherwise the type page. The bank
        // dialog's button also ends up here.
        if(UIUtils.getViewText(realName).equals(getString(R.string.my_account_real_name_tip))){
            navigator.navigateToWebViewActivity(mContext, HttpConfig.Html5.MY_REAL_NAME);
        }else{
            navigator.navigateToWebViewActivity(mContext, HttpConfig.Html5.MY_REAL_NAME_TYPE);
        }
    }

    @OnClick({R.id.my_account_nickname_layout, R.id.my_account_nickname_arrow})
    void updateNickname() {
        navigator.navigateToSetNicknameActivity(mContext, UIUtils.getViewText(nickName));
    }


    @OnClick({R.id.my_account_img_layout, R.id.my_account_img_arrow})
    void chooseHead() {
        FragmentManager fm = getSupportFragmentManager();
        GetImageTypeDialogFragment dialog = GetImageTypeDialogFragment.newInstance();
        dialog.setOnItemClickListener(new GetImageTypeDialogFragment.OnActionSheetItemClickListener() {
            @Override
            public void OnActionSheetItemClick(View v) {
                switch (v.getId()){
                    case R.id.btnFromCamera://拍照
                        // On API 23 and above the camera path first requests write and read
                        // storage access, and doGoToPhone then runs from
                        // onRequestPermissionsResult; older versions go straight to the camera.
                        // The album path requests no permission.
                        if(Build.VERSION.SDK_INT >= 23){
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST_CODE);
                        }else{
                            doGoToPhone();
                        }
                        break;
                    case R.id.btnFromAlbum://从相册获取
                        doGoToImg();
                        break;
                }
            }
        });
        if (!(dialog instanceof DialogFragment)) {
            dialog.show(fm, "fragment_getimagetype");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) dialog, fm, "fragment_getimagetype");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case STORAGE_PERMISSION_REQUEST_CODE://读写存储卡权限判断
                // Only the first result, which is WRITE_EXTERNAL_STORAGE by the order of the
                // request, is checked; an empty array, as when the request is interrupted, counts
                // as denied and is only logged.
                boolean bFlag = grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (bFlag) {
                    doGoToPhone();
                } else {
                    LogUtil.i(">>>>用户取消读写存储卡权限！！！");
                }

                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void doGoToPhone() {
        // Does nothing when external storage is not mounted, because the photo file has to be
        // created there.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                localTempImageFileName = "";
                // The file is named by the current time in milliseconds, for example
                // 1500000000000.png, and kept in the static field so onActivityResult can rebuild
                // the same File.
                localTempImageFileName = String.valueOf((new Date()).getTime())
                        + ".png";
                File filePath = FILE_PIC_SCREENSHOT;
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                File f = new File(filePath, localTempImageFileName);
                Uri u = Uri.fromFile(f);
                intent.putExtra("orientation", 0);
                // EXTRA_OUTPUT makes the camera app write the picture to that file, so the result
                // handler reads the file rather than the returned intent. If no app handles the
                // capture intent, ActivityNotFoundException is caught and nothing happens.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                startActivityForResult(intent, FLAG_CHOOSE_PHONE);
            } catch (ActivityNotFoundException e) {

            }
        }
    }

    public void doGoToImg() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, FLAG_CHOOSE_IMG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FLAG_CHOOSE_PHONE://拍照
                    // Rebuilds the path from the name set in doGoToPhone or restored from saved
                    // state; the crop screen gets its absolute path and answers with
                    // FLAG_MODIFY_FINISH.
                    File f = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
                    Intent intent = new Intent(this, CropImageActivity.class);
                    intent.putExtra("path", f.getAbsolutePath());
                    startActivityForResult(intent, FLAG_MODIFY_FINISH);
                    break;
                case FLAG_CHOOSE_IMG: // 相册

                    if (data == null) {
                        return;
                    }
                    String path;
                    Uri uri = data.getData();
                    // A uri with an authority, such as a content uri, is resolved to a file path
                    // through the DATA column; a uri without one is treated as a file uri and its
                    // path is used directly.
                    if (!TextUtils.isEmpty(uri.getAuthority())) {
                        Cursor cursor = getContentResolver().query(uri,
                                new String[] { MediaStore.Images.Media.DATA },
                                null, null, null);
                        // A null cursor, an empty result or a missing DATA column all end with a
                        // toast and no crop; the cursor is closed on both the failure and the
                        // success path.
                        if (null == cursor || !cursor.moveToFirst()
                                || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0) {
                            if (null != cursor) {
                                cursor.close();
                            }
                            UIUtils.showToast(mContext, getString(R.string.choose_head_img_not_found));
                            return;
                        }
                        path = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));
                        cursor.close();
                        LogUtil.i("####1path=" + path);
                        intent = new Intent(this, CropImageActivity.class);
                        intent.putExtra("path", path);
                        startActivityForResult(intent, FLAG_MODIFY_FINISH);
                    } else {
                        path = uri.getPath();
                        LogUtil.i("####2path=" + path);
                        intent = new Intent(this, CropImageActivity.class);
                        intent.putExtra("path", path);
                        startActivityForResult(intent, FLAG_MODIFY_FINISH);
                    }
                    break;
                case FLAG_MODIFY_FINISH: //剪裁返回的图片
                    if (data == null)
                        return;

                    path = data.getStringExtra("path");
                    LogUtil.i(">>>截取到的图片路径是 = " + path);
                    // Decodes the cropped file at the path the crop screen returns and passes the
                    // bitmap with progressBar to present.updateHeadImage.
                    bitmap = BitmapFactory.decodeFile(path);
                    present.updateHeadImage(bitmap,progressBar);

                    break;
                // Results from the nickname and attach-store screens write their returned extras
                // straight into the rows, without waiting for the onResume refresh.
                case Navigator.CHANGE_NICKNAME_CODE:
                    if(data != null){
                        nickName.setText(data.getStringExtra("nickname"));
                    }

                    break;

                case Navigator.ATTACH_STORE_CODE:
                    if(data != null){
                        accountStore.setText(data.getStringExtra("status"));
                    }
                    break;

            }
        }
    }

    @Override
    public void updateHeadImg(String url){
        myImg.setImageURI(Uri.parse(url));
    }
}
