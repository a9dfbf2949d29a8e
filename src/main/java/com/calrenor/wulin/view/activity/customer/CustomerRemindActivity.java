/*
 * Shows one customer's reminders split into a valid list and an overdue list, and lets the user
 * add, edit or swipe-delete them. initPresenter reads the customer from the intent and asks
 * CustomerRemindPresenter for the swipe menu and the reminder list. The presenter answers through
 * setCreatore, setValidAdapter and setInvalidAdapter. Deleting clears the local reminder through
 * RemindUtils and then asks the presenter to delete the same id. Returning from the add or edit
 * screen with RESULT_OK reloads the list.
 */
package com.calrenor.wulin.view.activity.customer;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calrenor.wulin.R;
import com.calrenor.wulin.adapter.CustomerRemindAdapter;
import com.calrenor.wulin.bean.CustomerRemindBean;
import com.calrenor.wulin.navigation.Navigator;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.customer.CustomerRemindPresenter;
import com.calrenor.wulin.util.RemindUtils;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.calrenor.wulin.view.interaction.customer.CustomerRemindView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class CustomerRemindActivity extends BaseActivity implements CustomerRemindView {


    @BindView(R.id.remind_postdue_tip)
    TextView remindPostdue;
    //未过期提醒
    @BindView(R.id.remindList)
    SwipeMenuListView remindList;
    //过期提醒
    @BindView(R.id.remindOutOfDateList)
    SwipeMenuListView invalidList;

    @Nullable
    @BindView(R.id.noData)
    View noData;

    @BindView(R.id.remindList_layout)
    View remindLay;

    CustomerRemindPresenter presenter;
    CustomerRemindAdapter adapter;
    CustomerRemindAdapter invalidAdapter;

    /**
     * 0 and "" stand until initPresenter reads the extras; getStringExtra returns null when the
     * name extra is absent.
     */
    private long customerId = 0;
    private String customerName = "";

    @Override
    protected void initPresenter() {
        presenter = PresenterFactory.createPresenter(CustomerRemindPresenter.class);
        presenter.setRemindView(this);
        presenter.getSwipeMenuCreator();

        Intent intent = getIntent();
        if (null != intent) {
            customerId = intent.getLongExtra("customerId", 0);
            customerName = intent.getStringExtra("customerName");
        }

        presenter.getRemindList(customerId);

        RemindUtils.getInstance(mContext);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_customer_remind_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();

        head_title.setText(getString(R.string.customer_remind_title));
        head_text.setText(getString(R.string.customer_remind_add));
        head_text.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        super.initView();

        // Both lists swipe left to reveal their menus and share one item-click listener, so
        // tapping a valid or an overdue reminder opens the edit screen; the overdue adapter is
        // marked with setPastdue(true).
        remindList.setOnMenuItemClickListener(menuItemClickListener);
        remindList.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        adapter = new CustomerRemindAdapter(mContext);
        adapter.setOnRemindItemClickListener(onRemindItemClickListener);
        remindList.setAdapter(adapter);

        invalidList.setOnMenuItemClickListener(invalidMenuItemClickListener);
        invalidList.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        invalidAdapter = new CustomerRemindAdapter(mContext);
        invalidAdapter.setPastdue(true);
        invalidAdapter.setOnRemindItemClickListener(onRemindItemClickListener);
        invalidList.setAdapter(invalidAdapter);
    }

    @OnClick(R.id.head_text)
    void toAdd() {
        // Opens the reminder screen with no reminder, while item taps pass the tapped bean
        // instead.
        navigator.navigateToAddCustomerRemindActivity(mContext, null, customerId, customerName);
    }

    /**
     * 点击item进入编辑提醒
     */
    CustomerRemindAdapter.OnRemindItemClickListener onRemindItemClickListener = new CustomerRemindAdapter.OnRemindItemClickListener() {
        @Override
        public void onItemClick(CustomerRemindBean bean) {
            navigator.navigateToAddCustomerRemindActivity(mContext, bean, customerId, customerName);
        }
    };

    /**
     * menulist 侧滑删除有效提醒
     */
    SwipeMenuListView.OnMenuItemClickListener menuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            if (null != adapter && position <= adapter.getCount()){
                CustomerRemindBean bean = adapter.getItem(position);
                // The local reminder is cleared by its id as a string plus its last time, then the
                // presenter is asked to delete the same id.
                RemindUtils.getInstance(mContext).delete("" + bean.getId(), bean.getLastTime());
                presenter.deleteRemind(bean.getId());
            }
            return false;
        }
    };

    /**
     * 侧滑删除过期提醒
     */
    SwipeMenuListView.OnMenuItemClickListener invalidMenuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            if (null != invalidAdapter && position <= invalidAdapter.getCount()){
                CustomerRemindBean bean = invalidAdapter.getItem(position);
                RemindUtils.getInstance(mContext).delete("" + bean.getId(), bean.getLastTime());
                presenter.deleteRemind(bean.getId());
            }
            return false;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Navigator.REMIND_ADD_CODE:
                    presenter.getRemindList(customerId);
                    break;

            }
        }
    }

    @Override
    public void setCreatore(SwipeMenuCreator creatore) {
        remindList.setMenuCreator(creatore);
        invalidList.setMenuCreator(creatore);
    }

    @Override
    public void setValidAdapter(List<CustomerRemindBean> list) {
        // Null and empty are both passed on as null, so the adapter sees a single form of "no
        // items".
        if (null == list || list.size() == 0) {
            adapter.refreshItems(null);
        } else {
            adapter.refreshItems(list);
        }
    }

    @Override
    public void setInvalidAdapter(List<CustomerRemindBean> list) {
        // Visibility is decided from the valid adapter's current count, so it relies on
        // setValidAdapter having filled that adapter first. Example: 3 valid and 0 overdue show
        // the list area and hide the empty view and overdue tip; 0 and 0 show only the empty view;
        // any overdue items show the list area and the tip.
        if (null == list || list.size() == 0) {
            invalidAdapter.refreshItems(null);

            if (null == adapter || adapter.getCount() == 0) {
                remindLay.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            } else {
                remindLay.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);

                remindPostdue.setVisibility(View.GONE);
            }

        } else {
            remindLay.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            remindPostdue.setVisibility(View.VISIBLE);
            invalidAdapter.refreshItems(list);
        }

    }

    @Override
    public void refreshRemind() {
        presenter.getRemindList(customerId);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent before handling; back sets RESULT_OK so the opener
        // sees success when leaving through the header back button.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.head_back:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
