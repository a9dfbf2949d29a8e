/*
 * Binds the logged-in user to a firm and store, or cancels that binding. Each result is mirrored
 * into the app's cached user bean and the view. saveApply keeps the chosen company and store in
 * fields for its callback. On success the callback copies their ids and names into the user bean,
 * sets status 2 and shows a confirmation dialog whose button closes the screen. cancelApply's
 * callback clears the firm and store and sets status 1. Neither success path does anything when
 * the context is null.
 */
package com.calrenor.wulin.presentation.user;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.calrenor.wulin.R;
import com.calrenor.wulin.bean.CompanyBean;
import com.calrenor.wulin.bean.StoreBean;
import com.calrenor.wulin.dialog.WulinDailog;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.presentation.Presenter;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.interaction.user.AttachStoreView;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.Map;

/**
 * 类描述：注册挂门店
 */
public class AttachStorePresenter extends Presenter {
    //门店请求视图
    AttachStoreView storeView;
    /**
     * Kept for the save callback, which reads the ids and names of both without null checks, so
     * both must be non-null whenever binding succeeds.
     */
    CompanyBean     companyBean;
    StoreBean       storeBean;

    public void setStoreView(AttachStoreView storeView) {
        this.storeView = storeView;
        // The view is cast to Context, so the AttachStoreView implementation must be a Context.
        setpContext((Context) storeView);
    }

    /**
     * 取消挂靠
     */
    public void cancelApply() {
        // The cancel request carries no parameters, so nothing in it names which binding to
        // cancel.
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        HttpUtils.exec("/firm/v1/cancel_attach", paramMap, cancelApplyListener);
    }

    /**
     * 保存挂靠
     *
     * @param companyBean
     * @param storeBean
     */
    public void saveApply(CompanyBean companyBean, StoreBean storeBean) {
        this.companyBean = companyBean;
        this.storeBean = storeBean;
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        // A null company or store leaves its id out of the request instead of failing here.
        if (companyBean != null) {
            paramMap.put("firmId", companyBean.getId() + "");
        }
        if (storeBean != null) {
            paramMap.put("storeId", storeBean.getId() + "");
        }
        HttpUtils.exec("/firm/v1/firm_store_binding", paramMap, saveApplyListener);
    }

    /**
     * 取消请求录回调
     */
    RequestListener cancelApplyListener = new RequestListener() {
        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            if (resultInfo.getStatus() == 200) {
                if (getContext() != null) {
                    // Cancelling resets the ids to 0 and the names to "", and sets status 1,
                    // before the view closes with the confirm-button text.
                    getContext().getApp().getUserBean().setFirmId(0);
                    getContext().getApp().getUserBean().setFirmName("");
                    getContext().getApp().getUserBean().setStoreId(0);
                    getContext().getApp().getUserBean().setStoreName("");
                    getContext().getApp().getUserBean().setStatus(1);
                    storeView.back(getContext().getString(R.string.attach_store_ok_btn));
                }
            } else {
                if (getContext() != null)
                    UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
            }
        }

    };
    /**
     * 保存请求回调
     */
    RequestListener saveApplyListener = new RequestListener() {
        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            if (resultInfo.getStatus() == 200) {
                if (getContext() != null){
                    getContext().getApp().getUserBean().setFirmId(companyBean.getId());
                    getContext().getApp().getUserBean().setFirmName(companyBean.getName());
                    getContext().getApp().getUserBean().setStoreId(storeBean.getId());
                    getContext().getApp().getUserBean().setStoreName(storeBean.getName());
                    // After binding the status becomes 2. The view closes with the audit text only
                    // when the user taps the dialog button, not right away.
                    getContext().getApp().getUserBean().setStatus(2);
                    String content = String.format(getContext().getString(R.string.dialog_attach_content), companyBean.getName(), storeBean.getName());
                    // The title, message and button text come from string resources; the message
                    // has the company and store names formatted in.
                    WulinDailog dailog = WulinDailog.newInstance(false, getContext().getString(R.string.dialog_attach_title), content, getContext().getString(R.string.dialog_know_btn), false, "");
                    dailog.setOnBtnClickListener(new WulinDailog.OnBtnClickListener() {
                        @Override
                        public void OnBtnClickCallback(View v) {
                            storeView.back(getContext().getString(R.string.attach_store_audit));
                        }
                    });
                    // Shows the dialog only if it is not already added, through the GrowingIO
                    // agent's showDialogFragment with the tag attach_success and the activity's
                    // support FragmentManager.
                    if (!dailog.isAdded()) {
                        FragmentManager supportFragmentManager = getContext().getSupportFragmentManager();
                        VdsAgent.showDialogFragment(dailog,supportFragmentManager, "attach_success");
                    }
                }
            } else {
                if (getContext() != null)
                    UIUtils.showToast(getContext(), resultInfo.getErrorMsg());
            }
        }

    };

}
