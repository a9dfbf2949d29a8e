/*
 * Searches projects in a city, optionally filtered by project name, as a BaseListPresenter
 * subclass. getProperty stores the criteria and starts the base class load, which calls
 * initRequestParams to build the request and parseResultToList to read the reply.
 */
package com.calrenor.wulin.presentation.property;

import com.alibaba.fastjson.JSON;
import com.calrenor.wulin.bean.CityBean;
import com.calrenor.wulin.bean.PurposePropertyBean;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.presentation.user.BaseListPresenter;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.StringUtils;

import java.util.List;

public class PurposePropertyPresneter extends BaseListPresenter<PurposePropertyBean> {
    CityBean cityBean;
    String propertyName;
    private List<PurposePropertyBean> propertyList;

    /**
     * cityBean must be non-null before getListData runs, because initRequestParams reads its id
     * without a check.
     */
    public void getProperty(CityBean cityBean, String propertyName) {
        this.cityBean = cityBean;
        this.propertyName = propertyName;
        getListData();
    }


    @Override
    protected void initRequestParams() {
        paramMap = ObjectUtil.newHashMap();
        paramMap.put("cityId", cityBean.getId() + "");
        // A blank name is left out, so the search then covers the whole city.
        if (!StringUtils.isBlank(propertyName)) {
            paramMap.put("projectName", propertyName);
        }
        url = "/project/v1/search_project";
    }

    @Override
    public List<PurposePropertyBean> parseResultToList(RequestResultBean resultInfo) {
        propertyList = JSON.parseArray(resultInfo.getData(), PurposePropertyBean.class);
        return propertyList;
    }

    @Override
    public List<PurposePropertyBean> parseStringToList(String result) {
        // Reached only when parseResultToList returns null. Returning null here makes the base
        // class show the list as empty.
        return null;
    }
}
