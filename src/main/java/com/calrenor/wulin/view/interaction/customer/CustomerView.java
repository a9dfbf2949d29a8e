package com.calrenor.wulin.view.interaction.customer;

import com.calrenor.wulin.view.interaction.PullToRefreshView;

/**
 * Customers already on file, picked for a batch report. The presenter closes the screen after the
 * batch is saved.
 */
public interface CustomerView extends PullToRefreshView {
    void close();
}
