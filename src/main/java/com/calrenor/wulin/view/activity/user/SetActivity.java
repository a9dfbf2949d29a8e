/*
 * A settings screen where each row either navigates through navigator or hands the action to
 * SetPresenter. The presenter reports back through the SetView callbacks gotoLogin, gotoBottom and
 * gotoSetPassword. initPresenter creates the presenter and registers this activity as its view.
 * initView hides the switch-account row unless BuildUtils.isCommunistEdition returns true.
 * onResume refreshes the gesture-password label on every return, so a change made on the gesture
 * screen shows when the user comes back.
 */
package com.calrenor.wulin.view.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrenor.wulin.R;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.user.SetPresenter;
import com.calrenor.wulin.util.BuildUtils;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.view.activity.ActivityManager;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.calrenor.wulin.view.interaction.user.SetView;

public class SetActivity extends BaseActivity implements SetView {

    @BindView(R.id.user_set_switch_account_layout) View switchLay;
    @BindView(R.id.user_set_hand) TextView handView;

    SetPresenter presenter;

    @Override
    protected void initPresenter() {
        presenter = PresenterFactory.createPresenter(SetPresenter.class);
        presenter.setSetView(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_set_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.user_set_title));
    }

    @Override
    public void initView() {
        super.initView();
        if(!BuildUtils.isCommunistEdition(mContext)){
            // Only the layout row is hidden here; its click handler stays bound.
            switchLay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guard skips the label update whenever handView has not been bound.
        if(handView != null){
            // A missing preference reads as false, so a user who never set a gesture sees the
            // closed label.
            boolean isOpen = SharedPreferenceUtil.getInstance(mContext)
                    .getBoolean(SharedPreferenceUtil.GESTURE_KEY,false);
            handView.setText(isOpen ? getString(R.string.user_set_hand_open)
                    : getString(R.string.user_set_hand_close));
        }
    }

    @OnClick({R.id.user_set_hand_pwd_layout, R.id.user_set_hand_pwd_arrow})
    void gesture(){
        navigator.navigateToGesturePasswordActivity(mContext);
    }

    @OnClick(R.id.user_set_exit)
    void exit(){
        presenter.exit();
    }

    @OnClick({R.id.user_set_about_us_layout, R.id.user_set_about_us_arrow})
    void about(){
        navigator.navigateToAboutUsActivity(mContext);
    }

    @OnClick({R.id.user_set_switch_account_layout, R.id.user_set_switch_account_arrow})
    void switchAccount(){
        // Switching account starts a presenter request instead of navigating directly.
        presenter.getOperatorCodes();
    }

    @OnClick(R.id.user_set_change_pwd_layout)
    void changePwd(){
        presenter.changePwd();
    }

    @OnClick({R.id.user_set_feedback_layout, R.id.user_set_feedback_arrow})
    void feedback(){
        navigator.navigateToFeedbackActivity(mContext);
    }

    @Override
    public void gotoLogin(){
        // Closes the activity ActivityManager tracks as the bottom one, then opens login and
        // finishes this screen, so back from login does not land on settings.
        ActivityManager.getInstance().finishBottomActivity();
        navigator.navigateToLogin(mContext);
        finish();
    }

    @Override
    public void gotoBottom() {
        navigator.navigateToBottomActivity(mContext, 0);
        // Finishing here removes settings from the stack once the bottom activity is shown.
        finish();
    }

    @Override
    public void gotoSetPassword() {
        navigator.navigateToUpdatePasswordActivity(mContext);
    }

}
