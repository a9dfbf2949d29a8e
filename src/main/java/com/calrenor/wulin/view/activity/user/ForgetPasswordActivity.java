/*
 * Drives the forget-password screen by reading the phone, operator and verification code fields
 * and handing every user action and text change to ForgetPasswordPresenter. The presenter calls
 * back through the ForgetPasswordView methods to fill the operator, toggle the next button, run
 * the get-code countdown and navigate. initPresenter builds the presenter, registers this activity
 * as its view and then prefills the fields. onDestroy asks the presenter to stop any running
 * get-code process.
 */
package com.calrenor.wulin.view.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.OperatorBean;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.user.ForgetPasswordPresenter;
import com.calrenor.wulin.util.BuildUtils;
import com.calrenor.wulin.util.InputMethodUtils;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.calrenor.wulin.view.interaction.user.ForgetPasswordView;
import com.calrenor.wulin.view.ui.INotCheckLogin;

public class ForgetPasswordActivity extends BaseActivity implements INotCheckLogin, ForgetPasswordView {

    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_operator)
    EditText loginOperator;
    @BindView(R.id.login_auth_code)
    EditText authCode;
    @BindView(R.id.forget_next_btn)
    Button forgetBtn;
    @BindView(R.id.forget_operator_layout)
    View forgetLay;

    @BindView(R.id.forget_get_auth_code)
    TextView getCode;

    ForgetPasswordPresenter presenter;

    @Override
    protected void initPresenter() {
        // The presenter is assigned before init() runs, so any text watcher fired by the setText
        // calls in init() finds a presenter.
        presenter = PresenterFactory.createPresenter(ForgetPasswordPresenter.class);
        presenter.setForgetPasswordView(this);
        init();
    }

    protected void init() {
        Intent intent = getIntent();
        if (intent != null) {
            String phone = intent.getStringExtra("loginPhone");
            // The phone passed under the extra "loginPhone" is used only when it is non-blank, so
            // an empty or missing extra leaves the field as laid out.
            if (!StringUtils.isBlank(phone)) loginPhone.setText(phone);
        }
        // Other editions hide the operator picker and use the fixed company code
        if (!BuildUtils.isCommunistEdition(mContext)) {
            forgetLay.setVisibility(View.GONE);
            // Release builds get company_code, other builds company_code_test. Either way the
            // operator field is filled without a user choice.
            if (BuildUtils.isApkRelease()) {
                loginOperator.setText(getString(R.string.company_code));
            } else {
                loginOperator.setText(getString(R.string.company_code_test));
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_forget_password_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.forget_password_title));
    }

    @Override
    public void initView() {
        super.initView();
    }

    @OnClick(R.id.forget_password_root_layout)
    void rootLayoutClick() {
        InputMethodUtils.closeInputMethod(mContext);
    }

    @OnClick(R.id.forget_next_btn)
    void forgetNextClick() {
        presenter.toLogin(loginPhone, loginOperator, authCode);
    }

    /**
     * Bound to the operator field, its layout and its arrow, so tapping any of them asks the
     * presenter for operator codes for the typed phone.
     */
    @OnClick({R.id.login_operator_layout,R.id.login_operator_arrow,R.id.login_operator})
    void getOperator() {
        presenter.getOperatorCodes(loginPhone);
    }

    @OnTextChanged({R.id.login_operator,R.id.login_auth_code})
    void textChange() {
        presenter.textChange(loginPhone, loginOperator, authCode);
    }

    @OnTextChanged(R.id.login_phone)
    void phoneChange(){
        // Unlike textChange, a phone change also hands the presenter the get-code view.
        presenter.onPhoneChanged(loginPhone, loginOperator, authCode, getCode);
    }

    @Override
    public void setOperatorBean(OperatorBean bean) {
        if (bean != null) {
            // Shows the operator as short name plus code: short name "North" and code "12" give
            // "North(12)". Null clears the field, and either setText also fires textChange through
            // the bound watcher.
            loginOperator.setText(bean.getShortName() + "(" + bean.getCode() + ")");
        } else {
            loginOperator.setText("");
        }
    }

    @Override
    public void setForgetButtonEnable() {
        forgetBtn.setEnabled(true);
        forgetBtn.setBackgroundResource(R.drawable.btn_enable_background);
    }

    @Override
    public void setForgetButtonDisable() {
        forgetBtn.setEnabled(false);
        forgetBtn.setBackgroundResource(R.drawable.btn_disable_background);
    }

    @OnClick(R.id.forget_get_auth_code)
    void getCode() {
        presenter.getCode(loginPhone, loginOperator, getCode, 0, null);
    }

    @Override
    public void disableGetCode(int time) {
        getCode.setEnabled(false);
        getCode.setClickable(false);
        // The label is the retry text followed by the seconds left, so time 30 gives the retry
        // text then "(30s)". Both enabled and clickable are turned off.
        getCode.setText(getString(R.string.get_code_again_text) + "(" + time + "s)");
    }

    @Override
    public void enableGetCode() {
        getCode.setEnabled(true);
        getCode.setClickable(true);
        getCode.setText(getString(R.string.get_code_text));
    }

    @Override
    public void gotoRegister() {
        navigator.navigateToChooseAgentTypeActivity(mContext);
    }

    @Override
    public void gotoSetPassword() {
        navigator.navigateSetPasswordActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter can still be null if the activity is destroyed before initPresenter runs.
        if(presenter!=null){
            presenter.overGetCode();
        }

    }
}
