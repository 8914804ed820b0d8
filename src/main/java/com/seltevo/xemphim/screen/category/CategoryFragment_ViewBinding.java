/*
 * ButterKnife binder for CategoryFragment. The constructor finds the tabs and viewpager views in
 * the inflated source view and writes them into the fragment's fields. unbind clears those fields
 * and the binder's own target reference, which lets the fragment's views be released.
 */
package com.seltevo.xemphim.screen.category;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.newdesign.customview.CategoryTabLayout;
import com.seltevo.xemphim.newdesign.customview.DetailViewPager;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    // The lookup fails with an error that names the quoted field if the id is absent or the view
    // is not of the given class.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", CategoryTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", DetailViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // A second unbind finds target already null and throws, so each binder can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
