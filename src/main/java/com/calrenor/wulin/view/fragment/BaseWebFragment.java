/*
 * Base for fragments that show a page in a BridgeWebView: initView loads getWebUrl once and shares
 * the web view helper with the host activity, and onResume calls the page's window.didShow if it
 * exists. Between onCreate and onDestroy a broadcast receiver listens for the clearCache action
 * and wipes the page's localStorage and the web view cache. When hosted in BottomNavigateActivity
 * the fragment gives that activity its handler; a message with what 1 runs keyDown, which steps
 * the web history back or, with no history left, needs a second press within 3 seconds to exit the
 * app.
 */
package com.calrenor.wulin.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.calrenor.wulin.R;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.util.WebViewUtils;
import com.calrenor.wulin.view.BottomNavigateActivity;
import com.calrenor.wulin.view.activity.ActivityManager;

public abstract class BaseWebFragment extends BaseFragment {
    @Nullable
    @BindView(R.id.bridgewebView)
    protected BridgeWebView bridgeWebView;
    protected WebViewUtils viewUtils;
    @Nullable
    @BindView(R.id.web_loading)
    View loading;
    @Nullable
    @BindView(R.id.web_reload)
    protected TextView reload;
    BottomNavigateActivity bottomActivity;
    /**
     * Time of the last exit prompt in milliseconds, 0 until the first prompt.
     */
    private long mExistTime;
    /**
     * Because BaseFragment calls initView on every onCreateView, this flag stops the page from
     * loading again when the cached view is shown again.
     */
    private boolean isInit = false;
    private ClearStorageNofity clearStorageNofity;
    /**
     * Created with no looper argument, so its messages run on the looper of the thread that
     * constructs the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    keyDown();
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clearStorageNofity = new ClearStorageNofity();
        IntentFilter filter = new IntentFilter("com.calrenor.wulin.clearCache");
        // Without an activity the receiver is not registered; onDestroy checks getActivity as well
        // before unregistering.
        if (getActivity() != null) {
            getActivity().registerReceiver(clearStorageNofity, filter);
        }
    }

    @Override
    public void initView() {
        // set up the web view only once
        if (bridgeWebView == null || isInit) {
            // Returning here when bridgeWebView is null also leaves viewUtils null.
            return;
        }
        viewUtils = WebViewUtils.getInstance(getActivity(), bridgeWebView);
        viewUtils.setLoading(loading);
        viewUtils.setReload(reload);
        viewUtils.setNavigator(navigator);
        LogUtil.i("weburl:" + getWebUrl());
        bridgeWebView.loadUrl(getWebUrl());
        isInit = true;
        // The activity receives viewUtils here, in addition to the handler it gets in onAttach.
        if (getActivity() instanceof BottomNavigateActivity) {
            bottomActivity = (BottomNavigateActivity) getActivity();
            bottomActivity.setViewUtils(viewUtils);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard makes this a no-op for pages that define no didShow.
        bridgeWebView.loadUrl("javascript:if(window.didShow){window.didShow();};");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (clearStorageNofity != null && getActivity() != null) {
            getActivity().unregisterReceiver(clearStorageNofity);
            // Cleared so that a second onDestroy skips the unregister.
            clearStorageNofity = null;
        }
    }

    @OnClick(R.id.web_reload)
    void reload() {
        bridgeWebView.reload();
    }

    protected class ClearStorageNofity extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (bridgeWebView != null) {
                LogUtil.i(">>>>bridgeWebView   clear");
                // The script clears the page's localStorage, and clearCache(true) also drops the
                // disk cache.
                bridgeWebView.loadUrl("javascript:if(window.localStorage){window.localStorage.clear();};");
                bridgeWebView.clearCache(true);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BottomNavigateActivity) {
            bottomActivity = (BottomNavigateActivity) context;
            bottomActivity.setHandler(handler);
        }
    }

    private void keyDown() {
        if (bridgeWebView == null) {
            return;
        }
        if (bridgeWebView.canGoBack()) {
            bridgeWebView.goBack();
        } else {
            // Example: a first press at t=10000 with mExistTime 0 shows the toast and records
            // 10000; a press at 12000 is within 3000 ms and exits; a press at 14000 would show the
            // toast again instead.
            if (System.currentTimeMillis() - mExistTime > 3000) {
                UIUtils.showToast(getContext(), getString(R.string.exit_app));
                mExistTime = System.currentTimeMillis();
            } else {
                ActivityManager.getInstance().AppExit();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        viewUtils.onActivityResult(requestCode, resultCode, data);
    }

    public abstract String getWebUrl();

}
