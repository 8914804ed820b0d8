/*
 * Binds MyListFragment's tab container, tab layout and view pager from its inflated layout.
 * Binding fails with an IllegalStateException naming the field if an id is missing, and unbind
 * nulls those fields again.
 */
package com.seltevo.xemphim.screen.mylist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.newdesign.customview.CategoryTabLayout;
import com.seltevo.xemphim.newdesign.customview.DetailViewPager;

public class MyListFragment_ViewBinding
implements Unbinder {
    private MyListFragment target;

    @UiThread
    public MyListFragment_ViewBinding(MyListFragment myListFragment, View view) {
        this.target = myListFragment;
        myListFragment.mTabParentLayout = Utils.findRequiredView(view, R.id.my_list_tab_rl, "field 'mTabParentLayout'");
        // findRequiredViewAsType also checks that the found view is a CategoryTabLayout, and the
        // next lookup checks for a DetailViewPager.
        myListFragment.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'mTabLayout'", CategoryTabLayout.class);
        myListFragment.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'mViewPager'", DetailViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyListFragment myListFragment = this.target;
        // unbind can run once: target is nulled at once, so a second call throws instead of
        // clearing again.
        if (myListFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        myListFragment.mTabParentLayout = null;
        myListFragment.mTabLayout = null;
        myListFragment.mViewPager = null;
    }

}
