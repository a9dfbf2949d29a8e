/*
 * Supplies a wheel's row count, row texts and longest-row length.
 */
package com.calrenor.wulin.widget.timepicker;

/**
 * 滚轮数据适配器
 */
public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);

    /**
     * 最长一项的字符数，用于计算滚轮宽度
     */
    int getMaximumLength();
}
