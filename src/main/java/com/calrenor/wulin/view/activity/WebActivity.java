/*
 * Shows a single page, whose address comes from the register_contract string resource, in a
 * WebView titled with the contract_name string. JavaScript, file access and built-in zoom controls
 * are switched on before the page loads. It sets up no presenter.
 */
package com.calrenor.wulin.view.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.calrenor.wulin.R;
import com.calrenor.wulin.view.ui.INotCheckLogin;
import com.calrenor.wulin.view.ui.IView;

public class WebActivity extends BaseActivity implements IView,INotCheckLogin {

    @BindView(R.id.webView)
    WebView webView;

    @Override
    public int getLayout() {
        return R.layout.activity_web_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.contract_name));
    }

    /**
     * Left empty because this screen has no presenter to create.
     */
    @Override
    protected void initPresenter() {

    }

    @Override
    public void initView() {
        super.initView();


        // Settings are changed before loadUrl so that the first load already runs with them.
        WebSettings ws = webView.getSettings();

        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setBuiltInZoomControls(true);

        webView.loadUrl(getString(R.string.register_contract));
    }
}
