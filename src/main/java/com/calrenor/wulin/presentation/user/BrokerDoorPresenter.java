/*
 * Fetches the stores of one firm, filtered by shop name, and puts them into a BaseListView. Unlike
 * BaseListPresenter, it shows no loading or network-failure states.
 */
package com.calrenor.wulin.presentation.user;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calrenor.wulin.bean.StoreBean;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.presentation.Presenter;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.interaction.BaseListView;

import java.util.List;
import java.util.Map;

/**
 * 类描述：经纪人选择门店
 */
public class BrokerDoorPresenter extends Presenter {
    BaseListView listView;
    List<StoreBean> stores;

    public void setListView(BaseListView listView) {
        this.listView = listView;
        // The list view is cast to Context, so it must be a Context implementation.
        setpContext((Context) listView);
    }

    /**
     * 根据公司获取门店
     *
     * @param firmId
     * @param shopName
     */
    public void getCompanyDoor(long firmId, String shopName) {
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        paramMap.put("firmId", firmId + "");
        // shopName is sent as given, with no blank check, unlike the other search presenters.
        paramMap.put("shopName", shopName);
        HttpUtils.exec("/firm/v1/store", paramMap, getCompanyDoorListener);
    }


    /**
     * 获取公司门店回调
     */
    RequestListener getCompanyDoorListener = new RequestListener() {
        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            if (resultInfo.getStatus() == 200) {
                // The parsed stores are kept in stores and passed to the adapter. Errors become a
                // toast only while a context is set.
                stores = JSON.parseArray(resultInfo.getData(), StoreBean.class);
                listView.refreshAdapter(stores);
            } else {
                if (getContext() != null)
                    UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
            }
        }

    };


}
