package com.calrenor.wulin.presentation.customer;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.AreaBean;
import com.calrenor.wulin.bean.CityBean;
import com.calrenor.wulin.bean.HouseTypeBean;
import com.calrenor.wulin.bean.PurposePropertyBean;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.presentation.Presenter;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.interaction.customer.CustomerAddView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报备客户：区域、户型和保存
 */
public class CustomerAddPresenter extends Presenter {

    CustomerAddView addView;

    public void setAddView(CustomerAddView addView) {
        this.addView = addView;
        setpContext((Context) addView);
    }

    /**
     * Areas of the chosen city. The adapters treat a first entry with id 0 as "unlimited", so it
     * is put in front of the server's list, checked.
     */
    public void getArea(long cityId) {
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        paramMap.put("cityId", cityId + "");
        HttpUtils.exec("/city/v1/area_list", paramMap, areaListener);
    }

    RequestListener areaListener = new RequestListener() {
        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            if (getContext() == null) {
                return;
            }
            if (resultInfo.getStatus() == 200) {
                List<AreaBean> areas = new ArrayList<>();
                AreaBean all = new AreaBean();
                all.setId(0);
                all.setName(getContext().getString(R.string.customer_add_unlimited));
                all.setChecked(true);
                areas.add(all);
                List<AreaBean> list = JSON.parseArray(resultInfo.getData(), AreaBean.class);
                if (list != null) {
                    areas.addAll(list);
                }
                addView.setArea(areas);
            } else {
                UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
            }
        }
    };

    /**
     * House types have no endpoint: they come from R.array.customer_house_types, whose first
     * entry is the "unlimited" choice with id 0; the others get ids 1, 2, ... in order.
     */
    public void getHouseType() {
        String[] names = getContext().getResources().getStringArray(R.array.customer_house_types);
        List<HouseTypeBean> houses = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            HouseTypeBean bean = new HouseTypeBean();
            bean.setId(i);
            bean.setTypeName(names[i]);
            bean.setChecked(i == 0);
            houses.add(bean);
        }
        addView.setHouseType(houses);
    }

    /**
     * Saving needs a phone, a name, a city and a project.
     */
    public void onChanged(EditText tel, EditText name, CityBean cityBean, PurposePropertyBean propertyBean) {
        if (!StringUtils.isBlank(UIUtils.getViewText(tel)) && !StringUtils.isBlank(UIUtils.getViewText(name))
                && cityBean != null && propertyBean != null) {
            addView.setSaveButtonEnable();
        } else {
            addView.setSaveButtonDisable();
        }
    }

    /**
     * Areas and house types go as their ids joined by commas; none chosen (the "unlimited" entry)
     * sends no field. The price range is sent only when its labels hold a value.
     */
    public void save(EditText tel, EditText name, CityBean cityBean, PurposePropertyBean propertyBean,
                     TextView minView, TextView maxView, HashMap<String, AreaBean> areas,
                     HashMap<String, HouseTypeBean> houseTypes, EditText remark, int sex, TextView countryCode) {
        if (getContext() == null || cityBean == null || propertyBean == null) {
            return;
        }
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        paramMap.put("custName", UIUtils.getViewText(name));
        paramMap.put("custPhone", UIUtils.getViewText(tel));
        // "+86" is sent as "86", as in registration.
        paramMap.put("countryCode", UIUtils.getViewText(countryCode).replace("+", ""));
        paramMap.put("sex", sex + "");
        paramMap.put("cityId", cityBean.getId() + "");
        paramMap.put("projectId", propertyBean.getId() + "");
        if (minView != null && !StringUtils.isBlank(UIUtils.getViewText(minView))) {
            paramMap.put("minPrice", UIUtils.getViewText(minView));
        }
        if (maxView != null && !StringUtils.isBlank(UIUtils.getViewText(maxView))) {
            paramMap.put("maxPrice", UIUtils.getViewText(maxView));
        }
        if (areas != null && areas.size() > 0) {
            paramMap.put("areaIds", TextUtils.join(",", areas.keySet()));
        }
        if (houseTypes != null && houseTypes.size() > 0) {
            paramMap.put("houseTypeIds", TextUtils.join(",", houseTypes.keySet()));
        }
        paramMap.put("remark", UIUtils.getViewText(remark));
        HttpUtils.exec("/customer/v1/report_customer", paramMap, saveListener);
    }

    RequestListener saveListener = new RequestListener() {
        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            if (getContext() == null) {
                return;
            }
            if (resultInfo.getStatus() == 200) {
                UIUtils.showToast(getContext(), getContext().getString(R.string.customer_add_success));
                addView.gotoCustomerList();
            } else {
                UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
            }
        }
    };
}
