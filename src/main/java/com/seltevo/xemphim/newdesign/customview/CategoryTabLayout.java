package com.seltevo.xemphim.newdesign.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab strip over the pager of the list screens (my list, categories); the tabs follow the
 * DetailViewPager's pages through setupWithViewPager.
 */
public class CategoryTabLayout extends TabLayout {

    public CategoryTabLayout(Context context) {
        super(context);
    }

    public CategoryTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
