/*
 * Two-step registration screen. initView reads roleType and isComplete from the starting Intent.
 * Step one collects the phone, operator code and SMS code; step two collects a nickname, the
 * password twice and, for roleType 2, an invite code. Each text change and button press is handed
 * to a RegisterPresenter, which calls back through the RegisterView methods here to toggle
 * buttons, run the get-code label, supply an invite code or move on with regSecond. When
 * isComplete is set, initPresenter goes straight to step two, and two back presses within two
 * seconds end with ActivityManager.AppExit.
 */
package com.calrenor.wulin.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calrenor.wulin.R;
import com.calrenor.wulin.dialog.ChooseCountryCodeDialog;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.user.RegisterPresenter;
import com.calrenor.wulin.util.BuildUtils;
import com.calrenor.wulin.util.InputMethodUtils;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.activity.ActivityManager;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.calrenor.wulin.view.interaction.user.RegisterView;
import com.calrenor.wulin.view.ui.INotCheckLogin;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 注册页面
 *
 */
public class RegisterActivity extends BaseActivity implements INotCheckLogin, RegisterView {

    @BindView(R.id.reg_first_layout)
    View firstLay;
    @BindView(R.id.reg_second_layout)
    View secondLay;
    @BindView(R.id.reg_phone)
    EditText regPhone;

    @BindView(R.id.reg_operator_layout)
    View operatorLay;
    @BindView(R.id.reg_operator)
    EditText regOperator;

    @BindView(R.id.reg_get_auth_code)
    TextView getAuthCode;
    @BindView(R.id.reg_auth_code)
    EditText authCode;
    @BindView(R.id.reg_next_step)
    Button regNext;

    @BindView(R.id.reg_pwd_again_layout)
    View pwdLay;
    @Nullable
    @BindView(R.id.reg_invite_code_layout)
    View inviteLay;
    @BindView(R.id.reg_invite_code)
    EditText regInvite;
    @BindView(R.id.reg_pwd)
    EditText regPwd;
    @BindView(R.id.iv_pwd_visible)
    CheckBox ivPwd;
    @BindView(R.id.reg_pwd_again)
    EditText regPwdAgain;
    @BindView(R.id.iv_pwd_again_visible)
    CheckBox ivPwdAgain;
    @BindView(R.id.reg_nickname)
    EditText nickName;
    @BindView(R.id.reg_complete_btn)
    Button completeBtn;
    @BindView(R.id.reg_add_country_code)
    TextView countryCode;

    /**
     * Created lazily in code and reused for later opens.
     */
    ChooseCountryCodeDialog dialog;

    /**
     * Time of the last back press in milliseconds; it starts at 0, so the first press always shows
     * the toast.
     */
    private long mExistTime;
    /**
     * Taken from the "roleType" extra and -1 when missing; 1 and 2 are the values tested, and 2
     * adds the invite-code row.
     */
    private int roleType;
    private boolean isComplete = false;//是否完善资料

    RegisterPresenter presenter;

    /**
     * True only when completing with a roleType of 1 or 2 from the Intent; it is passed on to
     * regComplete.
     */
    boolean isRegRole = false;//是否处于注册角色

    @Override
    protected void initPresenter() {
        // The view is attached before regSecond may run, because regSecond with roleType 2 calls
        // presenter.getInviteCode, whose answer comes back through setInviteCode.
        presenter = PresenterFactory.createPresenter(RegisterPresenter.class);
        presenter.setRegisterView(this);
        // isComplete is only set in initView, so this branch sees it only if initView has already
        // run.
        if (isComplete) {
            regSecond();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_register_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.reg_title));
    }

    @Override
    public void initView() {
        super.initView();

        Intent intent = getIntent();
        if (intent != null) {
            roleType = intent.getIntExtra("roleType", -1);
            isComplete = intent.getBooleanExtra("isComplete", false);
        }
        // When completing, a roleType of 1 or 2 from the Intent marks a role registration; any
        // other value, including -1, is replaced by the stored REG_ROLE_TYPE preference, which is
        // again -1 when absent.
        if(isComplete) {
            if(roleType==1 || roleType==2){
                isRegRole = true;
            }else{
                roleType = SharedPreferenceUtil.getInstance(mContext).getInt(SharedPreferenceUtil.REG_ROLE_TYPE, -1);
            }
        } else {
            //去除运营公司界面
            if (!BuildUtils.isCommunistEdition(mContext)) {
                // Outside that edition the operator row is hidden but still filled from resources,
                // release or test, so the presenter still reads a company code from regOperator.
                operatorLay.setVisibility(View.GONE);
                if (BuildUtils.isApkRelease()) {
                    //生产环境默认填入公司编码
                    regOperator.setText(getString(R.string.company_code));
                } else {
                    regOperator.setText(getString(R.string.company_code_test));
                }
            }
        }
    }

    @OnClick(R.id.country_code_layout)
    void code(){
        // Reusing the instance keeps its arguments, so the REGISTER type is set only once.
        if(dialog==null){
            dialog=new ChooseCountryCodeDialog();
            Bundle bundle=new Bundle();
            bundle.putInt(ChooseCountryCodeDialog.TYPE,ChooseCountryCodeDialog.REGISTER);
            dialog.setArguments(bundle);
        }
        // Skips showing while the dialog is already attached, so a second tap while it is open
        // does nothing.
        if(!dialog.isAdded()) {
            // The listener is set again on every open; the chosen code goes into countryCode,
            // which regNext and getAuthCode pass to the presenter.
            dialog.setOnSubmitListener(new ChooseCountryCodeDialog.onSubmitListener() {
                @Override
                public void onSubmit(String code) {
                    countryCode.setText(""+code);
                }
            });
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            // Both branches show the dialog under the tag "choose_country_code"; a DialogFragment
            // goes through VdsAgent.showDialogFragment.
            if (!(dialog instanceof DialogFragment)) {
                dialog.show(supportFragmentManager, "choose_country_code");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) dialog, supportFragmentManager, "choose_country_code");
            }
        }
    }

    @OnClick(R.id.reg_next_step)
    void regNext() {
        // The widgets themselves are passed, not their text, so the presenter reads the current
        // values.
        presenter.regFirst(regPhone, regOperator, authCode, roleType,countryCode, progressBar);
    }
    @OnClick(R.id.reg_service_contract)
    void serviceContract() {
        navigator.navigateToServiceContract(mContext);
    }

    @OnClick(R.id.reg_root_layout)
    void layoutClick() {
        InputMethodUtils.closeInputMethod(mContext);
    }

    @OnClick(R.id.reg_get_auth_code)
    void getAuthCode() {
        presenter.getCode(regPhone, regOperator, getAuthCode, roleType,countryCode);
    }

    /**
     * 禁用获取验证码按钮
     *
     * @param time 要重新获取验证码的时间
     */
    @Override
    public void disableGetCode(int time) {
        getAuthCode.setEnabled(false);
        getAuthCode.setClickable(false);
        // For a time of 60 the label becomes the get_code_again_text string followed by "(60s)";
        // enabled and clickable are both turned off first.
        getAuthCode.setText(getString(R.string.get_code_again_text) + "(" + time + "s)");
    }

    /**
     * 启用获取验证码按钮
     */
    @Override
    public void enableGetCode() {
        getAuthCode.setEnabled(true);
        getAuthCode.setClickable(true);
        getAuthCode.setText(getString(R.string.get_code_text));
    }

    @OnTextChanged({R.id.reg_phone, R.id.reg_operator, R.id.reg_auth_code})
    void textChange() {
        // initView's regOperator.setText fires this watcher, and watchers can fire before
        // initPresenter has set presenter; the check skips those calls.
        if (presenter != null) {
            presenter.onTextChanged(regPhone, regOperator, authCode, getAuthCode);
        }
    }

    @Override
    public void setRegButtonEnable() {
        regNext.setEnabled(true);
        regNext.setBackgroundResource(R.drawable.btn_enable_background);
    }
    @Override
    public void setRegButtonDisable() {
        regNext.setEnabled(false);
        regNext.setBackgroundResource(R.drawable.btn_disable_background);
    }

    @Override
    public void regSecond() {
        // Only roleType 2 lights the password row, shows the invite-code row and asks the
        // presenter for a code.
        if (roleType == 2) {
            pwdLay.setBackgroundResource(R.color.white);
            inviteLay.setVisibility(View.VISIBLE);
            presenter.getInviteCode();
        }

        firstLay.setVisibility(View.GONE);
        secondLay.setVisibility(View.VISIBLE);

        // With the title back button hidden, the hardware back key, handled in onKeyDown, is the
        // way out of step two.
        head_back.setVisibility(View.GONE);
    }

    @OnClick(R.id.have_reg_to_login_layout)
    void toLogin(){
        navigator.navigateToLogin(mContext);
    }

    @Override
    public void setInviteCode(String code) {
        if (regInvite != null) {
            regInvite.setText(code);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Example: with mExistTime 0, a press at 10000 ms shows the toast and stores 10000; a
            // press at 11500 ms is 1500 ms later, within 2000, so AppExit runs; a press at 12500
            // ms would instead show the toast again.
            if (System.currentTimeMillis() - mExistTime > 2 * 1000) {
                UIUtils.showToast(mContext, getString(R.string.exit_app));
                mExistTime = System.currentTimeMillis();
            } else {
                ActivityManager.getInstance().AppExit();
            }
            // Returning true consumes the back key, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnCheckedChanged(R.id.iv_pwd_visible)
    void disPwd() {
        if (regPwd != null) {
            // Checked shows the text as typed and unchecked masks it; setSelection then puts the
            // cursor after the last character.
            regPwd.setTransformationMethod(ivPwd.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            regPwd.setSelection(regPwd.getText().length());
        }
    }

    @OnCheckedChanged(R.id.iv_pwd_again_visible)
    void disPwdAgain() {
        if (regPwdAgain != null) {
            regPwdAgain.setTransformationMethod(ivPwdAgain.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            regPwdAgain.setSelection(regPwdAgain.getText().length());
        }
    }

    @OnTextChanged({R.id.reg_nickname, R.id.reg_pwd, R.id.reg_pwd_again})
    void regTextChange() {
        presenter.regTextChanged(nickName, regPwd, regPwdAgain);
    }

    @OnClick(R.id.reg_complete_btn)
    void regComplete() {
        presenter.regComplete(nickName, regPwd, regPwdAgain, regInvite, isRegRole,roleType,progressBar);
    }

    @Override
    public void setCompleteButtonEnable() {
        completeBtn.setEnabled(true);
        completeBtn.setBackgroundResource(R.drawable.btn_enable_background);
    }
    @Override
    public void setCompleteButtonDisable() {
        completeBtn.setEnabled(false);
        completeBtn.setBackgroundResource(R.drawable.btn_disable_background);
    }

    @Override
    public void gotoSelectCity() {
        navigator.navigateToPropertySelectCity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is only set in initPresenter, so the check covers a destroy before that ran;
        // overGetCode tells the presenter the screen is gone.
        if(presenter!=null) {
            presenter.overGetCode();
        }
    }
}
