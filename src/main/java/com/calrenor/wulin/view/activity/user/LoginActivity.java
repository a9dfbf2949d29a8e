/*
 * Runs the login screen, where the user signs in with a password or an SMS code, acting as the
 * LoginView for a LoginPresenter that holds the logic. initPresenter creates the presenter and
 * starts in login type 1, and the tab handlers switch between type 1 (password) and type 2 (code)
 * while swapping the visible input layout. Text-change and click handlers pass the input views to
 * the presenter. The presenter calls back through LoginView methods to enable the login button,
 * run the code countdown or navigate. onResume restores the saved phone number, and initView sets
 * up registration entries and the back button from build flags and intent extras.
 */
package com.calrenor.wulin.view.activity.user;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.LoginBean;
import com.calrenor.wulin.bean.OperatorBean;
import com.calrenor.wulin.gesture.LockSetupActivity;
import com.calrenor.wulin.navigation.Navigator;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.user.LoginPresenter;
import com.calrenor.wulin.util.BuildUtils;
import com.calrenor.wulin.util.DownloadUtils;
import com.calrenor.wulin.util.InputMethodUtils;
import com.calrenor.wulin.util.JpushUtils;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.calrenor.wulin.view.interaction.user.LoginView;
import com.calrenor.wulin.view.ui.INotCheckLogin;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class LoginActivity extends BaseActivity implements INotCheckLogin, LoginView {
    BottomNavigateActivity bottomNavigateActivity;
    LoginPresenter presenter;
    /**
     * Both values come from intent extras in initView. A tabId of -1 means no tab was given, so
     * the back button returns a result instead of opening a tab.
     */
    boolean disBack=false;
    int tabId=-1;
    @BindView(R.id.login_type_password) RadioButton typePwd;
    @BindView(R.id.login_type_code) RadioButton typeCode;
    @BindView(R.id.login_pwd_layout)
    View pwdLay;
    @BindView(R.id.login_auth_code_layout)
    View codeLay;
    @BindView(R.id.select_agent_layout) View agentLay;
    @BindView(R.id.login_password_visible) CheckBox loginPwdVisible;
    @BindView(R.id.login_pwd)
    EditText loginPwd;
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_operator)
    EditText loginOperator;
    @BindView(R.id.login_auth_code)
    EditText authCode;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.login_operator_layout) View opeLay;
    @BindView(R.id.login_get_auth_code)
    TextView getCode;
    @BindView(R.id.login_back) View loginBack;
    @BindView(R.id.reg_type_default) View regDef;
    @BindView(R.id.reg_type_ft) View regFt;
    @BindView(R.id.reg_type_ft_txt) TextView ftTxt;
    @Override
    protected void initPresenter() {
        // Type 1 is the password mode, which typeClick also sets. codeClick switches to type 2.
        presenter= PresenterFactory.createPresenter(LoginPresenter.class);
        presenter.setLoginView(this);
        presenter.setLoginType(1);
        Intent intent=getIntent();
        if(intent!=null){
            String isForgetGesture=intent.getStringExtra("isForgetGesture");
            // When the extra is absent, getStringExtra returns null and that null is passed on.
            presenter.setIsForgetGesture(isForgetGesture);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The phone is reloaded from preferences on every resume. setText fires the bound watcher,
        // so onPhoneChanged runs and the presenter re-checks the inputs.
        String phone= SharedPreferenceUtil.getInstance(mContext).getString(SharedPreferenceUtil.LOGIN_PHONE,"");
        loginPhone.setText(phone);
        JpushUtils.getInstance().setJpushAlias(mContext,new LoginBean());
        // The update check and the role loading run on every resume, but only once a presenter
        // exists.
        if(presenter!=null){
            presenter.checkUpdate(getApp().getConfigBean());
            presenter.getRegRoles();
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_login_layout;
    }

    @Override
    public void initView() {
        super.initView();
        // Builds for which isAbroad is true show the ft registration entry, whose hint text is
        // parsed from HTML in a string resource. Other builds show the default entry.
        if(BuildUtils.isAbroad(mContext)){
            regDef.setVisibility(View.GONE);
            regFt.setVisibility(View.VISIBLE);
            ftTxt.setText(Html.fromHtml(getString(R.string.ft_reg_tip)));
        }else{
            regDef.setVisibility(View.VISIBLE);
            regFt.setVisibility(View.GONE);
        }
        // The operator row is hidden unless isCommunistEdition is true.
        if(!BuildUtils.isCommunistEdition(mContext)){
            opeLay.setVisibility(View.GONE);
        }
        Intent intent=getIntent();
        if(intent!=null){
            disBack=intent.getBooleanExtra("disBack",false);
            tabId=intent.getIntExtra("tabId",-1);
        }
        // The back view is shown only when disBack is true. Its listener is set here because the
        // binder attaches none.
        if(disBack){
            loginBack.setVisibility(View.VISIBLE);
            loginBack.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    disBack=false;
                    // Example: a tabId of 3 is reset to 0 and opens tab 0, a tabId of 1 opens tab
                    // 1, and -1 returns RESULT_OK and closes this screen.
                    if(tabId!=-1){
                        if(tabId!=0&&tabId!=1){
                            tabId=0;
                        }
                        navigator.navigateToBottomActivity(mContext,tabId);
                    }else{
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });
        }else{
            loginBack.setVisibility(View.GONE);
        }

    }
    @OnClick(R.id.login_type_password)
    void typeClick(){
        // Both tabs restyle only when this one is actually checked. The password layout is then
        // shown and the code layout hidden.
        if(typePwd.isChecked()){
            typePwd.setBackgroundResource(R.drawable.login_password_bg_selected);
            typePwd.setTextColor(this.getResources().getColor(R.color.theme_color));
            typeCode.setTextColor(this.getResources().getColor(R.color.white));
            typeCode.setBackgroundResource(R.drawable.login_code_bg_unselected);
            pwdLay.setVisibility(View.VISIBLE);
            codeLay.setVisibility(View.GONE);
            presenter.setLoginType(1);
        }
    }
    @OnClick(R.id.login_type_code)
    void codeClick(){
        // This mirrors typeClick: the code tab is styled as selected, the code layout is shown,
        // and the presenter switches to type 2.
        if(typeCode.isChecked()){
            typePwd.setBackgroundResource(R.drawable.login_password_bg_unselected);
            typeCode.setBackgroundResource(R.drawable.login_code_bg_selected);
            pwdLay.setVisibility(View.GONE);
            codeLay.setVisibility(View.VISIBLE);
            presenter.setLoginType(2);
            typePwd.setTextColor(this.getResources().getColor(R.color.white));
            typeCode.setTextColor(this.getResources().getColor(R.color.theme_color));
        }
    }
    @OnClick({R.id.login_reg_member,R.id.login_reg_door})
    void register(View v){
        presenter.register(v);
    }
    @OnClick({R.id.reg_type_ft,R.id.reg_type_ft_txt})
    void regFt(View v){
        presenter.regLimitRole(v);
    }
    @Override
    public void gotoRegister(int roleType) {
        navigator.navigateToRegisterActivity(mContext,roleType);
    }

    @OnClick(R.id.login_forget_pwd_layout)
    void forgetPwd(){
        navigator.navigateToForgetPasswordActivity(mContext, UIUtils.getViewText(loginPhone));
    }
    @OnCheckedChanged(R.id.login_password_visible)
    void disPwd(){
        // A checked box shows the password as plain text, and an unchecked box masks it again. The
        // selection is then put back at the end of the text so the cursor stays after the last
        // character.
        if(loginPwd!=null){
            loginPwd.setTransformationMethod(loginPwdVisible.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            loginPwd.setSelection(loginPwd.getText().length());
        }
    }
    @OnTextChanged(R.id.login_phone)
    void onPhoneChanged(){
        // Unlike onTextChanged, this also passes the get-code view, so a phone change can affect
        // the code button.
        presenter.onPhoneChanged(loginPhone,loginOperator,loginPwd,authCode,getCode);
    }
    @OnTextChanged({R.id.login_operator,R.id.login_pwd,R.id.login_auth_code})
    void onTextChanged(){
        presenter.onTextChanged(loginPhone,loginOperator,loginPwd,authCode);
    }
    @OnClick(R.id.login_root_layout)
    void layoutClick(){
        InputMethodUtils.closeInputMethod(mContext);
    }
    @Override
    public void setLoginButtonEnable() {
        loginBtn.setEnabled(true);
        loginBtn.setBackgroundResource(R.drawable.btn_enable_background);
    }

    @Override
    public void setLoginButtonDisable() {
        loginBtn.setEnabled(false);
        loginBtn.setBackgroundResource(R.drawable.btn_disable_background);
    }

    @OnClick(R.id.login_btn)
    void login(){
        // The presenter gets the progress bar and the button so it can show progress and lock the
        // button while the request runs.
        presenter.login(loginPhone,loginOperator,loginPwd,authCode,progressBar,loginBtn);
    }
    @OnClick({R.id.login_operator,R.id.login_operator_down,R.id.login_operator_layout})
    void showOperator(){
        presenter.getOperatorCodes(loginPhone);
    }
    @OnClick(R.id.login_get_auth_code)
    void getCode(){
        presenter.getCode(loginPhone,loginOperator,getCode,0,null);
    }

    @Override
    public void setOperatorBean(OperatorBean bean) {
        if(bean!=null){
            // The operator shows as short name plus code in brackets, for example a name "Abc"
            // with code "12" gives "Abc(12)". A null bean clears the field, and either way the
            // watcher re-runs the check.
            loginOperator.setText(bean.getShortName()+"("+bean.getCode()+")");
        }else{
            loginOperator.setText("");
        }
    }

    @Override
    public void focusPwd() {
        loginPwd.requestFocus();
    }

    @Override
    public void focusCode() {
        authCode.requestFocus();
    }

    @Override
    public void disableGetCode(int time) {
        getCode.setEnabled(false);
        getCode.setClickable(false);
        // For example, time 59 shows the again-text followed by "(59s)". The button stays disabled
        // and unclickable until enableGetCode resets it.
        getCode.setText(getString(R.string.get_code_again_text) + "(" + time + "s)");
    }

    @Override
    public void enableGetCode() {
        getCode.setEnabled(true);
        getCode.setClickable(true);
        getCode.setText(getString(R.string.get_code_text));
    }

    @Override
    public void gotoCity() {
        navigator.navigateToPropertySelectCity(mContext);
    }

    @Override
    public void gotoBottom() {
        // This screen is finished after opening tab 0, so going back does not return to login.
        navigator.navigateToBottomActivity(mContext,0);
        finish();
    }

    @Override
    public void gotoRegister() {
        navigator.navigateToRegisterActivity(mContext,true);
    }

    @Override
    public void gotoRegister(boolean bol,int roleId) {
        navigator.navigateToRegisterActivity(mContext,true,roleId);
    }

    @Override
    public void gotoGesture() {
        navigator.navigateToLockSetupActivity(mContext,LockSetupActivity.ACTION_LOCK_SETUP,false);
    }

    @Override
    public void gotoAgent() {
        navigator.navigateToChooseAgentTypeActivity(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the gesture-password request acts, opening tab 0. Any
        // other request or result is ignored.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case Navigator.CHANGE_GESTURE_PASSWORD:
                    navigator.navigateToBottomActivity(mContext,0);
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Storage permission results are handed to the DownloadUtils singleton. Any other request
        // code goes only to the base handling.
        if(requestCode==DownloadUtils.STORAGE_PERMISSION_REQUEST_CODE){
            DownloadUtils.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }
}
