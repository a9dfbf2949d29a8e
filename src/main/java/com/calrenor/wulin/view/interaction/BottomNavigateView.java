package com.calrenor.wulin.view.interaction;

/**
 * Main tab screen; BottomNavigatePresenter only uses it as its Context.
 */
public interface BottomNavigateView {
}
