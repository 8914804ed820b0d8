/*
 * Abstract base for a category screen hosted by HomeBoxActivity. It supplies the
 * layout_category_fragment layout, whose tabs and viewpager views CategoryFragment_ViewBinding
 * injects into the two fields. It also implements the pager page-change and swipe-refresh listener
 * interfaces for subclasses to build on.
 */
package com.seltevo.xemphim.screen.category;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseFragment;
import com.seltevo.xemphim.base.Presenter;
import com.seltevo.xemphim.newdesign.customview.CategoryTabLayout;
import com.seltevo.xemphim.newdesign.customview.DetailViewPager;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;

public abstract class CategoryFragment extends BaseFragment<Presenter, HomeBoxActivity>
        implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The binder fills this from R.id.tabs and sets it back to null on unbind, so it is usable
     * only between those two calls.
     */
    @BindView(R.id.tabs)
    CategoryTabLayout mTabLayout;

    @BindView(R.id.viewpager)
    DetailViewPager mViewPager;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_category_fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {


    }

    @Override
    public void onRefresh() {
    }
}
