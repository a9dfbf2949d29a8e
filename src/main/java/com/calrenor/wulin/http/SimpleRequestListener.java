/*
 * Turns one result into calls on four callbacks and shows a toast for most error statuses.
 * onBefore always runs first, then status 200 goes to onSuccess and any other status to onFailure,
 * followed by one action chosen by status.
 */
package com.calrenor.wulin.http;

import android.content.Context;

import com.calrenor.wulin.R;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.util.UIUtils;

public class SimpleRequestListener implements RequestListener {
    private Context mContext;
    private RequestSuccessListener listener;
    public SimpleRequestListener(Context context,RequestSuccessListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public void requestCallback(RequestResultBean resultInfo) {
        listener.onBefore();
        if (resultInfo.getStatus() == 200) {
            listener.onSuccess(resultInfo);
        } else {
            listener.onFailure(resultInfo);
            // Status 0 calls onNetError with no toast. 400 and unlisted statuses show the server's
            // errorMsg, while 401, 500 and 800 show fixed strings, and every toast is skipped when
            // the context is null.
            if (resultInfo.getStatus() == 0) {
                listener.onNetError(resultInfo);
            } else if(resultInfo.getStatus() == 400){
                if (null != mContext)
                    UIUtils.showToast(mContext, resultInfo.getErrorMsg());
            } else if (resultInfo.getStatus() == 401) {
                if (null != mContext)
                    UIUtils.showToast(mContext, mContext.getString(R.string.error_invalid_id_to_login));
            } else if (resultInfo.getStatus() == 500) {
                if (null != mContext)
                    UIUtils.showToast(mContext, mContext.getString(R.string.server_error_to_admin));
            } else if (resultInfo.getStatus() == 800) {
                if (null != mContext)
                    UIUtils.showToast(mContext, mContext.getString(R.string.interface_expire));
            } else {
                if (null != mContext)
                    UIUtils.showToast(mContext, resultInfo.getErrorMsg());
            }
        }
    }

    /**
     * Both onFailure and onNetError run for one status-0 result.
     */
    public interface RequestSuccessListener {
        void onBefore();
        void onSuccess(RequestResultBean resultInfo);
        void onFailure(RequestResultBean resultInfo);
        void onNetError(RequestResultBean resultInfo);
    }

}
