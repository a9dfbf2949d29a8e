/*
 * Refreshable city list that also shows a located city name and takes a CityBean.
 */
package com.calrenor.wulin.view.interaction.city;

import com.calrenor.wulin.bean.CityBean;
import com.calrenor.wulin.view.interaction.PullToRefreshView;

public interface CitySelectView extends PullToRefreshView {

    void setLocationCity(String city);

    void setCityBean(CityBean bean);
}
