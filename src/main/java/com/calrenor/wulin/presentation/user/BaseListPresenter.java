/*
 * Template for presenters that load one list into a BaseListView. getListData checks the network,
 * shows loading, lets the subclass fill url and paramMap through initRequestParams, and then
 * requestListData sends the request. Subclasses turn the reply into items with parseResultToList,
 * or with parseStringToList on the raw data string when the first returns null. Server failures
 * show an empty list, while network errors show the load-failed state.
 */
package com.calrenor.wulin.presentation.user;

import android.content.Context;

import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.SimpleRequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.presentation.Presenter;
import com.calrenor.wulin.util.AndroidUtils;
import com.calrenor.wulin.view.interaction.BaseListView;

import java.util.List;
import java.util.Map;

/**
 * 类描述：基础列表Presenter
 */
public abstract class BaseListPresenter<T> extends Presenter {
    protected BaseListView       listView;
    protected Map<String,String> paramMap;
    protected  String            url;

    public void setListView(BaseListView listView) {
        this.listView = listView;
        // The list view is cast to Context, so every BaseListView passed here must be a Context.
        setpContext((Context) listView);
    }

    /**
     * 获取列表数据
     */
    public void getListData() {
        // With no network nothing happens at all: no loading indicator, no request and no failure
        // state.
        if (AndroidUtils.isNetworkValid(getContext())) {
            listView.showLoading();
            // Subclasses must assign url and paramMap here, because requestListData reads both
            // right after.
            initRequestParams();
            requestListData();
        }
    }

    protected void requestListData() {
       HttpUtils.exec(url, paramMap, new SimpleRequestListener(getContext(),new SimpleRequestListener.RequestSuccessListener() {
           @Override
           public void onBefore() {

           }

           @Override
           public void onSuccess(RequestResultBean resultInfo) {
               List<T> newItems = parseResultToList(resultInfo);
               // parseStringToList is a fallback used only when parseResultToList gives null.
               if(newItems == null){
                   String data = resultInfo.getData();
                   newItems = parseStringToList(data);
               }
               refreshList(newItems);
           }

           @Override
           public void onFailure(RequestResultBean resultInfo) {
               // A server-reported failure is shown like an empty result, not as an error screen.
               refreshList(null);
           }

           @Override
           public void onNetError(RequestResultBean resultInfo) {
               listView.showLoadFailed();
           }
       }));
    }

    protected void refreshList(List items) {
        listView.showContent();
        // Null and empty lists both reach the adapter as null, so the view gets a single signal
        // for no data.
        if (items == null || items.size() == 0) {
            listView.refreshAdapter(null);
        }else{
            listView.refreshAdapter(items);
        }
    }

    protected abstract void initRequestParams();

    public abstract List<T> parseResultToList(RequestResultBean resultInfo);

    public abstract List<T> parseStringToList(String data);
}
