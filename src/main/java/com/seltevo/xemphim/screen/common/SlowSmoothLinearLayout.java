/*
 * LinearLayoutManager whose smooth scrolls run at a fixed, slower pace. Each
 * smoothScrollToPosition call builds a fresh LinearSmoothScroller, which takes its direction from
 * this manager and its per-pixel speed from the screen density.
 */
package com.seltevo.xemphim.screen.common;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SlowSmoothLinearLayout extends LinearLayoutManager {
    /**
     * Kept so a scroller can be built on every smooth-scroll request.
     */
    private Context context;
    public SlowSmoothLinearLayout(Context context, int orientation,
                                  boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context  = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {

            //This controls the direction in which smoothScroll looks
            //for your view
            @Override
            public PointF computeScrollVectorForPosition
            (int targetPosition) {
                // Delegates to the manager's own vector, so the direction follows its orientation
                // and reverseLayout setting.
                return SlowSmoothLinearLayout.this
                        .computeScrollVectorForPosition(targetPosition);
            }

            //This returns the milliseconds it takes to
            //scroll one pixel.
            @Override
            protected float calculateSpeedPerPixel
            (DisplayMetrics displayMetrics) {
                float MILLISECONDS_PER_INCH = 70f;
                // Speed is time per pixel, derived from a fixed time per inch. At densityDpi 320
                // this gives 70 / 320 = 0.21875 ms per pixel, so a 1000-pixel scroll takes about
                // 219 ms; raising 70 slows scrolling further.
                return MILLISECONDS_PER_INCH/displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);

    }
}
