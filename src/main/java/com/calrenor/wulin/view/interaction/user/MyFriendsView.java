/*
 * Refreshable friend list with no calls beyond those of PullToRefreshView.
 */
package com.calrenor.wulin.view.interaction.user;

import com.calrenor.wulin.view.interaction.PullToRefreshView;

public interface MyFriendsView extends PullToRefreshView {
}
