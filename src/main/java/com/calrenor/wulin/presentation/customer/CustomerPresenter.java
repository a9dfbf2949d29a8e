package com.calrenor.wulin.presentation.customer;

import com.alibaba.fastjson.JSON;
import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.CustomerBean;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.presentation.PullToRefreshPresenter;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.SharedPreferenceUtil;
import com.calrenor.wulin.util.StringUtils;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.interaction.customer.CustomerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已备案客户列表，批量报备到一个项目
 */
public class CustomerPresenter extends PullToRefreshPresenter<CustomerBean> {

    long projectId;
    String nameOrPhone;

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setNameOrPhone(String nameOrPhone) {
        this.nameOrPhone = nameOrPhone;
    }

    /**
     * Starts over from page 1 with the current name or phone, like MyFriendsPresenter.reloadData.
     */
    public void search() {
        pageNum = 1;
        pageSize = 10;
        pageTotal = -1;
        isLoading = false;
        isFirstLoading = true;
        getListData();
    }

    @Override
    protected List<CustomerBean> getCacheData() {
        return null;
    }

    @Override
    protected void initRequestParams() {
        paramMap = ObjectUtil.newHashMap();
        paramMap.put("projectId", projectId + "");
        // A blank search sends no filter.
        if (!StringUtils.isBlank(nameOrPhone)) {
            paramMap.put("nameOrPhone", nameOrPhone.trim());
        }
        paramMap.put("pageNumber", pageNum + "");
        paramMap.put("pageSize", pageSize + "");
        url = "/customer/v1/already_filing_customer";
    }

    @Override
    public List<CustomerBean> parseResultToList(RequestResultBean resultInfo) {
        return JSON.parseArray(resultInfo.getData(), CustomerBean.class);
    }

    @Override
    public List<CustomerBean> parseStringToList(String result) {
        return null;
    }

    /**
     * Reports the chosen customers to the project in one request. The customers go as a JSON
     * array of {custName, custPhone}.
     */
    public void saveBatch(List<CustomerBean> customers) {
        List<Map<String, String>> list = new ArrayList<>();
        for (CustomerBean bean : customers) {
            Map<String, String> cus = new HashMap<>();
            cus.put("custName", bean.getCustName());
            cus.put("custPhone", bean.getCustPhone());
            list.add(cus);
        }
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        paramMap.put("projectId", projectId + "");
        paramMap.put("customers", JSON.toJSONString(list));
        HttpUtils.exec("/customer/v1/batch_filing_customer", paramMap, saveBatchListener);
    }

    RequestListener saveBatchListener = new RequestListener() {
        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            if (getContext() == null) {
                return;
            }
            if (resultInfo.getStatus() == 200) {
                UIUtils.showToast(getContext(), getContext().getString(R.string.customer_batch_report_success));
                // The H5 customer list reloads on its next resume.
                SharedPreferenceUtil.getInstance(getContext()).setBoolean(SharedPreferenceUtil.REFRESH_CUSTOMER_LIST, true);
                ((CustomerView) refreshView).close();
            } else {
                UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
            }
        }
    };
}
