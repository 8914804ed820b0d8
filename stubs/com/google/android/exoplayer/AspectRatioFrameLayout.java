// Stand-in for ExoPlayer 1.x's AspectRatioFrameLayout (not served): a FrameLayout that keeps the
// ratio it is given and lays out as a FrameLayout.
package com.google.android.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectRatioFrameLayout extends FrameLayout {

    private float aspectRatio;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Width over height.
     */
    public void setAspectRatio(float widthHeightRatio) {
        aspectRatio = widthHeightRatio;
    }
}
