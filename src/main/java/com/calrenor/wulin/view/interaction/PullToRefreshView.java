/*
 * Adds pull-to-refresh calls to BaseListView: end of refresh, first adapter set-up, refresh modes.
 */
package com.calrenor.wulin.view.interaction;

import java.util.List;

public interface PullToRefreshView extends BaseListView {

    void onRefreshComplete();

    void initAdapter(List list);

    void setRefreshModeBoth();

    void setRefreshFromStart();
}
