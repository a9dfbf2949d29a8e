/*
 * Feedback form screen that passes its input handling to UserFeedbackPresenter. Text changes, type
 * clicks and the submit click are forwarded together with the views the presenter needs.
 * setSubEnable and setSubDisable switch the submit button on or off, and back closes the screen.
 */
package com.calrenor.wulin.view.activity.user;

import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calrenor.wulin.R;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.user.UserFeedbackPresenter;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.calrenor.wulin.view.interaction.user.UserFeedbackView;

/**
 *  意见反馈
 */
public class UserFeedbackActivity extends BaseActivity implements UserFeedbackView {
    @BindView(R.id.user_feedback_soft_type) RadioButton softType;
    @BindView(R.id.user_feedback_bussniss_type) RadioButton busType;
    @BindView(R.id.user_feedback_other_type) RadioButton otherType;
    @BindView(R.id.feedbackContent) EditText feedbackContent;
    @BindView(R.id.feedback_character_num) TextView characterNum;
    @BindView(R.id.feedback_sub) Button subBtn;

    @BindView(R.id.user_feedback_phone) EditText phone;
    @BindView(R.id.user_feedback_email) EditText email;

    UserFeedbackPresenter presenter;

    @Override
    protected void initPresenter() {
        presenter = PresenterFactory.createPresenter(UserFeedbackPresenter.class);
        // The view is attached right after creation so the presenter can call back into this
        // screen.
        presenter.setFeedbackView(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_feedback_layout;
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.user_feedback_title));
    }

    @OnTextChanged(R.id.feedbackContent) void change(Editable editable){
        // The edit field and counter are passed with the text so the presenter can update the
        // character count.
        presenter.change(editable,feedbackContent, characterNum);
    }

    @OnClick({R.id.user_feedback_soft_type,R.id.user_feedback_bussniss_type,R.id.user_feedback_other_type}) void type(View v){
        // The clicked view is not passed on; the presenter receives all three buttons and reads
        // their state itself.
        presenter.chooseType(softType, busType, otherType);
    }

    @OnClick(R.id.feedback_sub) void save(){
        presenter.save(feedbackContent, phone, email);
    }

    @Override
    public void setSubEnable() {
        // Checking the current state first means repeated calls change nothing, and the background
        // changes only on a real switch.
        if (!subBtn.isEnabled()) {
            subBtn.setBackgroundResource(R.drawable.btn_enable_background);
            subBtn.setEnabled(true);
        }
    }

    @Override
    public void setSubDisable() {
        if (subBtn.isEnabled()) {
            subBtn.setBackgroundResource(R.drawable.btn_disable_background);
            subBtn.setEnabled(false);
        }
    }

    @Override
    public void back() {
        // Closing the form finishes the activity.
        finish();
    }
}
