/*
 * Screen that asks whether to register as a broker store or as a broker member. It hides the back
 * button and blanks the title, and each of its two choices opens the register screen through
 * navigator with the same flag but a different type value.
 */
package com.calrenor.wulin.view.activity.user;

import android.view.View;

import butterknife.OnClick;

import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.BaseActivity;

/**
 * 选择成为经纪门店还是经纪会员对话框
 */

public class ChooseAgentTypeActivity extends BaseActivity {

    @Override
    protected void initPresenter() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_choose_agent_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText("");
        // With the back button hidden, the two choices are the only controls on the screen.
        head_back.setVisibility(View.GONE);
    }

    @OnClick(R.id.choose_agent_door)
    void door(){
        // The store choice passes type 1; the member choice below passes 2.
        navigator.navigateToRegisterActivity(mContext,true,1);
    }

    @OnClick(R.id.choose_agent_member)
    void member(){

        navigator.navigateToRegisterActivity(mContext,true,2);
    }
}
