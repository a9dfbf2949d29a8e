/*
 * Loads one customer's reminders, splits them by time into upcoming and recent-past lists, each
 * sorted and given to its own adapter, and deletes reminders by id. It also builds the swipe menu
 * that offers the delete action. getRemindList and deleteRemind only send requests. Their
 * listeners update the view, and a successful delete asks the view to refresh. setRemindView must
 * be called first, because it provides both the view and the context used for toasts and menu
 * resources.
 */
package com.calrenor.wulin.presentation.customer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.alibaba.fastjson.JSON;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.CustomerRemindBean;
import com.calrenor.wulin.comparator.CustomerRemindAscCompartor;
import com.calrenor.wulin.comparator.CustomerRemindDescCompartor;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.presentation.Presenter;
import com.calrenor.wulin.util.DateUtils;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.interaction.customer.CustomerRemindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 类描述：客户提醒
 */
public class CustomerRemindPresenter extends Presenter {
    private CustomerRemindView remindView;
    /**
     * Each successful load replaces all three lists: the parsed response, the upcoming reminders
     * and the past reminders still within range.
     */
    private List<CustomerRemindBean> remindBeens;
    private List<CustomerRemindBean> validList;
    private List<CustomerRemindBean> invalidList;

    public void setRemindView(CustomerRemindView remindView) {
        this.remindView = remindView;
        // The view is cast to Context, so the CustomerRemindView implementation must be a Context.
        setpContext((Context) remindView);
    }


    public void deleteRemind(long id) {
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        paramMap.put("id", id + "");
        HttpUtils.exec("/customer/v1/remind_delete", paramMap, deleteRemindListener);
    }
    public void getRemindList(long custintentAgentId){
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        paramMap.put("custintentAgentId", custintentAgentId + "");
        HttpUtils.exec("/customer/v1/remind_custintent_agent_list", paramMap, getRemindListener);
    }

    RequestListener deleteRemindListener = new RequestListener() {
        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            if (resultInfo.getStatus() == 200) {
                remindView.refreshRemind();
            } else {
                // Errors become a toast only while a context is set; otherwise they are silently
                // dropped.
                if (getContext() != null)
                    UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
            }
        }

    };

    RequestListener getRemindListener = new RequestListener() {
        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            if (resultInfo.getStatus() == 200) {
               remindBeens = JSON.parseArray(resultInfo.getData(),CustomerRemindBean.class);
                validList = new ArrayList<CustomerRemindBean>();
                invalidList = new ArrayList<CustomerRemindBean>();
                Iterator<CustomerRemindBean> iterator = remindBeens.iterator();
                // begin is the current time and end is the lower bound from
                // DateUtils.getTimeBeforeThreeMonth; both are epoch milliseconds compared against
                // remindTime.
                long begin = System.currentTimeMillis();
                long end = DateUtils.getTimeBeforeThreeMonth();
                LogUtil.i("end=========="+DateUtils.format(end, "yyyy-MM-dd HH:mm"));
                while (iterator.hasNext()){
                    CustomerRemindBean remindBean = iterator.next();
                    // Reminders with a blank remindTime are skipped. A non-numeric value makes
                    // Long.parseLong throw NumberFormatException.
                    if(!StringUtils.isBlank(remindBean.getRemindTime())){
                        long time = Long.parseLong(remindBean.getRemindTime());
                        // Example with begin=1000 and end=400: 1500 is upcoming, 300 is dropped,
                        // 700 and 400 go to the past list, and exactly 1000 is also past because
                        // the test is strict.
                        if(time > begin){
                            validList.add(remindBean);
                        }else if(time < end){
                            continue;
                        }else if(time >= end && time <= begin){
                            invalidList.add(remindBean);
                        }
                    }
                }

                // Upcoming reminders use the ascending comparator and past ones the descending
                // comparator; the order itself comes from those comparator classes.
                CustomerRemindAscCompartor ascCompartor = new CustomerRemindAscCompartor();
                CustomerRemindDescCompartor customerRemindDescCompartor = new CustomerRemindDescCompartor();
                Collections.sort(validList, ascCompartor);
                remindView.setValidAdapter(validList);
                Collections.sort(invalidList, customerRemindDescCompartor);
                remindView.setInvalidAdapter(invalidList);
            } else {
                if (getContext() != null)
                    UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
            }
        }

    };
    /**
     * Returns nothing: it builds the creator and hands it to the view through setCreatore.
     */
    public void getSwipeMenuCreator(){
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Every swipe menu gets a single delete item: a red background, 90dp converted to
            // pixels for the device, and a white title of size 16.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(237,
                        85, 85)));
                // set item width
                deleteItem.setWidth(UIUtils.dip2px(getContext(),90));

                // set item title
                deleteItem.setTitle(getContext().getString(R.string.customer_remind_delete));
                // set item title fontsize
                deleteItem.setTitleSize(16);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);

                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        remindView.setCreatore(creator);
    }

}
