package com.mobile.ltmlive;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The CoordinatorLayout at the root of the church player screen; the player switches its
 * fitsSystemWindows when it enters and leaves full screen.
 */
public class BoundedCoorddinateLayout extends CoordinatorLayout {
    public BoundedCoorddinateLayout(Context context) {
        super(context);
    }

    public BoundedCoorddinateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoundedCoorddinateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
