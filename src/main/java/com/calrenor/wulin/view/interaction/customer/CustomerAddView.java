/*
 * Customer form screen: fills in name and phone, offers area and house type choices, toggles the
 * save button, and leaves for the customer list.
 */
package com.calrenor.wulin.view.interaction.customer;

import com.calrenor.wulin.bean.AreaBean;
import com.calrenor.wulin.bean.HouseTypeBean;

import java.util.List;

/**
 * Customer report form.
 */
public interface CustomerAddView {
    void setCustomer(String name, String tel);

    void setArea(List<AreaBean> areas);

    void setHouseType(List<HouseTypeBean> houses);

    void setSaveButtonEnable();

    void setSaveButtonDisable();

    void gotoCustomerList();
}
