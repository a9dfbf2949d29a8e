/*
 * Supplies the city grid for a pull-to-refresh list and resolves the user's current city.
 * initRequestParams picks the endpoint and tenant code from edition and build type, and
 * parseResultToList turns the JSON array into CityBeans. location() shows the city saved for the
 * logged-in phone number, or else starts a Baidu location. The location callback shows the address
 * and looks up that city by name, and the lookup listener passes the resulting CityBean to the
 * view. setRefreshView must run first, since it sets the view and the preference helper.
 */
package com.calrenor.wulin.presentation.city;

import com.alibaba.fastjson.JSON;
import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.CityBean;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.location.BaiduLocation;
import com.calrenor.wulin.location.ILocation;
import com.calrenor.wulin.presentation.PullToRefreshPresenter;
import com.calrenor.wulin.util.BuildUtils;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.interaction.PullToRefreshView;
import com.calrenor.wulin.view.interaction.city.CitySelectView;

import java.util.List;
import java.util.Map;

/**
 * 城市选择,城市网格加载主持者
 */
public class CitySelectPresenter extends PullToRefreshPresenter<CityBean> {
    private CitySelectView citySelectView;
    SharedPreferenceUtil spUtil;
    private List<CityBean> citys;

    @Override
    public void setRefreshView(PullToRefreshView refreshView) {
        super.setRefreshView(refreshView);
        // The refresh view must also implement CitySelectView, or this cast throws.
        this.citySelectView = (CitySelectView) refreshView;
        spUtil = SharedPreferenceUtil.getInstance(getContext());
    }

    @Override
    protected List<CityBean> getCacheData() {
        return null;
    }

    @Override
    protected void initRequestParams() {
        if (getContext() != null) {
            paramMap = ObjectUtil.newHashMap();
            // Executable contexts use the city list endpoint with no parameters. Other contexts
            // use the front-data endpoint with a tenantCode taken from the release or test
            // resource string.
            if (getContext().isExecutable()) {
                url = "/city/v1/list";
            } else {
                if (BuildUtils.isApkRelease()) {
                    // Nothing is set when there is no context, leaving paramMap and url as they
                    // were.
                    paramMap.put("tenantCode", getContext().getString(R.string.company_code));
                } else {
                    paramMap.put("tenantCode", getContext().getString(R.string.company_code_test));
                }
                url = "/loginFrontData/v1/city";
            }
        }
    }

    @Override
    public List<CityBean> parseResultToList(
            RequestResultBean resultInfo) {
        String data = resultInfo.getData();
        // The parsed list is also kept in citys as well as returned.
        citys = JSON.parseArray(data, CityBean.class);
        return citys;
    }

    @Override
    public List<CityBean> parseStringToList(String result) {
        return null;
    }

    /**
     * 获取当前定位的城市
     */
    public void location() {
        if (getContext() != null) {
            SharedPreferenceUtil spUtils = SharedPreferenceUtil
                    .getInstance(getContext());
            long cityCode = spUtils.getLong(SharedPreferenceUtil.SELECT_CITY_CODE + "_" + spUtils.getString(SharedPreferenceUtil.LOGIN_PHONE, ""), 0);
            // Saved preference keys are suffixed with "_" plus the login phone, so each account
            // has its own selected city.
            if (cityCode > 0) {
                String city = spUtils.getString(SharedPreferenceUtil.SELECT_CITY + "_" + spUtils.getString(SharedPreferenceUtil.LOGIN_PHONE, ""), "");
                if (StringUtils.isBlank(city)) {
                    // A saved code without a saved name is treated as unknown: the view shows the
                    // locating text and a fresh location is started.
                    citySelectView.setLocationCity(getContext()
                            .getString(R.string.location_is_on));
                    startLocating();
                } else {
                    // Rebuilds the selected city from preferences; level and pid default to 0 when
                    // absent.
                    CityBean bean = new CityBean();
                    bean.setId(cityCode);
                    bean.setName(city);
                    bean.setLevel(spUtils.getInt(SharedPreferenceUtil.SELECT_CITY_LEVEL + "_" + spUtils.getString(SharedPreferenceUtil.LOGIN_PHONE, ""), 0));
                    bean.setPid(spUtils.getLong(SharedPreferenceUtil.SELECT_CITY_PID + "_" + spUtils.getString(SharedPreferenceUtil.LOGIN_PHONE, ""), 0));
                    citySelectView.setCityBean(bean);
                    citySelectView.setLocationCity(city);
                }
            } else {// 未保存已选城市时才定位
                startLocating();
            }
        }
    }

    private void startLocating() {
        // 定位方式
        ILocation location = new BaiduLocation();
        location.init(getContext());
        location.startLocation();
        if(location instanceof BaiduLocation) {
            ((BaiduLocation)location).setOnReceiveListener(new BaiduLocation.onReceiveListener() {
                @Override
                public void onReceive(String latitude, String longitude,
                                      String address, String cityCode) {
                    // Location fails only when both address and city code are blank. Otherwise the
                    // address is shown and used as the city name for the id lookup.
                    if (StringUtils.isBlank(address)
                            && StringUtils.isBlank(cityCode)) {
                        citySelectView.setLocationCity(getContext().getString(R.string.location_faile_txt));
                    } else {
                        citySelectView.setLocationCity(address);
                        getCityId(address);
                    }
                }
            });
        }
        location.onReceiveLocation();
    }

    /**
     * 获取当前定位城市的id
     */
    RequestListener getCityIdListener = new RequestListener() {

        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            if (resultInfo.getStatus() == 200) {
                String data = resultInfo.getData();
                CityBean city = JSON.parseObject(data, CityBean.class);
                // The looked-up city replaces whatever CityBean the view currently holds.
                citySelectView.setCityBean(city);
            } else {
                if (getContext() != null) {
                    UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
                }
            }
        }
    };

    /**
     * 根据城市名称获取城市id
     */
    void getCityId(String cityName) {
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        paramMap.put("cityName", cityName);
        // Tenant code comes from the saved operator code for this edition, and from the release or
        // test resource otherwise.
        if (BuildUtils.isCommunistEdition(getContext())) {
            paramMap.put("tenantCode", spUtil.getString(SharedPreferenceUtil.OPERATOR_CODE, ""));
        } else {
            if (BuildUtils.isApkRelease()) {
                paramMap.put("tenantCode", getContext().getString(R.string.company_code));
            } else {
                paramMap.put("tenantCode", getContext().getString(R.string.company_code_test));
            }
        }

        String url = "/city/v1/city_name";
        // Same endpoint split as initRequestParams: non-executable contexts use the front-data
        // path.
        if (!getContext().isExecutable()) {
            url = "/loginFrontData/v1/city_name";
        }
        HttpUtils.exec(url, paramMap, getCityIdListener);
    }
}
