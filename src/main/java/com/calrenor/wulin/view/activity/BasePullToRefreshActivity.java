/*
 * Base for screens whose list reloads on a pull, with a PullToRefreshPresenter doing the loading.
 * initView lets the list pull from both ends, uses noData as its empty view, attaches the adapter
 * and forwards item clicks to itemClick. Each pull calls presenter.getListData. The presenter then
 * calls back through the PullToRefreshView methods here to replace or extend the adapter's items,
 * end the refresh and change the pull mode.
 */
package com.calrenor.wulin.view.activity;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.calrenor.wulin.R;
import com.calrenor.wulin.presentation.PullToRefreshPresenter;
import com.calrenor.wulin.view.interaction.PullToRefreshView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public abstract class BasePullToRefreshActivity<T> extends BaseLoadingActivity implements PullToRefreshView {


    /**
     * Assigned by subclasses; while it is null, a pull does nothing.
     */
    protected PullToRefreshPresenter<T> presenter;
    @Nullable
    @BindView(R.id.list)
    PullToRefreshListView pullToRefreshListView;
    private PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            if (presenter != null)
                presenter.getListData();

        }
    };

    @Override
    public void initView() {
        super.initView();
        // The empty view is set on the inner ListView, so noData appears when the adapter has no
        // items.
        if (pullToRefreshListView != null && noData != null) {
            pullToRefreshListView.getRefreshableView().setEmptyView(noData);
        }
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            pullToRefreshListView.setAdapter(adapter);
            pullToRefreshListView
                    .setOnRefreshListener(onRefreshListener);
            pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    itemClick(parent, view, position, id);
                }
            });
        }
    }

    protected abstract void itemClick(AdapterView<?> parent, View view, int position, long id);

    /**
     * The refresh indicator stays until this is called.
     */
    @Override
    public void onRefreshComplete() {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void refreshAdapter(List list) {
        if (adapter != null) {
            adapter.appendItem(list);
        }
    }

    @Override
    public void initAdapter(List list) {
        if (adapter != null) {
            adapter.initItems(list);
        }
    }


    @Override
    public void setRefreshModeBoth() {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public void setRefreshFromStart() {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

}
