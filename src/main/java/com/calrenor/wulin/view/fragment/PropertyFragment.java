/*
 * Web fragment that loads the HttpConfig.Html5.PROPERTY_LIST page in the shared web layout and
 * sets no title.
 */
package com.calrenor.wulin.view.fragment;

import com.calrenor.wulin.R;
import com.calrenor.wulin.config.HttpConfig;

public class PropertyFragment extends BaseWebFragment {

    @Override
    public int getLayout() {
        return R.layout.fragment_web_layout;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public String getWebUrl() {
        return HttpConfig.Html5.PROPERTY_LIST;
    }

}
