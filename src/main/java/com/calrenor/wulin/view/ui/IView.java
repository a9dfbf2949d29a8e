package com.calrenor.wulin.view.ui;

/**
 * A screen: its layout, title and views.
 */
public interface IView {

    int getLayout();

    void initTitle();

    void initView();
}
