/*
 * Fetches reminders from the customer reminder endpoint and hands them to RemindUtils to sync.
 * setNavigateView must be called first because it supplies the context.
 */
package com.calrenor.wulin.presentation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calrenor.wulin.bean.CustomerRemindBean;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.RemindUtils;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.interaction.BottomNavigateView;

import java.util.List;
import java.util.Map;

public class BottomNavigatePresenter extends Presenter {

    BottomNavigateView navigateView;

    /**
     * The view is cast to Context, and getContext later casts it to BaseActivity, so it must be
     * that activity.
     */
    public void setNavigateView(BottomNavigateView navigateView) {
        this.navigateView = navigateView;
        setpContext((Context) navigateView);
    }

    public void queryValidRemind() {
        final Map<String, String> paramMap = ObjectUtil.newHashMap();
        // Sends the current time in milliseconds as a decimal string.
        paramMap.put("remindTime", System.currentTimeMillis() + "");
        HttpUtils.exec("/customer/v1/remind_list", paramMap, queryValidRemindListener);

    }


    RequestListener queryValidRemindListener = new RequestListener() {
        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            if (resultInfo.getStatus() == 200) {
                // A null parse result is logged as 0 and still passed to syncRemind. Only the
                // error path checks for a missing context.
                List<CustomerRemindBean> list = JSON.parseArray(resultInfo.getData(), CustomerRemindBean.class);
                LogUtil.i("有效提醒条数：" + (list == null ? 0 : list.size()));
                RemindUtils.getInstance(getContext()).syncRemind(list);
            } else {
                if (getContext() != null) {
                    UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
                }
            }
        }
    };
}
