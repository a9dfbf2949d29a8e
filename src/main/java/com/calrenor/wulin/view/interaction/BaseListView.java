/*
 * List screen states: loading, load failed, content, and adapter refresh.
 */
package com.calrenor.wulin.view.interaction;

import java.util.List;

public interface BaseListView {

    void showLoading();

    void showLoadFailed();

    void showContent();

    void refreshAdapter(List list);
}
