/*
 * Drives the settings screen: checking the current password before a password change, logging out,
 * and switching between the operators (tenants) the saved phone number is registered with. Each
 * action opens a dialog or sends a request, and the answers come back through listener fields.
 * These update SharedPreferences, the application object, the HttpUtils token and the view.
 * Switching runs as a chain: getOperatorCodes lists tenants, the chosen tenant's saved token
 * drives auto login, then user details and bank card status load before the selector dialog
 * closes. setSetView must be called first, since it sets the view, the context and spUtils that
 * the other methods read.
 */
package com.calrenor.wulin.presentation.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.bugtags.library.Bugtags;
import com.calrenor.wulin.R;
import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.bean.LoginBean;
import com.calrenor.wulin.bean.OperatorBean;
import com.calrenor.wulin.bean.UserBean;
import com.calrenor.wulin.dialog.SelectOperatorDialog;
import com.calrenor.wulin.dialog.WulinDailog;
import com.calrenor.wulin.dialog.WulinInputDailog;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.manager.BankManager;
import com.calrenor.wulin.presentation.Presenter;
import com.calrenor.wulin.util.JpushUtils;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.interaction.user.SetView;
import com.growingio.android.sdk.collection.GrowingIO;

import java.util.List;
import java.util.Map;

/**
 * Set页面presenter
 */

public class SetPresenter extends Presenter{

    /**
     * Created in setSetView and null until then.
     */
    protected SharedPreferenceUtil spUtils;
    SetView setView;
    /**
     * Kept in a field so loginListener can dismiss it after a correct password.
     */
    WulinInputDailog inputDailog;
    /**
     * Created once and reused for later tenant lists.
     */
    protected SelectOperatorDialog dialog;
    /**
     * The tenant picked in the selector, kept so autoLoginListener can use its code when the
     * asynchronous reply arrives.
     */
    OperatorBean operatorBean;

    public void setSetView(SetView setView) {
        this.setView = setView;
        this.setpContext((Context) setView);
        spUtils = SharedPreferenceUtil.getInstance(getContext());
    }

    public void changePwd(){

        if (getContext() != null) {

            inputDailog = WulinInputDailog.newInstance(false,getContext().getString(R.string.dialog_change_pwd_title),
                    getContext().getString(R.string.dialog_change_pwd_content), getContext().getString(R.string.dialog_btn_ok),
                    true, getContext().getString(R.string.dialog_btn_cancel),getContext().getString(R.string.dialog_change_pwd_input_tip));
            inputDailog.setHiddenDis(true);

            inputDailog.setOnBtnClickListener(new WulinInputDailog.OnBtnClickListener() {

                @Override
                public void OnBtnClickCallback(View v,EditText input) {

                    // Empty input shows a toast and leaves the dialog open. Otherwise login checks
                    // the password.
                    if(UIUtils.isViewTextEmpty(input)){
                        UIUtils.showToast(getContext(),getContext().getString(R.string.login_enter_pwd_tip));
                    }else{
                        login(UIUtils.getViewText(input));
                    }
                }
            });
            inputDailog.show(getContext().getSupportFragmentManager(), "dialog_changepwd");
        }
    }

    /**
     * Runs a password login with the stored phone and tenant code. Its success is what lets the
     * user move on to gotoSetPassword.
     */
    void login(String pwd){
        String phone = spUtils.getString(SharedPreferenceUtil.LOGIN_PHONE, "");
        String code = spUtils.getString(SharedPreferenceUtil.OPERATOR_CODE, "");

        Map<String, String> paramMap = ObjectUtil.newHashMap();
        paramMap.put("phone", phone);
        paramMap.put("tenantCode", code);
        paramMap.put("password", pwd);
        HttpUtils.exec("/login/v1/login_password", paramMap, loginListener);
    }

    RequestListener loginListener =  new RequestListener() {
        @Override
        public void requestCallback(RequestResultBean resultInfo) {

            if(resultInfo.getStatus()== 200){
                // The dialog closes only on success, so a wrong password leaves it open for
                // another try.
                inputDailog.dismiss();
                setView.gotoSetPassword();
            }else{
                UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
            }

        }
    };


    public void exit(){

        if (getContext() != null) {
            WulinDailog dailog = WulinDailog.newInstance(false, getContext().getString(R.string.dialog_exit_title),
                    getContext().getString(R.string.dialog_exit_content), getContext().getString(R.string.dialog_btn_ok),
                    true, getContext().getString(R.string.dialog_btn_cancel));
            dailog.setOnBtnClickListener(new WulinDailog.OnBtnClickListener() {

                @Override
                public void OnBtnClickCallback(View v) {
                    //清除缓存
                    getContext().sendBroadcast(new Intent("com.calrenor.wulin.clearCache"));

                    // Session, alias and both role values are reset in preferences, then in the
                    // application object and the HTTP token, so later requests carry an empty
                    // token.
                    spUtils.setString(SharedPreferenceUtil.SESSION, "");
                    spUtils.setString(SharedPreferenceUtil.ALIAS, "");
                    spUtils.setInt(SharedPreferenceUtil.APP_ROLE, 0);
                    spUtils.setInt(SharedPreferenceUtil.APP_PRIORITY_ROLE, 0);

                    if (getContext() != null) {
                        WulinApplication app = getContext().getApp();
                        app.setSession("");
                        app.setLoginBean(null);
                    }
                    HttpUtils.setToken("");
                    // An empty LoginBean is passed in place of the user's bean when the push alias
                    // is set.
                    JpushUtils.getInstance().setJpushAlias(getContext(),new LoginBean());
                    getContext().clearLocalStorage();
                    // Standard edition goes to the login screen; other editions go to the bottom
                    // screen.
                    if(getContext().isStandardEdition()){
                        setView.gotoLogin();
                    }else {
                        setView.gotoBottom();
                    }
                }
            });
            dailog.show(getContext().getSupportFragmentManager(), "dialog_appexit");
        }
    }


    public void getOperatorCodes() {

        if (getContext() != null) {
            // Tenants are looked up for the phone saved at login; if none is stored, an empty
            // string is sent.
            String phone = spUtils.getString(SharedPreferenceUtil.LOGIN_PHONE, "");
            Map<String, String> paramMap = ObjectUtil.newHashMap();
            paramMap.put("phone", phone);
            HttpUtils.exec("/login/v1/tenant/list", paramMap, operatorListener);
        }
    }

    private RequestListener operatorListener = new RequestListener() {
        @Override
        public void requestCallback(RequestResultBean resultInfo) {

            if (resultInfo.getStatus()== 200) {
                LogUtil.i("运营商列表:"+resultInfo.getData());
                List<OperatorBean> list = JSON.parseArray(resultInfo.getData(), OperatorBean.class);
                // A null or empty list means the phone has no tenant, which is shown as a
                // not-registered toast.
                if (list == null || list.size() == 0) {
                    UIUtils.showToast(getContext(), getContext().getString(R.string.phone_is_not_reg));
                } else {
                    if (dialog == null) {
                        dialog = new SelectOperatorDialog();
                    }
                    // Data and listener are set only while the dialog is not added, so a reply
                    // that arrives while it is showing does not reopen it.
                    if (!dialog.isAdded()) {
                        dialog.setData(list);
                        dialog.setListener(onSubmitListener);
                        dialog.show(getContext().getSupportFragmentManager(), "");
                    }
                }
            } else {
                UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
            }

        }
    };

    /**
     * Reached when no token is stored for the chosen tenant. Confirming the dialog sends the user
     * to the login screen.
     */
    private void goLogin(){
        //重新登录
        WulinDailog dailog = WulinDailog.newInstance(false, getContext().getString(R.string.dialog_switch_account_title),
                getContext().getString(R.string.dialog_switch_account_content), getContext().getString(R.string.dialog_btn_ok),
                true, getContext().getString(R.string.dialog_btn_cancel));

        dailog.setOnBtnClickListener(new WulinDailog.OnBtnClickListener() {
            @Override
            public void OnBtnClickCallback(View v) {
                setView.gotoLogin();
            }
        });
        dailog.show(getContext().getSupportFragmentManager(), "dialog_switchaccount");
    }

    /**
     * 提交运营商选项
     */
    SelectOperatorDialog.onSubmitListener onSubmitListener = new SelectOperatorDialog.onSubmitListener() {
        @Override
        public void onSubmit(OperatorBean bean) {
            String phone = spUtils.getString(SharedPreferenceUtil.LOGIN_PHONE, "");
            // Tokens are saved under phone + "_" + tenant code, the same key autoLoginListener
            // writes. For example, phone 100 and code T1 give the key 100_T1.
            String composite_key = phone + "_" + bean.getCode(); //本地存储的手机号＋运营商Code
            String token = spUtils.getString(composite_key, "");//切换过程登录则自动登录
            // A blank or missing token falls back to asking the user to log in again.
            if (StringUtils.isBlank(token)) {
                goLogin();
            } else {//token已存在，自动登录
                requestAutoLogin(token, bean);
            }
        }
    };

    private void requestAutoLogin(String token, OperatorBean bean) {
        operatorBean = bean;
        // The stored token is installed before the request, so auto_login is sent with it.
        HttpUtils.setToken(token);
        Map<String, String> params = ObjectUtil.newHashMap();
        HttpUtils.exec("/login/v1/auto_login", params, autoLoginListener);
    }

    RequestListener autoLoginListener = new RequestListener() {

        @Override
        public void requestCallback(RequestResultBean resultInfo) {

            if (resultInfo.getStatus() == 200) {
                LoginBean bean = JSON.parseObject(resultInfo.getData(), LoginBean.class);
                // The tenant code comes from operatorBean, not from the response.
                bean.setUserTenantCode(operatorBean.getCode());
                // The response token replaces the one sent. It is written to SESSION, the
                // per-tenant key, the application and HttpUtils.
                String token = resultInfo.getToken();

                //保存用户信息
                spUtils.setString(SharedPreferenceUtil.OPERATOR_CODE, operatorBean.getCode());
                spUtils.setString(SharedPreferenceUtil.SESSION, token);
                spUtils.setString(SharedPreferenceUtil.ALIAS, bean.getAlias());
                spUtils.setInt(SharedPreferenceUtil.APP_ROLE, bean.getAppRole());
                spUtils.setInt(SharedPreferenceUtil.APP_PRIORITY_ROLE, bean.getAppPriorityRole());

                String phone = spUtils.getString(SharedPreferenceUtil.LOGIN_PHONE, "");

                // Phone and tenant code are attached to the GrowingIO analytics and Bugtags
                // reports.
                GrowingIO gio = GrowingIO.getInstance();
                gio.setCS1("userPhone",phone);
                gio.setCS2("tenantCode",operatorBean.getCode());
                Bugtags.setUserData(phone,operatorBean.getCode());


                //将登陆信息保存到本地
                spUtils.setString(phone + "_" + operatorBean.getCode(), token);

                WulinApplication app = getContext().getApp();
                app.setSession(token);
                app.setLoginBean(bean);

                //http请求需要携带token
                HttpUtils.setToken(token);

                //设置推送别名
                JpushUtils.getInstance().setJpushAlias(getContext(), bean);


                // The chain continues to user details, and the selector dialog stays open until
                // bank status returns.
                getUserInfo();

            } else {
                // A failed auto login clears the session in the application and preferences, then
                // goes to the login screen.
                getContext().getApp().setSession("");
                spUtils.setString(SharedPreferenceUtil.SESSION, "");
                setView.gotoLogin();
            }
        }
    };

    public void getUserInfo() {

        Map<String, String> paramMap = ObjectUtil.newHashMap();
        HttpUtils.exec("/agent/v1/personal_details", paramMap, getUserInfoListener);
    }

    RequestListener getUserInfoListener = new RequestListener() {

        @Override
        public void requestCallback(RequestResultBean resultInfo) {

            if (resultInfo.getStatus() == 200) {

                UserBean bean = JSON.parseObject(resultInfo.getData(), UserBean.class);
                getContext().getApp().setUserBean(bean);

                BankManager bankService = BankManager.getInstance();// 银行卡传递，进入校验
                // Replaces any listener on the shared BankManager. This one shows the success
                // toast and closes the selector dialog once bank card status is back.
                bankService.setBankServiceResultListener(new BankManager.BankServiceResultListener() {

                    @Override
                    public void onResult(UserBean bean) {
                        UIUtils.showToast(getContext(), getContext().getString(R.string.dialog_switch_account_success));
                        // dialog was created by operatorListener earlier in this same chain.
                        dialog.dismiss();
                    }
                });
                bankService.getBankCardStatus();
            } else {
                if (getContext() != null) {
                    UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
                }
            }
        }
    };


}
