// Stand-in for AndroidX's CoordinatorLayout: a FrameLayout that passes nested scrolls on to its children's behaviors.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * This stub lays out children as a FrameLayout does, by gravity and margins only, unlike AndroidX,
 * which also places them by anchors and behaviors.
 */
public class CoordinatorLayout extends FrameLayout {
    /** The scroll type handed to behaviors: the framework's nested scrolls all come from touch. */
    private static final int TYPE_TOUCH = 0;

    /** Reacts to nested scrolls inside the CoordinatorLayout on behalf of the child it is set on. */
    public static abstract class Behavior<V extends View> {
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild,
                                           View target, int axes, int type) {
            return false;
        }

        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy,
                                      int[] consumed, int type) {
        }
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        Behavior behavior;
        boolean nestedScrollAccepted;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) source;
                setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
            if (source instanceof FrameLayout.LayoutParams) gravity = ((FrameLayout.LayoutParams) source).gravity;
        }

        public void setBehavior(Behavior behavior) {
            this.behavior = behavior;
        }
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onStartNestedScroll(View child, View target, int axes) {
        boolean accepted = false;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            lp.nestedScrollAccepted = lp.behavior != null
                    && lp.behavior.onStartNestedScroll(this, view, child, target, axes, TYPE_TOUCH);
            accepted |= lp.nestedScrollAccepted;
        }
        return super.onStartNestedScroll(child, target, axes) || accepted;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Only start, pre-scroll and stop reach behaviors here, and all behaviors write into one
        // consumed array. AndroidX also passes on nested scrolls and flings, and gives each
        // behavior a fresh array, keeping the largest.
        super.onNestedPreScroll(target, dx, dy, consumed);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            if (lp.nestedScrollAccepted) lp.behavior.onNestedPreScroll(this, view, target, dx, dy, consumed, TYPE_TOUCH);
        }
    }

    @Override
    public void onStopNestedScroll(View child) {
        for (int i = 0; i < getChildCount(); i++) {
            ((LayoutParams) getChildAt(i).getLayoutParams()).nestedScrollAccepted = false;
        }
        super.onStopNestedScroll(child);
    }
}
