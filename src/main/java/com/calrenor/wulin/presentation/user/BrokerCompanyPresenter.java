/*
 * Fetches the firms in the user's selected city, optionally filtered by firm name, and passes the
 * parsed list to the view's adapter. setCompanyView must be called first, because it supplies the
 * view and the context that getAllCompany needs.
 */
package com.calrenor.wulin.presentation.user;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calrenor.wulin.bean.CompanyBean;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.presentation.Presenter;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.interaction.user.BrokerCompanyView;

import java.util.List;
import java.util.Map;

/**
 * 类描述：经纪人选择公司
 */
public class BrokerCompanyPresenter extends Presenter {
    BrokerCompanyView companyView;
    List<CompanyBean> companys;

    public void setCompanyView(BrokerCompanyView companyView) {
        this.companyView = companyView;
        // The view is cast to Context, so the BrokerCompanyView implementation must be a Context.
        setpContext((Context) companyView);
    }

    /**
     * 根据城市获取公司
     *
     * @param firmName
     */
    public void getAllCompany(String firmName) {
        if (getContext() != null) {
            Map<String, String> paramMap = ObjectUtil.newHashMap();
            SharedPreferenceUtil spUtils = SharedPreferenceUtil.getInstance(getContext());
            // The city is stored per login phone under SELECT_CITY_CODE + "_" + phone. With no
            // stored value it defaults to 0, which is sent as cityId "0".
            long city = spUtils.getLong(SharedPreferenceUtil.SELECT_CITY_CODE + "_" + spUtils.getString(SharedPreferenceUtil.LOGIN_PHONE, ""), 0L);
            paramMap.put("cityId", city+"");
            // A blank firm name is left out, so every firm in the city is requested.
            if (!StringUtils.isBlank(firmName)) {
                paramMap.put("firmName", firmName);
            }
            HttpUtils.exec("/firm/v1/firm", paramMap, getAllCompanyListener);
        }
    }

    /**
     * 获取所有公司回调
     */
    RequestListener getAllCompanyListener = new RequestListener() {
        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            if (resultInfo.getStatus() == 200) {
                // The parsed list is kept in companys and passed straight to the adapter; other
                // statuses show the server's error message.
                companys = JSON.parseArray(resultInfo.getData(), CompanyBean.class);
                companyView.refreshAdapter(companys);
            } else {
                UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
            }
        }

    };


}
