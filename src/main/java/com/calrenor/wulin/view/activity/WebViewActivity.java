/*
 * Hosts a JavaScript bridge web view whose page address comes from the intent's "url" extra. On
 * first setup it passes the loading view, the reload label and the navigator to a WebViewUtils
 * helper. Each resume calls the page's window.didShow if it exists. Activity and permission
 * results are forwarded to the helper.
 */
package com.calrenor.wulin.view.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.calrenor.wulin.R;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.util.WebViewUtils;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.bridgewebView)
    @Nullable
    protected BridgeWebView bridgeWebView;

    @BindView(R.id.web_loading)
    @Nullable
    View loading;

    @BindView(R.id.web_reload)
    @Nullable
    protected TextView reload;

    /**
     * Set only in initPresenter, and only when the layout has a bridge web view.
     */
    WebViewUtils viewUtils;

    /**
     * Guards initPresenter so that the helper is set up and the URL is loaded only once.
     */
    private boolean isInit = false;

    @Override
    protected void initPresenter() {
        // Setup runs only when the optional bridge web view was bound and has not been set up yet.
        if (bridgeWebView != null && !isInit) {
            viewUtils = WebViewUtils.getInstance(mContext, bridgeWebView);
            viewUtils.setLoading(loading);
            viewUtils.setReload(reload);
            viewUtils.setNavigator(navigator);
            Intent intent = getIntent();
            if (intent != null) {
                String url = intent.getStringExtra("url");
                LogUtil.i("#### load weburl:" + url);
                bridgeWebView.loadUrl(url);
            }
            // Set after loading so that a later initPresenter call does not load the page again.
            isInit = true;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bridgeWebView != null) {
            // The script checks for window.didShow first, so pages that do not define it are left
            // alone. It runs on the first resume as well as on every return to this screen.
            bridgeWebView.loadUrl("javascript:if(window.didShow){window.didShow()};");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_web_view_layout;
    }

    @OnClick(R.id.web_reload)
    void reload() {
        bridgeWebView.reload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is handed to the helper from initPresenter.
        viewUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        viewUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
