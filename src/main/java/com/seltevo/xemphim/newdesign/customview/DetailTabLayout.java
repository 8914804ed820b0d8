package com.seltevo.xemphim.newdesign.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab strip of the film detail screen; the tabs follow the DetailViewPager's pages.
 */
public class DetailTabLayout extends TabLayout {

    public DetailTabLayout(Context context) {
        super(context);
    }

    public DetailTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
