/*
 * List screen with no calls beyond BaseListView's load states and refresh.
 */
package com.calrenor.wulin.view.interaction.property;

import com.calrenor.wulin.view.interaction.BaseListView;

public interface PurposePropertyView extends BaseListView {
}
