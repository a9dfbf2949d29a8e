/*
 * A screen for completing the user's profile: binding a bank card, attaching to a store and
 * real-name verification. Each onResume fetches personal details, parses them into the UserBean
 * field bean and stores it on the app as well. The three click handlers branch on that bean's
 * authStatus and binding values. When binding is 3, the bank path first shows a password dialog
 * and re-sends a password login, and opens the unbind page only after a 200 response. How the
 * title-bar back leaves the screen depends on the isClose extra, while the hardware back key
 * always goes through back().
 */
package com.calrenor.wulin.view.activity.user;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.UserBean;
import com.calrenor.wulin.config.HttpConfig;
import com.calrenor.wulin.dialog.WulinDailog;
import com.calrenor.wulin.dialog.WulinInputDailog;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.manager.BankManager;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Map;

/**
 * 完善个人信息页面
 */

public class ImprovePersonActivity extends BaseActivity {
    /**
     * When true, the title-bar back only finishes this screen. When false, it goes through back(),
     * which opens the bottom activity at index 0.
     */
    private boolean isClose = true;

    @Override
    protected void initPresenter() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra keeps the default of true.
            isClose = intent.getBooleanExtra("isClose", true);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_improve_person_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.improve_person_title));
        // The app's cached user lets the click handlers read a bean before the getUserInfo
        // response replaces it.
        bean = getApp().getUserBean();
    }

    @OnClick(R.id.improve_bank)
    void bank() {
        // authStatus 1 only shows a notice dialog. A status of 2 moves on to the bank pages. Any
        // other value shows a dialog whose button starts real-name verification.
        if (bean.getAuthStatus() == 1) {
            WulinDailog dailog = WulinDailog.newInstance(getString(R.string.improve_person_realname_body_audit),
                    getString(R.string.dialog_know_btn));
            FragmentManager fragmentManager = getSupportFragmentManager();
            // A dialog that is a DialogFragment is shown through VdsAgent, and any other dialog is
            // shown directly; both use the same tag.
            if (!(dailog instanceof DialogFragment)) {
                dailog.show(fragmentManager, "real_audit");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) dailog, fragmentManager, "real_audit");
            }
        } else if (bean.getAuthStatus() == 2) {
            // A binding value of 3 requires the password check first, and other values open the
            // bind page at once.
            if (bean.getBinding() == 3) {
                //验证密码
                yzPwd();
            } else {
                navigator.navigateToWebViewActivity(mContext, HttpConfig.Html5.MY_BAND_BANK);
            }

        } else {
            WulinDailog dailog = WulinDailog.newInstance(false,
                    getString(R.string.my_account_not_allow_bank_title),
                    getString(R.string.my_account_not_allow_bank),
                    getString(R.string.my_account_real_name_tip), true, getString(R.string.dialog_btn_cancel));

            // The dialog's button runs the same flow as tapping the real-name row.
            dailog.setOnBtnClickListener(new WulinDailog.OnBtnClickListener() {
                @Override
                public void OnBtnClickCallback(View v) {
                    realname();
                }
            });

            FragmentManager fragmentManager = getSupportFragmentManager();
            if (!(dailog instanceof DialogFragment)) {
                dailog.show(fragmentManager, "dialog_bank");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) dailog, fragmentManager, "dialog_bank");
            }
        }
    }

    /**
     * 密码验证
     */
    WulinInputDailog inputDailog;

    /**
     * The dialog is kept in a field so that loginListener can dismiss it once the login succeeds.
     * If mContext is null, nothing is shown.
     */
    public void yzPwd() {
        if (mContext == null) {
            return;
        }
        inputDailog = WulinInputDailog.newInstance(false, getString(R.string.dialog_change_pwd_title), getString(R.string.dialog_change_pwd_content),
                getString(R.string.dialog_btn_ok), true, getString(R.string.dialog_btn_cancel), getString(R.string.dialog_change_pwd_input_tip));
        inputDailog.setHiddenDis(true);
        inputDailog.setOnBtnClickListener(new WulinInputDailog.OnBtnClickListener() {
            @Override
            public void OnBtnClickCallback(View v, EditText editText) {
                // Empty input only shows a toast, and the dialog stays open for another try.
                if (UIUtils.isViewTextEmpty(editText)) {
                    UIUtils.showToast(mContext, getString(R.string.login_enter_pwd_tip));
                    return;
                }
                login(UIUtils.getViewText(editText));
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (!(inputDailog instanceof DialogFragment)) {
            inputDailog.show(fragmentManager, "dialog_changepwd");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) inputDailog, fragmentManager, "dialog_changepwd");
        }
    }


    /**
     * The stored phone and tenant code are sent with the typed password. A missing preference
     * becomes an empty string, and the reply goes to loginListener.
     */
    void login(String password) {
        SharedPreferenceUtil instance = SharedPreferenceUtil.getInstance(mContext);
        String phone = instance.getString(SharedPreferenceUtil.LOGIN_PHONE, "");
        String tenantCode = instance.getString(SharedPreferenceUtil.OPERATOR_CODE, "");
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        paramMap.put("phone", phone);
        paramMap.put("tenantCode", tenantCode);
        paramMap.put("password", password);

        HttpUtils.exec("/login/v1/login_password", paramMap, loginListener);
    }

    RequestListener loginListener = new RequestListener() {

        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            // A status of 200 closes the password dialog and opens the unbind page. Any other
            // status shows the server's message and leaves the dialog open for a retry.
            if (resultInfo.getStatus() == 200) {
                inputDailog.dismiss();
                navigator.navigateToWebViewActivity(mContext, HttpConfig.Html5.MY_UNBIND_BANK);
            } else {
                UIUtils.showToast(mContext, resultInfo.getErrorMsg());
            }
        }
    };

    @OnClick(R.id.improve_attatch_door)
    void door() {
        navigator.navigateToAttachStoreActivity(mContext);
    }


    @OnClick(R.id.improve_realname)
    void realname() {
        if (bean.getAuthStatus() == 0) {
            navigator.navigateToWebViewActivity(mContext, HttpConfig.Html5.MY_REAL_NAME);
        } else {
            navigator.navigateToWebViewActivity(mContext, HttpConfig.Html5.MY_REAL_NAME_TYPE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the title-bar back id is handled, and clicks on any other view fall through.
        switch (v.getId()) {
            case R.id.head_back:
                if (isClose) {
                    finish();
                } else {
                    back();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so it always goes through back() whatever isClose holds.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The IMPROVE_PERSON_DISABLE flag is reset to false before opening the bottom activity at
     * index 0 and finishing this screen.
     */
    void back() {
        SharedPreferenceUtil preferenceUtil = SharedPreferenceUtil.getInstance(mContext);
        preferenceUtil.setBoolean(SharedPreferenceUtil.IMPROVE_PERSON_DISABLE, false);
        navigator.navigateToBottomActivity(mContext, 0);
        finish();
    }


    /**
     * Set from the app's cache in initTitle, then overwritten by each successful details response.
     */
    UserBean bean;

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes authStatus and binding when the user returns from
        // the web pages this screen opens.
        getUserInfo();
    }

    public void getUserInfo() {

        Map<String, String> paramMap = ObjectUtil.newHashMap();

        // The request carries an empty parameter map.
        HttpUtils.exec("/agent/v1/personal_details", paramMap, getUserInfoListener);
    }

    RequestListener getUserInfoListener = new RequestListener() {

        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            if (resultInfo.getStatus() == 200) {
                String data = resultInfo.getData();
                // The parsed bean replaces the field and the app's copy, so later clicks and other
                // screens read the same data.
                bean = JSON.parseObject(data, UserBean.class);
                getApp().setUserBean(bean);
                BankManager bankService = BankManager.getInstance();
                // The listener is set before getBankCardStatus is called, and its body does
                // nothing with the UserBean it receives.
                bankService.setBankServiceResultListener(new BankManager.BankServiceResultListener() {
                    @Override
                    public void onResult(UserBean userBean) {
                    }
                });
                bankService.getBankCardStatus();

            } else {
                // On failure, bean keeps its previous value and only the error message is shown.
                UIUtils.showToast(mContext, resultInfo.getErrorMsg());
            }
        }
    };


}
