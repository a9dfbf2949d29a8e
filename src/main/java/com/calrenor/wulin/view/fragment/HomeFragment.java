/*
 * Web fragment for the home page, loading HttpConfig.Html5.PROPERTY in the shared web layout with
 * no title setup.
 */
package com.calrenor.wulin.view.fragment;

import com.calrenor.wulin.R;
import com.calrenor.wulin.config.HttpConfig;

public class HomeFragment extends BaseWebFragment {
    @Override
    public int getLayout() {
        return R.layout.fragment_web_layout;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public String getWebUrl() {
        return HttpConfig.Html5.PROPERTY;
    }
}
