/*
 * Lists cities loaded by PurposeCityPresenter. A tapped city is returned to the calling screen as
 * the "cityBean" extra with RESULT_OK, and the screen then finishes. The list uses the same
 * CityAdapter as the city selection screen, and the adapter is assigned before the base class's
 * view setup runs.
 */
package com.calrenor.wulin.view.activity.city;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrenor.wulin.R;
import com.calrenor.wulin.adapter.CityAdapter;
import com.calrenor.wulin.bean.CityBean;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.city.PurposeCityPresenter;
import com.calrenor.wulin.view.activity.BasePullToRefreshActivity;
import com.calrenor.wulin.view.interaction.city.PurposeCityView;

public class PurposeCityActivity extends BasePullToRefreshActivity<CityBean> implements PurposeCityView {


    @Override
    protected void initPresenter() {
        // The presenter is given this screen as its refresh view before loading, so the loaded
        // list can be shown here.
        presenter = PresenterFactory.createPresenter(PurposeCityPresenter.class);
        presenter.setRefreshView(this);
        presenter.getListData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_purpose_city_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.purpose_city_title));
    }

    @Override
    public void initView() {
        adapter = new CityAdapter(mContext);
        super.initView();
    }

    @Override
    protected void itemClick(AdapterView<?> parent,View view,int position,long id) {
        // Taps on an empty list are ignored.
        if(adapter==null||adapter.getCount()==0){
            return;
        }
        // Positions are one-based, so position p returns item p-1. With 3 items, positions 1 to 3
        // return a city and position 4 is ignored.
        if(position <= adapter.getCount()) {
            CityBean cityBean =(CityBean)adapter.getItem(position-1);
            Intent intentBackToAddCustomer = new Intent();
            intentBackToAddCustomer.putExtra("cityBean",cityBean);
            setResult(Activity.RESULT_OK,intentBackToAddCustomer);

            finish();
        }
    }


}
