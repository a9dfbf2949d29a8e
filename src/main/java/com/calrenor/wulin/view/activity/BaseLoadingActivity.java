/*
 * Shows one of the content, loading, load-failed and no-data views at a time for screens that load
 * data. initView collects whichever of them the layout has into views. showLoading, showLoadFailed
 * and showContent each route through showView, which hides the others.
 */
package com.calrenor.wulin.view.activity;

import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.calrenor.wulin.R;
import com.calrenor.wulin.adapter.WlBaseAdapter;
import com.calrenor.wulin.view.interaction.BaseListView;

import java.util.ArrayList;

public abstract class BaseLoadingActivity extends BaseActivity implements BaseListView {
    @Nullable
    @BindView(R.id.loading)
    protected View loading;
    @Nullable
    @BindView(R.id.loadFailed)
    protected View loadFailed;
    @Nullable
    @BindView(R.id.noData)
    protected View noData;
    @Nullable
    @BindView(R.id.content)
    View content;
    /**
     * Subclasses assign the adapter; the list subclasses read it in their initView.
     */
    protected WlBaseAdapter adapter;
    protected ArrayList<View> views;


    @Override
    public void initView() {
        super.initView();
        // views is filled only here, so showView needs initView to have run.
        views = new ArrayList<>();
        if (content != null) {
            views.add(content);
        }
        if (loading != null) {
            views.add(loading);
        }
        if (loadFailed != null) {
            views.add(loadFailed);
        }
        if (noData != null) {
            views.add(noData);
        }
    }


    @Override
    public void showLoading() {
        showView(loading);
    }

    @Override
    public void showLoadFailed() {
        showView(loadFailed);
    }

    @Override
    public void showContent() {
        showView(content);
    }


    /**
     * Hides every collected view, then shows the chosen one. A null view changes nothing: for
     * example, showLoading on a layout without loading leaves the current view visible.
     */
    protected void showView(View view) {
        if (view != null) {
            for (View v : views) {
                v.setVisibility(View.GONE);
            }
            view.setVisibility(View.VISIBLE);
        }
    }
}
