/*
 * Lists broker companies so the user can pick one, and returns the pick to the caller.
 * initPresenter creates the presenter, registers this activity as its view and asks for every
 * company, and the results arrive through refreshAdapter. Typing in the search field calls change,
 * which requests the companies again with the typed text. Touching the side bar jumps the list to
 * the first company under the touched letter. Tapping a row puts its CompanyBean into the result
 * Intent with RESULT_OK and closes the screen.
 */
package com.calrenor.wulin.view.activity.user;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.calrenor.wulin.R;
import com.calrenor.wulin.adapter.BrokerCompanyAdapter;
import com.calrenor.wulin.bean.CompanyBean;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.user.BrokerCompanyPresenter;
import com.calrenor.wulin.view.activity.BaseListActivity;
import com.calrenor.wulin.view.interaction.user.BrokerCompanyView;
import com.calrenor.wulin.widget.MySideBar;

import java.util.List;

/**
 * 经纪公司列表
 */

public class BrokerCompanyActivity extends BaseListActivity implements BrokerCompanyView {

    BrokerCompanyPresenter presenter;


    @BindView(R.id.myview)
    MySideBar sideBar;

    @BindView(R.id.big_letter)
    TextView bigLet;

    @Override
    protected void initPresenter() {
        // The first load passes a null filter, while the search path passes the field's text.
        presenter = PresenterFactory.createPresenter(BrokerCompanyPresenter.class);

        presenter.setCompanyView(this);
        //获取所有经纪公司
        presenter.getAllCompany(null);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_broker_company;
    }

    @Override
    public void initTitle() {
        super.initTitle();

        head_title.setText(getString(R.string.broker_company_title));
    }

    @Override
    public void initView() {
        // The adapter is assigned before super.initView() is called, so whatever the base setup
        // does with adapter sees this BrokerCompanyAdapter.
        adapter = new BrokerCompanyAdapter(mContext);
        super.initView();

        sideBar.setOnTouchingLetterChangedListener(onTouchingLetterChangedListener);
    }

    MySideBar.OnTouchingLetterChangedListener onTouchingLetterChangedListener = new MySideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            // Only the first character of the touched letter is shown, uppercased; for example, a
            // touch on "b" shows "B" in the overlay.
            bigLet.setText(s.toUpperCase().charAt(0) + "");
            bigLet.setVisibility(View.VISIBLE);
            // The adapter is queried with the lowercased first character; -1 means no section
            // starts with that letter, and the list then stays where it is.
            int position = ((BrokerCompanyAdapter) adapter).getPositionForSection(s.toLowerCase().charAt(0));
            if (position != -1) {
                mainList.setSelection(position);
            }
        }

        @Override
        public void onTouchingOutChanged() {
            // Hides the big-letter overlay once the touch leaves the side bar.
            bigLet.setVisibility(View.GONE);
        }
    };

    //item点击
    @Override
    protected void itemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapter != null && adapter.getCount() >= i) {
            // The row item is cast to CompanyBean, so the adapter must hold CompanyBean items.
            CompanyBean companyBean = (CompanyBean) adapter.getItem(i);

            Intent intent = new Intent();
            // The caller reads the chosen company back from the "companyBean" extra of the result.
            intent.putExtra("companyBean", companyBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void refreshAdapter(List datas) {
        // A null result and an empty result both clear the list by passing null to refreshItems.
        if (datas == null || datas.size() == 0) {
            adapter.refreshItems(null);
        } else {
            adapter.refreshItems(datas);
        }
    }

    @OnTextChanged(R.id.company_search)
    void change(Editable editable) {
        // Each text change issues a new request with the field's full current text; a cleared
        // field sends "".
        presenter.getAllCompany(editable.toString());
    }
}
