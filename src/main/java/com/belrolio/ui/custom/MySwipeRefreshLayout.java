package com.belrolio.ui.custom;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private View[] mSwipeableChildren;

    private CanChildScrollUpCallback mCanChildScrollUpCallback;

    public void setCanChildScrollUpCallback(CanChildScrollUpCallback canChildScrollUpCallback) {
        mCanChildScrollUpCallback = canChildScrollUpCallback;
    }

    /**
     * Simple constructor to use when creating a SwipeRefreshLayout from code.
     */
    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    /**
     * Constructor that is called when inflating SwipeRefreshLayout from XML.
     */
    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ids are looked up once, when this is called, so the children must already be in the layout.
     * An id that is not found leaves a null entry, which canChildScrollUp skips.
     */
    public void setSwipeableChildren(int... swipeableChildrenIds) {
        mSwipeableChildren = new View[swipeableChildrenIds.length];
        for (int i = 0; i < swipeableChildrenIds.length; i++) {
            mSwipeableChildren[i] = findViewById(swipeableChildrenIds[i]);
        }
    }

    @Override
    public boolean canChildScrollUp() {
        // Defaults to true, so with no swipeable children set, or none shown, the refresh gesture
        // never starts.
        boolean retVal = true;
        if (mSwipeableChildren != null && mSwipeableChildren.length > 0) {

            // Only shown children count. The first one that cannot scroll up makes the result
            // false and ends the loop, so every shown child must be at its top before a pull can
            // refresh.
            for (View view : mSwipeableChildren) {
                if (view != null && view.isShown()) {
                    retVal = canViewScrollUp(view);
                    if (!retVal) {
                        break;
                    }
                }
            }
        }
        return retVal;
    }

    /**
     * Helper method for determining when we can scroll up.
     * <p>
     * Delegates to {@link ViewCompat#canScrollVertically} if API >= 14.
     * Falls back to AbsListView specific logic or the scroll offset if API < 14.
     */
    private static boolean canViewScrollUp(View target) {
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            // A direction of -1 asks about scrolling up, toward the start of the content.
            return ViewCompat.canScrollVertically(target, -1);
        } else if (target instanceof AbsListView) {
            final AbsListView absListView = (AbsListView) target;
            // A list counts as scrolled when its first visible row is past position 0, or when row
            // 0 starts above the top padding.
            return absListView.getChildCount() > 0
                    && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                    .getTop() < absListView.getPaddingTop());
        } else {
            return target.getScrollY() > 0;
        }
    }

    /**
     * Tells whether the swipe refresh child can scroll up.
     */
    public interface CanChildScrollUpCallback {
        boolean canSwipeRefreshChildScrollUp();
    }
}
