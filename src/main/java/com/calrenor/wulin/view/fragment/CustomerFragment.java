/*
 * Web fragment showing the customer page; on resume it asks the page to refresh its data when a
 * shared-preference flag marks the list as stale.
 */
package com.calrenor.wulin.view.fragment;

import com.calrenor.wulin.R;
import com.calrenor.wulin.config.HttpConfig;
import com.calrenor.wulin.util.SharedPreferenceUtil;

public class CustomerFragment extends BaseWebFragment {

    @Override
    public int getLayout() {
        return R.layout.fragment_web_layout;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public String getWebUrl() {
        return HttpConfig.Html5.CUSTOMER;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isRefresh = SharedPreferenceUtil.getInstance(getContext()).getBoolean(SharedPreferenceUtil.REFRESH_CUSTOMER_LIST, false);
        // The flag is reset before the script runs, so one request leads to one refresh;
        // super.onResume has already called the base didShow hook.
        if (isRefresh) {
            SharedPreferenceUtil.getInstance(getContext()).setBoolean(SharedPreferenceUtil.REFRESH_CUSTOMER_LIST, false);
            bridgeWebView.loadUrl("javascript:if(window.refreshData){window.refreshData();};");
        }
    }
}
