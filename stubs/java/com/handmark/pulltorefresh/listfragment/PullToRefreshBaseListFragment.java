// Stand-in for PullToRefresh's extra-listfragment PullToRefreshBaseListFragment (the module is not served
// by any registry): a support ListFragment whose list is swapped for the pull-to-refresh view the subclass
// creates; that view's inner list carries android.R.id.list, so setListAdapter and getListView use it.
package com.handmark.pulltorefresh.listfragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class PullToRefreshBaseListFragment<T extends PullToRefreshBase<? extends AbsListView>>
        extends ListFragment {

    private T pullToRefreshListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        View list = layout.findViewById(android.R.id.list);
        ViewGroup parent = (ViewGroup) list.getParent();
        int index = parent.indexOfChild(list);
        parent.removeViewAt(index);
        pullToRefreshListView = onCreatePullToRefreshListView(inflater, savedInstanceState);
        parent.addView(pullToRefreshListView, index, list.getLayoutParams());
        return layout;
    }

    public final T getPullToRefreshListView() {
        return pullToRefreshListView;
    }

    protected abstract T onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState);
}
