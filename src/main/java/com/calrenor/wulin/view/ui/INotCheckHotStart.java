package com.calrenor.wulin.view.ui;

/**
 * Marks a screen that skips the hot-start check.
 */
public interface INotCheckHotStart {
}
