/*
 * Refreshable list screen with no calls beyond those of PullToRefreshView.
 */
package com.calrenor.wulin.view.interaction.city;

import com.calrenor.wulin.view.interaction.PullToRefreshView;

public interface PurposeCityView extends PullToRefreshView {
}
