package com.calrenor.wulin.view.ui;

/**
 * Marks a screen that opens without a login.
 */
public interface INotCheckLogin {
}
