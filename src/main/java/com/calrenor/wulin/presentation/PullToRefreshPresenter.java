/*
 * Loads a paged list for a pull-to-refresh screen. A subclass fills url and paramMap in
 * initRequestParams and turns responses into items. getListData sends the request, and refreshList
 * updates the view and advances pageNum. While a request is in flight, a further call reads
 * getCacheData on a new thread and feeds it through cacheHandler. setRefreshView must be called
 * first, since it supplies the view and the context and resets paging.
 */
package com.calrenor.wulin.presentation;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calrenor.wulin.R;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.SimpleRequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.util.AndroidUtils;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.interaction.PullToRefreshView;

import java.util.List;
import java.util.Map;

public abstract class PullToRefreshPresenter<T> extends Presenter {

    protected int pageSize = 10;
    protected int pageNum = 1;
    /**
     * Page number that last returned a short page; it stays -1 until one does.
     */
    protected int pageTotal = -1;
    protected boolean isFirstLoading = true;
    protected boolean isLoading = false;
    /**
     * Set once page 1 has been shown; it decides whether a null result means no more data or an
     * empty list.
     */
    protected boolean isHaveData = false;

    protected String url;

    protected Map<String, String> paramMap;
    protected PullToRefreshView refreshView;


    /**
     * A null view is ignored, and the old paging state is kept.
     */
    public void setRefreshView(PullToRefreshView refreshView) {
        if (refreshView != null) {
            this.refreshView = refreshView;
            setpContext((Context) refreshView);
            pageNum = 1;
            pageSize = 10;
            pageTotal = -1;
            isHaveData = false;
            isFirstLoading = true;
            isLoading = false;
        }
    }

    public void getListData() {
        // Without network nothing happens, not even the cache read.
        if (AndroidUtils.isNetworkValid(getContext())) {
            if (!isLoading) {
                isLoading = true;
                initRequestParams();
                if (isFirstLoading) {
                    // The loading view appears only for the first load after setRefreshView.
                    refreshView.showLoading();
                }
                requestListData();
            } else {
                new Thread() {
                    public void run() {
                        List<T> cachedata = getCacheData();
                        Message msg = new Message();
                        msg.obj = cachedata;
                        cacheHandler.sendMessage(msg);
                    }
                }.start();

            }
        }
    }

    protected abstract List<T> getCacheData();

    protected void requestListData() {
        // onBefore clears isLoading and completes the refresh. A network error shows the failure
        // view without calling refreshList, so isFirstLoading stays true.
        HttpUtils.exec(url, paramMap, new SimpleRequestListener(getContext(), new SimpleRequestListener.RequestSuccessListener() {


            @Override
            public void onBefore() {
                refreshView.onRefreshComplete();
                isLoading = false;
            }

            @Override
            public void onSuccess(RequestResultBean resultInfo) {
                // If parseResultToList returns null, the raw data string is parsed instead.
                List<T> newItems = parseResultToList(resultInfo);
                if (newItems == null) {
                    String data = resultInfo.getData();
                    newItems = parseStringToList(data);
                }
                refreshList(newItems);

            }

            @Override
            public void onFailure(RequestResultBean resultInfo) {
                refreshList(null);
            }

            @Override
            public void onNetError(RequestResultBean resultInfo) {
                refreshView.showLoadFailed();
            }
        }));
    }

    protected void refreshList(List items) {
        refreshView.showContent();
        if (items != null) {
            // Page 1 replaces the adapter; a full page enables loading more, and a short page
            // allows only refresh from the start. Later pages are appended.
            if (pageNum == 1) {
                isHaveData = true;
                refreshView.initAdapter(items);
                if (items.size() == pageSize) {
                    refreshView.setRefreshModeBoth();
                } else {
                    refreshView.setRefreshFromStart();
                }
            } else {
                refreshView.refreshAdapter(items);
            }
        } else {
            // A null result after data was shown means there are no more pages; with nothing shown
            // yet, it sets an empty adapter.
            if (isHaveData) {
                if (getContext() != null) {
                    UIUtils.showToast(getContext(), getContext().getString(R.string.no_more_data_load));
                }
                refreshView.setRefreshFromStart();
            } else {
                refreshView.setRefreshFromStart();
                refreshView.refreshAdapter(null);
            }
        }
        if (isFirstLoading) {
            isFirstLoading = false;
        }
        // Example with pageSize 10: page 1 returns 10 items, so pageNum becomes 2. Page 2 returns
        // 4, which are appended, and pageTotal becomes 2. If page 2 comes back short again,
        // pageTotal equals pageNum and the no-more-data toast shows.
        if (items != null) {
            if (pageSize == items.size()) {
                pageNum++;
            } else {
                if (pageTotal == pageNum) {
                    if (getContext() != null) {
                        UIUtils.showToast(getContext(), getContext().getString(R.string.no_more_data_load));
                    }
                    refreshView.setRefreshFromStart();
                } else {
                    pageTotal = pageNum;
                }
            }
        }
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    protected abstract void initRequestParams();

    public abstract List<T> parseResultToList(RequestResultBean resultInfo);

    public abstract List<T> parseStringToList(String data);

    /**
     * Runs on the thread that created the presenter. Cached items go through refreshList with the
     * current pageNum, so on page 1 they replace the adapter; a null or empty cache shows the
     * failure view.
     */
    Handler cacheHandler = new Handler() {
        public void handleMessage(Message msg) {
            refreshView.onRefreshComplete();
            List<T> items = (List<T>) msg.obj;
            if (items == null || items.size() == 0) {
                refreshView.showLoadFailed();
            } else {
                refreshList(items);
            }
        }
    };
}
