/*
 * Loads the intention-city grid for a pull-to-refresh list, using the same endpoint and
 * tenant-code rules as city selection. It offers no cached data and no string parsing.
 */
package com.calrenor.wulin.presentation.city;

import com.alibaba.fastjson.JSON;
import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.CityBean;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.presentation.PullToRefreshPresenter;
import com.calrenor.wulin.util.BuildUtils;
import com.calrenor.wulin.util.ObjectUtil;

import java.util.List;

/**
 * 意向城市网格加载主持者
 */
public class PurposeCityPresenter extends PullToRefreshPresenter<CityBean> {
    private List<CityBean> citys;

    @Override
    protected List<CityBean> getCacheData() {
        return null;
    }

    @Override
    protected void initRequestParams() {
        paramMap = ObjectUtil.newHashMap();
        // Executable contexts call the city list endpoint without parameters. Otherwise tenantCode
        // comes from the release or test resource and the front-data endpoint is used.
        if (getContext().isExecutable()) {
            url = "/city/v1/list";
        } else {
            if (BuildUtils.isApkRelease()) {
                paramMap.put("tenantCode", getContext().getString(R.string.company_code));
            } else {
                paramMap.put("tenantCode", getContext().getString(R.string.company_code_test));
            }
            url = "/loginFrontData/v1/city";
        }
    }

    @Override
    public List<CityBean> parseResultToList(
            RequestResultBean resultInfo) {
        String data = resultInfo.getData();
        // The parsed JSON array is kept in citys and also returned to the base presenter.
        citys = JSON.parseArray(data, CityBean.class);
        return citys;
    }

    @Override
    public List<CityBean> parseStringToList(String result) {
        return null;
    }

}
