/*
 * Lets the user edit a nickname and returns it to the caller as an activity result. initView
 * pre-fills the field from the "nickname" extra. change enables the title-bar save text only while
 * the input is not blank. Saving hands the EditText to SetNicknamePresenter, which calls setNick
 * to finish with RESULT_OK and the new value.
 */
package com.calrenor.wulin.view.activity.user;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.calrenor.wulin.R;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.user.SetNicknamePresenter;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.calrenor.wulin.view.interaction.user.SetNicknameView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SetNicknameActivity extends BaseActivity implements SetNicknameView {

    @BindView(R.id.my_account_set_nickname) EditText nickname;

    SetNicknamePresenter presenter;

    @Override
    protected void initPresenter() {
        presenter = PresenterFactory.createPresenter(SetNicknamePresenter.class);
        presenter.setNicknameView(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_nickname_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.my_account_set_nickname_title));
        head_text.setVisibility(View.VISIBLE);
        head_text.setText(getString(R.string.my_account_set_nickname_save));
        // Save starts disabled and is enabled only when change sees non-blank text.
        head_text.setEnabled(false);
        head_text.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The presenter receives the EditText itself and reads the value there.
                presenter.saveChange(nickname);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        if(intent != null){
            // A missing extra gives null, and TextView shows null as empty text.
            nickname.setText(intent.getStringExtra("nickname"));
        }
    }

    @OnTextChanged(R.id.my_account_set_nickname)
    void change(Editable editable){
        // For text that StringUtils.isBlank rejects, such as an empty field, save is disabled;
        // otherwise the cursor moves to the end and save is enabled.
        if(!StringUtils.isBlank(editable.toString())){
            nickname.setSelection(editable.toString().length());
            // The isEnabled checks skip setEnabled when the state would not change.
            if(!head_text.isEnabled()){
                head_text.setEnabled(true);
            }
        }else {
            if(head_text.isEnabled()){
                head_text.setEnabled(false);
            }
        }
    }

    @Override
    public void setNick(String nick){
        Intent intent = new Intent();
        // The result uses the same "nickname" key that initView reads, so the caller can pass the
        // value back in unchanged.
        intent.putExtra("nickname", nick);
        setResult(RESULT_OK, intent);
        finish();
    }

}
