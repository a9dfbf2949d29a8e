/*
 * Lets the user pick a city from a list loaded by CitySelectPresenter, or take the city the
 * presenter locates. Locating starts once location permission is held, on older platforms at once.
 * A list tap or a tap on the located-city label saves the chosen city's name, id, pid and level in
 * shared preferences. Each key is the preference key plus "_" plus the stored login phone.
 * toChoose then either returns the CityBean to the caller or moves on to the next screen,
 * depending on the disClose intent extra.
 */
package com.calrenor.wulin.view.activity.city;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrenor.wulin.R;
import com.calrenor.wulin.adapter.CityAdapter;
import com.calrenor.wulin.bean.CityBean;
import com.calrenor.wulin.bean.LocationBean;
import com.calrenor.wulin.dialog.WulinDailog;
import com.calrenor.wulin.presentation.PresenterFactory;
import com.calrenor.wulin.presentation.city.CitySelectPresenter;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.activity.BasePullToRefreshActivity;
import com.calrenor.wulin.view.interaction.city.CitySelectView;
import com.calrenor.wulin.view.ui.INotCheckLogin;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class CitySelectActivity extends BasePullToRefreshActivity<CityBean> implements INotCheckLogin,CitySelectView {

    /**
     * Matched in onRequestPermissionsResult to tell this screen's location request apart from any
     * other.
     */
    private static final int REQUEST_PERMISSION_CODE = 1;

    @BindView(R.id.location_city_text)
    TextView loc_city;

    /**
     * Filled by setCityBean. While it is null, a tap on the located-city label opens a dialog
     * instead of saving a city.
     */
    CityBean cityBean;

    // When true, the chosen city is returned to the caller instead of navigating on
    boolean disClose = false;

    @Override
    protected void initPresenter() {

        // The list load and the location request both start during presenter setup.
        presenter = PresenterFactory.createPresenter(CitySelectPresenter.class);
        presenter.setRefreshView(this);
        presenter.getListData();

        requestLocationPermission();

    }

    /**
     * From API 23 (M) onward location needs a runtime grant. Only fine location is checked, but
     * both fine and coarse are requested together. Below M the presenter locates straight away.
     */
    public void requestLocationPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION_CODE);
            } else {
                ((CitySelectPresenter)presenter).location();
            }
        }else{
            ((CitySelectPresenter)presenter).location();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE:
                // If request is cancelled, the result arrays are empty.
                boolean accepted=grantResults.length>0&&grantResults[0]==PERMISSION_GRANTED;
                if(!accepted){
                    Toast.makeText(this, getString(R.string.refuse_locate_permission_message), Toast.LENGTH_SHORT).show();
                }else{
                    ((CitySelectPresenter)presenter).location();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_city_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.city_select_title));

        Intent intent = getIntent();
        if(intent!=null){
            // A missing extra counts as false. When it is true the back button shows a close icon;
            // otherwise the back button is hidden.
            disClose = intent.getBooleanExtra("disClose",false);

            if(disClose){
                head_back.setImageResource(R.mipmap.close);
            }else{
                head_back.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void initView() {
        // The adapter is assigned before the base class's view setup runs.
        adapter = new CityAdapter(mContext);
        super.initView();
    }

    @Override
    public void setLocationCity(String city) {

        loc_city.setText(city);

    }

    @Override
    public void setCityBean(CityBean bean) {
        this.cityBean = bean;
    }

    @Override
    protected void itemClick(AdapterView<?> parent,View view,int position,long id) {
        // Positions are taken as one-based, so position p selects item p-1. With 5 items, position
        // 5 selects item 4 and position 6 returns here.
        if(adapter==null||adapter.getCount()<position){
            return;
        }
        CityBean bean = (CityBean)adapter.getItem(position-1);
        setCityBean(bean);
        setLocationCity(bean.getName());

        SharedPreferenceUtil spUtil = SharedPreferenceUtil.getInstance(mContext);
        // Because each key ends with the login phone, each logged-in account keeps its own chosen
        // city.
        spUtil.setString(SharedPreferenceUtil.SELECT_CITY+"_"+spUtil.getString(SharedPreferenceUtil.LOGIN_PHONE,""), bean.getName());
        spUtil.setLong(SharedPreferenceUtil.SELECT_CITY_CODE+"_"+spUtil.getString(SharedPreferenceUtil.LOGIN_PHONE,""), bean.getId());
        spUtil.setLong(SharedPreferenceUtil.SELECT_CITY_PID+"_"+spUtil.getString(SharedPreferenceUtil.LOGIN_PHONE,""), bean.getPid());
        spUtil.setInt(SharedPreferenceUtil.SELECT_CITY_LEVEL+"_"+spUtil.getString(SharedPreferenceUtil.LOGIN_PHONE,""), bean.getLevel());

        // Reuses the app-wide LocationBean if there is one, otherwise creates it, then overwrites
        // its id, level, name and pid with the chosen city.
        LocationBean locationBean = getApp().getLocationBean()!=null?getApp().getLocationBean():new LocationBean();
        locationBean.setId(cityBean.getId());
        locationBean.setLevel(cityBean.getLevel());
        locationBean.setName(cityBean.getName());
        locationBean.setPid(cityBean.getPid());
        getApp().setLocationBean(locationBean);
        LogUtil.i(">>>>选择城市locationBean:" + locationBean.toString());

        toChoose();

    }

    @OnClick(R.id.location_city_text)
    void cityClick(){
        String city = UIUtils.getViewText(loc_city);
        // The label text decides the action. The failure text retries locating and shows the
        // in-progress text. The in-progress text does nothing. Any other text is treated as a
        // located city name.
        if(getString(R.string.location_faile_txt).equals(city)){
            ((CitySelectPresenter)presenter).location();
            setLocationCity(getString(R.string.location_is_on));
        }else if(getString(R.string.location_is_on).equals(city)){
            // still locating, nothing to do yet
        }else {
            // The same four preferences as a list tap are saved here, but the app's LocationBean
            // is not updated on this path.
            if (cityBean != null) {
                SharedPreferenceUtil spUtil = SharedPreferenceUtil.getInstance(mContext);
                spUtil.setLong(SharedPreferenceUtil.SELECT_CITY_CODE + "_" + spUtil.getString(SharedPreferenceUtil.LOGIN_PHONE, ""), cityBean.getId());
                spUtil.setLong(SharedPreferenceUtil.SELECT_CITY_PID + "_" + spUtil.getString(SharedPreferenceUtil.LOGIN_PHONE, ""), cityBean.getPid());
                spUtil.setInt(SharedPreferenceUtil.SELECT_CITY_LEVEL + "_" + spUtil.getString(SharedPreferenceUtil.LOGIN_PHONE, ""), cityBean.getLevel());
                spUtil.setString(SharedPreferenceUtil.SELECT_CITY + "_" + spUtil.getString(SharedPreferenceUtil.LOGIN_PHONE, ""), cityBean.getName());
                toChoose();
            } else {
                // The label text is formatted into the dialog content. The dialog only informs the
                // user and nothing is saved.
                String content = String.format(getString(R.string.dialog_select_city_content), city);
                WulinDailog dailog = WulinDailog.newInstance(false, getString(R.string.dialog_select_city_title),
                        content, getString(R.string.dialog_know_btn), false, null);
                dailog.show(getSupportFragmentManager(), "location_city");
            }
        }
    }

    /**
     * In return mode the selected cityBean goes back as the "cityBean" extra with RESULT_OK and
     * the screen finishes. Otherwise the next screen depends on a stored flag and the user's agent
     * type.
     */
    void toChoose(){
        if(disClose){
            Intent intent = new Intent();
            intent.putExtra("cityBean",cityBean);
            setResult(Activity.RESULT_OK,intent);

            finish();
        }else{
            boolean flag = SharedPreferenceUtil.getInstance(mContext).getBoolean(SharedPreferenceUtil.IMPROVE_PERSON_DISABLE,false);

            // The improve-person screen opens only when the IMPROVE_PERSON_DISABLE flag is true
            // and agent type is 1. Every other case opens the bottom activity with index 0.
            if(flag&&getApp().getUserBean().getAgentType()==1){
                navigator.navigateToImprovePersonActivity(mContext,false);
            }else{
                navigator.navigateToBottomActivity(mContext,0);
            }
        }
    }
}
