/*
 * Loads and records the user's sign-in. readSign fetches the current sign state and passes it to
 * setSignData, while writeSign records a sign-in, shows a success toast and passes the updated
 * state to setSignView. Both replies are parsed into SignBean and kept in signBean, so the latest
 * successful reply of either kind wins. setSignView must be called first to supply the view and
 * the context.
 */
package com.calrenor.wulin.presentation.user;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.SignBean;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.presentation.Presenter;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.interaction.user.SignView;

import java.util.Map;

/**
 *  签到presenter
 */

public class SignPresenter extends Presenter{

    SignView signView;
    /**
     * Holds the last parsed reply from either request and is overwritten by each success.
     */
    SignBean signBean;
    public void setSignView(SignView signView) {
        this.signView = signView;
        this.setpContext((Context) signView);
    }

    public void readSign(){
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        HttpUtils.exec("/agent/v1/sign_read", paramMap, readSignListener);
    }

    RequestListener readSignListener = new RequestListener() {

        @Override
        public void requestCallback(RequestResultBean resultInfo) {

            if(resultInfo.getStatus()== 200){
                // The read result goes to setSignData, while the write result goes to setSignView,
                // which is a different view method.
                signBean = JSON.parseObject(resultInfo.getData(), SignBean.class);
                signView.setSignData(signBean);
            }else{
                if (getContext() != null) {
                    UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
                }
            }
        }
    };

    public void writeSign(){
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        HttpUtils.exec("/agent/v1/sign_write", paramMap, writeSignListener);
    }

    RequestListener writeSignListener = new RequestListener() {

        @Override
        public void requestCallback(RequestResultBean resultInfo) {

            if(resultInfo.getStatus()== 200){
                // The context check guards only the toast; the bean is still parsed and passed to
                // the view.
                if (getContext() != null) {
                    UIUtils.showToast(getContext(), getContext().getString(R.string.sign_success));
                }
                signBean = JSON.parseObject(resultInfo.getData(), SignBean.class);
                signView.setSignView(signBean);
            }else{
                if (getContext() != null) {
                    UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
                }
            }
        }
    };



}
