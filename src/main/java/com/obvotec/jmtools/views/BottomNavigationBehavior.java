/*
 * CoordinatorLayout behavior that hides the attached view by sliding it down its own height during
 * nested vertical scrolls, and brings it back when the scroll reverses.
 */
package com.obvotec.jmtools.views;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Slides the bottom bar out while the content scrolls down and back in when it scrolls up.
 */
public class BottomNavigationBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public BottomNavigationBehavior() {
        super();
    }

    /**
     * Only vertical scrolls are followed.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes, int type) {
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int type) {
        // A dy above 0 moves the child down by its full height, past its own bottom edge; below 0
        // returns it; at 0 nothing changes. consumed is left alone, so the scrolling content still
        // gets the whole scroll.
        if (dy > 0) {
            child.animate().translationY(child.getHeight());
        } else if (dy < 0) {
            child.animate().translationY(0f);
        }
    }
}
