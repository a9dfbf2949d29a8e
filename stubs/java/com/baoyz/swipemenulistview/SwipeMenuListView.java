// Stand-in for the SwipeMenuListView library's SwipeMenuListView (not served by any registry): a ListView
// that builds each row's menu with the creator. The swipe gesture is not drawn; clickMenuItem does what
// tapping a button of an opened menu does and calls the menu item click listener.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private int swipeDirection = DIRECTION_LEFT;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setSwipeDirection(int direction) {
        swipeDirection = direction;
    }

    public int getSwipeDirection() {
        return swipeDirection;
    }

    // The menu of the row at position, as the creator builds it.
    public SwipeMenu getMenu(int position) {
        SwipeMenu menu = new SwipeMenu(getContext());
        if (menuCreator != null) {
            menuCreator.create(menu);
        }
        return menu;
    }

    // Taps button index of the row's menu: returns the listener's answer (false closes the menu).
    public boolean clickMenuItem(int position, int index) {
        SwipeMenu menu = getMenu(position);
        if (index < 0 || index >= menu.getMenuItems().size()) {
            throw new IndexOutOfBoundsException("row " + position + " has no menu item " + index);
        }
        return onMenuItemClickListener != null && onMenuItemClickListener.onMenuItemClick(position, menu, index);
    }
}
