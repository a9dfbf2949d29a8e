/*
 * Lists the user's friends on a pull-to-refresh screen whose adapter can ask to call a friend.
 * initPresenter connects MyFriendsPresenter to this view and asks it for the list data, while
 * initView installs MyFriendsAdapter with a call listener before the base setup runs. A call
 * request with a blank number is dropped; otherwise a dialog shows the number and dials it when
 * its button is tapped.
 */
package com.calrenor.wulin.view.activity.user;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;

import com.calrenor.wulin.R;
import com.calrenor.wulin.adapter.MyFriendsAdapter;
import com.calrenor.wulin.bean.FriendsBean;
import com.calrenor.wulin.dialog.WulinDailog;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.user.MyFriendsPresenter;
import com.calrenor.wulin.util.AndroidUtils;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.view.activity.BasePullToRefreshActivity;
import com.calrenor.wulin.view.interaction.user.MyFriendsView;
import com.growingio.android.sdk.agent.VdsAgent;

public class MyFriendsActivity extends BasePullToRefreshActivity<FriendsBean> implements MyFriendsView {
    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void initPresenter() {
        // presenter is a field of the base class; the list load is requested as soon as this view
        // is attached to it.
        presenter = PresenterFactory.createPresenter(MyFriendsPresenter.class);
        presenter.setRefreshView(this);
        presenter.getListData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_friends_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.my_friends_title));
    }

    @Override
    public void initView() {
        // The adapter and its call listener are assigned before super.initView() runs, so the base
        // setup already finds this adapter in place.
        adapter = new MyFriendsAdapter(mContext);
        ((MyFriendsAdapter)adapter).setOnCallListener(onCallListener);
        super.initView();
    }

    MyFriendsAdapter.OnCallListener onCallListener = new MyFriendsAdapter.OnCallListener(){
        @Override
        public void onCall(final String phone) {
            // Blank or missing numbers produce no dialog at all.
            if(StringUtils.isBlank(phone)){
                return;
            }

            WulinDailog dailog = WulinDailog.newInstance(phone,getString(R.string.dialog_call_friends_btn));
            dailog.setOnBtnClickListener(new WulinDailog.OnBtnClickListener() {
                @Override
                public void OnBtnClickCallback(View v) {
                    // Dials the number captured by onCall, which is final so this inner listener
                    // can read it.
                    AndroidUtils.call(mContext,phone);
                }
            });
            FragmentManager fm = getSupportFragmentManager();
            if (!(dailog instanceof DialogFragment)) {
                dailog.show(fm, "dialog_call_phone");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) dailog, fm, "dialog_call_phone");
            }
        }
    };
}
