/*
 * A screen that sets a new password for the phone number saved at login. Typing in either password
 * field calls presenter.textChange, which answers through setBtnEnable or setBtnDisable. saveSet
 * passes the fields and isBack to presenter.resetPassword, which then calls back through gotoCity,
 * gotoBottom or goBack. isBack, read once in initView, also decides what the title bar's back
 * button does.
 */
package com.calrenor.wulin.view.activity.user;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calrenor.wulin.R;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.user.SetPasswordPresenter;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.calrenor.wulin.view.interaction.user.SetPasswordView;
import com.calrenor.wulin.view.ui.INotCheckLogin;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SetPasswordActivity extends BaseActivity implements INotCheckLogin, SetPasswordView {

    @BindView(R.id.set_phone) EditText setPhone;
    @BindView(R.id.set_pwd) EditText setPwd;
    @BindView(R.id.set_pwd_again) EditText setPwdAgain;
    @BindView(R.id.set_btn) Button setBtn;
    @BindView(R.id.iv_pwd_visible) CheckBox ivPwd;
    @BindView(R.id.iv_pwd_again_visible) CheckBox ivPwdAgain;

    SetPasswordPresenter presenter;

    /**
     * Defaults to false when the intent or the extra is missing.
     */
    private boolean isBack;

    @Override
    protected void initPresenter() {
        presenter = PresenterFactory.createPresenter(SetPasswordPresenter.class);
        presenter.setPasswordView(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_set_password_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.set_password_title));
    }

    @Override
    public void initView() {
        super.initView();
        setPhone.setText(SharedPreferenceUtil.getInstance(mContext)
                .getString(SharedPreferenceUtil.LOGIN_PHONE, ""));
        Intent intent = getIntent();
        if(intent != null){
            isBack = intent.getBooleanExtra("isBack", false);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.head_back:
                // With isBack set, the title back button behaves like the system back. Otherwise
                // it opens the bottom activity without finishing this screen. Other ids fall
                // through the switch and do nothing.
                if(isBack){
                    onBackPressed();
                }else {
                    navigator.navigateToBottomActivity(mContext);
                }
                break;
        }
    }

    @OnCheckedChanged(R.id.iv_pwd_visible)
    void disPwd(){
        // The guard skips the change whenever the field has not been bound.
        if(setPwd != null){
            // Checked shows the plain text through HideReturnsTransformationMethod; unchecked
            // masks it again.
            setPwd.setTransformationMethod(ivPwd.isChecked() ?
                    HideReturnsTransformationMethod.getInstance() :
                    PasswordTransformationMethod.getInstance());
            // Moving the cursor to the end keeps it after the last character once the
            // transformation changes.
            setPwd.setSelection(setPwd.getText().length());
        }
    }

    @OnCheckedChanged(R.id.iv_pwd_again_visible)
    void disPwdAgain(){
        if(setPwdAgain != null){
            setPwdAgain.setTransformationMethod(ivPwdAgain.isChecked() ?
                    HideReturnsTransformationMethod.getInstance() :
                    PasswordTransformationMethod.getInstance());
            setPwdAgain.setSelection(setPwdAgain.getText().length());
        }
    }

    @OnTextChanged({R.id.set_pwd, R.id.set_pwd_again})
    void textChange(){
        // Both fields are passed on every edit, so the presenter can compare them. For example,
        // typing in the second field re-checks it against the first.
        presenter.textChange(setPwd, setPwdAgain);
    }

    @Override
    public void setBtnEnable() {
        // Enabled state and background are changed together, so the button always looks the way it
        // behaves.
        setBtn.setEnabled(true);
        setBtn.setBackgroundResource(R.drawable.btn_enable_background);
    }

    @Override
    public void setBtnDisable() {
        setBtn.setEnabled(false);
        setBtn.setBackgroundResource(R.drawable.btn_disable_background);
    }

    @OnClick(R.id.set_btn)
    void saveSet(){
        // Sends the EditTexts and isBack; the presenter reads the values and picks the follow-up
        // callback.
        presenter.resetPassword(setPhone, setPwd, setPwdAgain, isBack);
    }

    @Override
    public void gotoCity() {
        navigator.navigateToPropertySelectCity(mContext);
    }

    @Override
    public void gotoBottom() {
        // The 0 is passed unchanged to the two-argument overload, unlike the back-button path,
        // which uses the one-argument form.
        navigator.navigateToBottomActivity(mContext, 0);
    }

    @Override
    public void goBack() {
        // goBack only finishes this screen, returning to whatever opened it.
        finish();
    }

}
