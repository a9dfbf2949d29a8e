/*
 * Makes the base list fragment host a plain pull-to-refresh list view, created in the factory
 * method the base class calls.
 */
package com.handmark.pulltorefresh.listfragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PullToRefreshListFragment extends PullToRefreshBaseListFragment<PullToRefreshListView> {

	@Override
	protected PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
		// The hosting activity is the view's context.
		return new PullToRefreshListView(getActivity());
	}
}
