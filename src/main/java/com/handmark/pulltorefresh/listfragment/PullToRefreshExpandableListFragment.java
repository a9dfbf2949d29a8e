/*
 * Supplies an expandable pull-to-refresh list view as the content widget of the generic base list
 * fragment, which calls the factory method below.
 */
package com.handmark.pulltorefresh.listfragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

public class PullToRefreshExpandableListFragment extends PullToRefreshBaseListFragment<PullToRefreshExpandableListView> {

	@Override
	protected PullToRefreshExpandableListView onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
		// The hosting activity is the view's context.
		return new PullToRefreshExpandableListView(getActivity());
	}
}
