/*
 * Reminder screen with two lists, valid and invalid, each filled by its own call, plus a refresh
 * call and a SwipeMenuCreator for the swipe menus.
 */
package com.calrenor.wulin.view.interaction.customer;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.calrenor.wulin.bean.CustomerRemindBean;

import java.util.List;

public interface CustomerRemindView {

    void refreshRemind();

    void setValidAdapter(List<CustomerRemindBean> list);

    void setInvalidAdapter(List<CustomerRemindBean> list);

    void setCreatore(SwipeMenuCreator creatore);
}
