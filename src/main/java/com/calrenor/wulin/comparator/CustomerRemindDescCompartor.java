/*
 * Sorts CustomerRemindBean values by remindTime, latest first, by flipping the sign of the
 * remindTime compareTo result into 1, -1 or 0.
 */
package com.calrenor.wulin.comparator;

import com.calrenor.wulin.bean.CustomerRemindBean;

import java.util.Comparator;

public class CustomerRemindDescCompartor implements Comparator<CustomerRemindBean> {
    @Override
    public int compare(CustomerRemindBean lhs, CustomerRemindBean rhs) {
        return lhs.getRemindTime().compareTo(rhs.getRemindTime()) < 0 ? 1 : ( lhs.getRemindTime().compareTo(rhs.getRemindTime()) > 0 ? -1 : 0 );
    }
}
