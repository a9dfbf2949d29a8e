/*
 * Saves a customer reminder on the server, either as a new reminder or as an edit of an existing
 * one. On success it copies the saved reminder into the device calendar through RemindUtils and
 * sends the view back to the reminder screen. saveRemind stores the customer name, time and text
 * in fields. The shared listener reads those fields, together with isUpdate and updateDate, when
 * the response arrives, so a second save made before the first reply would overwrite them.
 * setAddView must be called first because it supplies both the view and the context.
 */
package com.calrenor.wulin.presentation.customer;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.CustomerRemindBean;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.presentation.Presenter;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.RemindUtils;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.interaction.customer.CustomerRemindAddView;

import java.util.Date;
import java.util.Map;

/**
 * 类描述：客户提醒添加
 */
public class CustomerRemindAddPresenter extends Presenter {
    //客户提醒添加视图
    private CustomerRemindAddView        addView;
    //是否修改
    private boolean isUpdate = false;
    /**
     * Holds the edited reminder's previous lastTime, which RemindUtils.update receives alongside
     * the new lastTime from the response.
     */
    private Date    updateDate;
    private String  content;
    private long    remindTime;
    private String  customerName;

    public void setAddView(CustomerRemindAddView addView) {
        this.addView = addView;
        // The view is cast to Context, so any CustomerRemindAddView implementation must also be a
        // Context, or this throws ClassCastException.
        setpContext((Context) addView);
    }

    /**
     * 保存提醒
     *
     * @param remindContent
     * @param remindTime
     */
    public void saveRemind(EditText remindContent, long remindTime, CustomerRemindBean bean, long customerId, String customerName) {
        if (getContext() != null) {
            // Empty reminder text only shows a tip toast; no fields change and no request is sent.
            if (TextUtils.isEmpty(UIUtils.getViewText(remindContent))) {
                UIUtils.showToast(getContext(), getContext().getString(R.string.customer_remind_add_tip));
            } else {
                this.customerName = customerName;
                this.remindTime = remindTime;
                this.content = UIUtils.getViewText(remindContent);
                Map<String, String> paramMap = ObjectUtil.newHashMap();
                paramMap.put("content", content);
                // Both the time and the ids go to the server as decimal strings of their long
                // values.
                paramMap.put("remindTime", remindTime + "");
                String url = "/customer/v1/remind_add";
                // A non-null bean means an edit: its id goes to the update endpoint. Otherwise
                // customerId is sent as custAgentId to the add endpoint.
                if (bean != null) {
                    paramMap.put("id", bean.getId() + "");
                    url = "/customer/v1/remind_update";
                    isUpdate = true;
                    updateDate = bean.getLastTime();
                } else {
                    isUpdate = false;
                    paramMap.put("custAgentId", customerId + "");
                }
                HttpUtils.exec(url, paramMap, saveRemindListener);
            }
        }
    }

    /**
     * 保存提醒请求回调
     */
    RequestListener saveRemindListener = new RequestListener() {
        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            // Only status 200 counts as success. The returned data is parsed into a bean whose id
            // and lastTime identify the calendar entry.
            if (resultInfo.getStatus() == 200) {
                CustomerRemindBean bean = JSON.parseObject(resultInfo.getData(), CustomerRemindBean.class);
                if (isUpdate) {
                    // A blank or null name becomes "", so the formatted title never contains the
                    // text null.
                    customerName = StringUtils.isBlank(customerName) ? "":customerName;
                    String title = String.format(getContext().getString(R.string.customer_sync_calendar_title), customerName);
                    // Appends an HTML line break and an app-name line to the stored text. This
                    // happens once per save, because saveRemind resets content before each
                    // request.
                    content += "<br/>" + String.format(getContext().getString(R.string.customer_sync_calendar_from), getContext().getString(R.string.app_name));
                    RemindUtils.getInstance(getContext()).update(title, content, remindTime, bean.getId() + "", updateDate, bean.getLastTime());
                } else {
                    customerName = StringUtils.isBlank(customerName) ? "":customerName;
                    String title = String.format(getContext().getString(R.string.customer_sync_calendar_title), customerName);
                    content += "<br/>" + String.format(getContext().getString(R.string.customer_sync_calendar_from), getContext().getString(R.string.app_name));
                    RemindUtils.getInstance(getContext()).add(title, content, remindTime, bean.getId() + "", bean.getLastTime());
                }
                // The view navigates only after the calendar call returns; failures only show the
                // server's error message.
                addView.gotoRemind();//跳转客户提醒
            } else {
                UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
            }
        }
    };

}
