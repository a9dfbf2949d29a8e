/*
 * Bottom sheet offering three share buttons for one piece of media. Callers pass the content to
 * showWithMediaSheet, which stores it in a MediaData and shows the dialog; bindView sends taps on
 * the three buttons to onClick. onClick calls ShareUtil.shareMedia with a value that differs per
 * button plus the stored content, then dismisses the dialog whichever button was tapped.
 */
package com.calrenor.wulin.view.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.calrenor.wulin.R;
import com.calrenor.wulin.util.LogUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.shareutil.ShareUtil;
import me.shaohui.shareutil.share.ShareListener;

public class ShareBottomDialog extends BaseBottomDialog implements View.OnClickListener {

    /**
     * Set only by showWithMediaSheet; if the dialog is shown some other way it stays null and a
     * tap only dismisses.
     */
    private MediaData mediaData;

    @Override
    public int getLayoutRes() {
        return R.layout.layout_bottom_share;
    }

    @Override
    public void bindView(View v) {
        v.findViewById(R.id.share_more).setOnClickListener(this);
        v.findViewById(R.id.share_wx).setOnClickListener(this);
        v.findViewById(R.id.share_wx_timeline).setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // An empty wechat_id string blocks the share_wx and share_wx_timeline buttons with a tip;
        // share_more does not check it.
        String wechatId = getString(R.string.wechat_id);
        if (mediaData != null) {
            switch (view.getId()) {
                case R.id.share_wx:
                    if (wechatId.isEmpty()) {
                        Toast toast = Toast.makeText(getContext(), R.string.wechat_cant_use_tips, Toast.LENGTH_SHORT);
                        if (!(toast instanceof Toast)) {
                            toast.show();
                        } else {
                            VdsAgent.showToast(toast);
                        }
                    } else {
                        // The second argument (3 here, 4 and 0 below) is the only argument that
                        // differs between the three buttons.
                        ShareUtil.shareMedia(getContext(), 3, mediaData.title, mediaData.summary, mediaData.targetUrl, mediaData
                                .thumbUrlOrPath, mediaData.listener);
                    }
                    break;
                case R.id.share_wx_timeline:
                    if (wechatId.isEmpty()) {
                        Toast toast = Toast.makeText(getContext(), R.string.wechat_cant_use_tips, Toast.LENGTH_SHORT);
                        if (!(toast instanceof Toast)) {
                            toast.show();
                        } else {
                            VdsAgent.showToast(toast);
                        }
                    } else {
                        ShareUtil.shareMedia(getContext(), 4, mediaData.title, mediaData.summary, mediaData.targetUrl, mediaData
                                .thumbUrlOrPath, mediaData.listener);
                    }

                    break;
                case R.id.share_more:
                    ShareUtil.shareMedia(getContext(), 0, mediaData.title, mediaData.summary, mediaData.targetUrl, mediaData
                            .thumbUrlOrPath, mediaData.listener);
                    break;
            }
        }
        // Runs for every click, including when mediaData is null or a tip was shown instead of
        // sharing.
        dismiss();
    }

    public void showWithMediaSheet(FragmentManager manager, String title, String summary, String targetUrl, String thumbUrlOrPath, ShareListener
            listener) {
        // Each call replaces the previous content, so a click always shares the data from the
        // latest call.
        mediaData = new MediaData(title, summary, targetUrl, thumbUrlOrPath, listener);
        show(manager);
    }

    /**
     * Holds the content of one share request until a button is tapped.
     */
    class MediaData {

        String title;
        String summary;
        String targetUrl;
        String thumbUrlOrPath;
        ShareListener listener;

        public MediaData(String title, String summary, String targetUrl, String thumbUrlOrPath, ShareListener listener) {
            this.title = title;
            this.summary = summary;
            this.targetUrl = targetUrl;
            this.thumbUrlOrPath = thumbUrlOrPath;
            this.listener = listener;
            // A null listener is replaced by one that only logs, so shareMedia always receives a
            // listener.
            if (this.listener == null) {
                this.listener = new ShareListener() {
                    @Override
                    public void shareSuccess() {
                        LogUtil.i("分享成功");
                    }

                    @Override
                    public void shareFailure(Exception e) {
                        LogUtil.e("分享失败", e);
                    }

                    @Override
                    public void shareCancel() {
                        LogUtil.i("分享取消");
                    }
                };
            }
        }

    }

}
