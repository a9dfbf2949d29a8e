/*
 * Lists customers for one project, lets the user select several, and forwards them to the
 * add-customer flow. The project id and name arrive as intent extras; the name is shown in the
 * header label and the id is passed to CustomerPresenter before the first list load. Typing in the
 * name/phone box reruns the presenter's search. Adapter selection callbacks keep selectList, the
 * "selected N" label and the bottom bar in step. A successful add-customer result closes this
 * screen as well.
 */
package com.calrenor.wulin.view.activity.customer;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calrenor.wulin.R;
import com.calrenor.wulin.adapter.CustomerAdapter;
import com.calrenor.wulin.bean.CustomerBean;
import com.calrenor.wulin.bean.UserBean;
import com.calrenor.wulin.dialog.WulinDailog;
import com.calrenor.wulin.navigation.Navigator;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.customer.CustomerPresenter;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.activity.BasePullToRefreshActivity;
import com.calrenor.wulin.view.interaction.customer.CustomerView;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class CustomerActivity extends BasePullToRefreshActivity<CustomerBean> implements  CustomerView {

    @BindView(R.id.property_name)
    TextView propertyName;
    @BindView(R.id.customer_select)
    TextView cusSel;
    @BindView(R.id.custoemr_layout)
    View cusLay;

    /**
     * Customers currently ticked in the adapter, in tick order; created in initView and changed
     * only by onCustomerSelectedListener.
     */
    List<CustomerBean> selectList;
    /**
     * Stays 0 when the intent lacks the extra.
     */
    long projectId = 0;
    String projectName;

    @Override
    protected void initPresenter() {
        presenter = PresenterFactory.createPresenter(CustomerPresenter.class);
        presenter.setRefreshView(this);

        Intent intent = getIntent();
        if (null != intent) {
            projectId = intent.getLongExtra("projectId", 0);
            projectName = intent.getStringExtra("projectName");

            // A missing or blank name becomes "" so the label and later navigation calls never
            // receive null.
            if (StringUtils.isBlank(projectName))
                projectName = "";

            propertyName.setText(projectName);

            ((CustomerPresenter) presenter).setProjectId(projectId);
        }

        presenter.getListData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_customer;
    }

    @Override
    public void initTitle() {
        super.initTitle();

        head_title.setText(getString(R.string.customer_list_title));
    }

    @Override
    public void initView() {
        selectList = new ArrayList<>();

        // The label is built as prefix + count + unit, so at this point it shows a count of 0.
        cusSel.setText(getString(R.string.customer_list_have_select) + selectList.size() + getString(R.string.customer_list_have_select_unit));

        adapter = new CustomerAdapter(mContext);
        ((CustomerAdapter) adapter).setOnCustomerSelectedListener(onCustomerSelectedListener);
        super.initView();
    }

    /**
     * Shows the bottom bar only on the change to a non-empty selection and hides it only on the
     * change back to empty. Example: first tick gives size 1 while the bar is GONE, so it becomes
     * VISIBLE; a second tick changes nothing. A bar left INVISIBLE is touched by neither branch.
     */
    void updateBottomBar() {
        if (null != selectList && selectList.size() > 0 && cusLay.getVisibility() == View.GONE) {
            cusLay.setVisibility(View.VISIBLE);
        } else if ((null == selectList || selectList.size() == 0) && cusLay.getVisibility() == View.VISIBLE) {
            cusLay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @OnClick(R.id.customer_add_layout)
    void add() {
        // With no user nothing happens. Agent type 1 is gated on status: 2 shows an audit notice,
        // 3 goes straight to adding, any other status shows a dialog whose button opens the
        // attach-store screen. Other agent types add directly.
        UserBean user = getApp().getUserBean();
        if (null != user) {
            if (user.getAgentType() == 1) {
                WulinDailog dailog;
                if (user.getStatus() == 2) {
                    dailog = WulinDailog.newInstance(getString(R.string.improve_person_door_body_audit), getString(R.string.dialog_know_btn));
                    FragmentManager f = getSupportFragmentManager();
                    // Dialogs that are DialogFragments are shown through VdsAgent so the display
                    // is reported to the analytics agent; anything else is shown directly.
                    if (!(dailog instanceof DialogFragment)) {
                        dailog.show(f, "store_audit");
                    } else {
                        VdsAgent.showDialogFragment((DialogFragment) dailog, f, "store_audit");
                    }
                } else if (user.getStatus() != 3) {
                    dailog = WulinDailog.newInstance(false, getString(R.string.dialog_reg_role_title), getString(R.string.improve_person_door_body), getString(R.string.improve_person_door_head),
                            true, getString(R.string.dialog_btn_cancel));
                    dailog.setOnBtnClickListener(new WulinDailog.OnBtnClickListener() {
                        @Override
                        public void OnBtnClickCallback(View v) {
                            navigator.navigateToAttachStoreActivity(mContext);
                        }
                    });
                    FragmentManager f = getSupportFragmentManager();
                    if (!(dailog instanceof DialogFragment)) {
                        dailog.show(f, "attach_store");
                    } else {
                        VdsAgent.showDialogFragment((DialogFragment) dailog, f, "attach_store");
                    }
                } else {
                    navigator.navigateToAddCustomerActivity(mContext, false, projectId, projectName);
                }

            } else {
                navigator.navigateToAddCustomerActivity(mContext, false, projectId, projectName);
            }
        }

    }

    @OnTextChanged(R.id.customer_name_tel)
    void change(Editable editable) {
        ((CustomerPresenter) presenter).setNameOrPhone(editable.toString());
        ((CustomerPresenter) presenter).search();
    }


    @OnClick(R.id.customer_btn)
    void save() {
        // One selection opens add-customer prefilled with that customer's name and phone, then
        // finishes this screen. Two or more are batch-saved through the presenter. None shows a
        // toast.
        if (null != selectList && selectList.size() != 0) {
            if (selectList.size() == 1) {
                CustomerBean cus = selectList.get(0);
                navigator.navigateToAddCustomerActivity(mContext, cus.getCustName(), cus.getCustPhone(), "", false, projectId, projectName);
                finish();
            } else {
                ((CustomerPresenter) presenter).saveBatch(selectList);
            }

        } else {
            UIUtils.showToast(mContext, getString(R.string.customer_list_no_tip));
        }
    }

    @Override
    public void close() {
        finish();
    }

    CustomerAdapter.OnCustomerSelectedListener onCustomerSelectedListener = new CustomerAdapter.OnCustomerSelectedListener() {

        @Override
        public void onSelected(CustomerBean bean) {
            // Each callback updates the list, rewrites the count label, then lets updateBottomBar
            // react to the new size.
            selectList.add(bean);

            cusSel.setText(getString(R.string.customer_list_have_select) + selectList.size() + getString(R.string.customer_list_have_select_unit));
            updateBottomBar();
        }

        @Override
        public void onUnSelected(CustomerBean bean) {
            // remove drops the first element equal to bean; the size falls by one only if it was
            // present.
            selectList.remove(bean);

            cusSel.setText(getString(R.string.customer_list_have_select) + selectList.size() + getString(R.string.customer_list_have_select_unit));
            updateBottomBar();
        }
    };




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an add-customer request that returned RESULT_OK closes this list; cancelled or
        // other results leave it open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Navigator.ADD_CUSTOMER_REQUEST:
                    close();
                    break;
            }
        }
    }
}
