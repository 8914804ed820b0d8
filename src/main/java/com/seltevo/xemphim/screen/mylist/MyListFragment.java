/*
 * Hosts a tab pager whose second page is the history list inside the home activity, and keeps the
 * activity's toolbar in step with it. Whenever the fragment becomes visible, loadData hides
 * search, shows the category title and shows the edit control only while position 1 is current;
 * onPause and onDestroyView put search back and hide edit. Page selection and toggleEditMode
 * update tabPosition and editMode, and edit mode goes straight into the history page's adapter. A
 * static instance field exposes the fragment while its view exists; the list callbacks of
 * MyListView are empty, only log, or only hide progress.
 */
package com.seltevo.xemphim.screen.mylist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseFragment;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.newdesign.customview.CategoryTabLayout;
import com.seltevo.xemphim.newdesign.customview.DetailViewPager;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.seltevo.xemphim.screen.mylist.adapter.MyHistoryAdapter;
import com.seltevo.xemphim.screen.mylist.adapter.MyListPagerAdapter;
import com.seltevo.xemphim.screen.mylist.fragment.FavouriteFragment;
import com.seltevo.xemphim.screen.mylist.fragment.HistoryFragment;

public class MyListFragment
extends BaseFragment<MyListPresenter, HomeBoxActivity>
implements MyListView,
SwipeRefreshLayout.OnRefreshListener,
ViewPager.OnPageChangeListener {
    /**
     * Set in initViews and cleared in onDestroyView, so getInstance returns null whenever no view
     * is alive; writes go through the synchronized setInstance, reads do not.
     */
    private static MyListFragment instance;
    private String categoryName;
    /**
     * Current pager page: loadData and toggleEditMode show the edit control only for position 1,
     * while onPageSelected shows it for any position but 0.
     */
    private int tabPosition;
    /**
     * Starts false, is flipped by toggleEditMode and is read only when pushing it into the history
     * adapter.
     */
    private boolean editMode;
    /**
     * Used only in setupViewPager to show or hide mTabParentLayout.
     */
    private boolean showTabs;
    @BindView(R.id.tabs)
    CategoryTabLayout mTabLayout;
    @BindView(R.id.my_list_tab_rl)
    View mTabParentLayout;
    @BindView(R.id.viewpager)
    DetailViewPager mViewPager;

    public static MyListFragment getInstance() {
        return instance;
    }

    // The history tab sits at index 1 of the pager.
    private void refreshHistoryAdapter() {
        HistoryFragment historyFragment = (HistoryFragment)this.mViewPager.getAdapter().instantiateItem(this.mViewPager, 1);
        // With no history adapter yet, nothing is redrawn; editMode keeps its new value and is
        // pushed on the next toggle.
        if (historyFragment != null && historyFragment.getAdapter() != null) {
            ((MyHistoryAdapter)historyFragment.getAdapter()).setEditMode(this.editMode);
            historyFragment.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Reapplies this screen's toolbar state and does nothing when there is no typed activity; it
     * runs from initViews, from onResume when not hidden, and from onHiddenChanged when shown.
     */
    private void loadData() {
        if (this.getTypedActivity() == null) {
            return;
        }
        this.getTypedActivity().setSearchVisible(false);
        this.getTypedActivity().setActionBarTitle(this.categoryName);
        this.setPagingEnabled(this.tabPosition == 1);
    }

    private static synchronized void setInstance(MyListFragment myListFragment) {
        instance = myListFragment;
    }

    /**
     * Only toggles the activity's edit control; the pager itself is left unchanged here.
     */
    private void setPagingEnabled(boolean bl) {
        if (this.getTypedActivity() == null) {
            return;
        }
        this.getTypedActivity().setEditVisible(bl);
    }

    @Override
    public MyListPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_category;
    }

    @Override
    public void getItems() {
    }

    @Override
    public void hideProgress() {
        Logger2.logDebug("");
    }

    /**
     * categoryName is read back from the arguments, so it survives re-creation of the fragment;
     * mTabLayout is set to GONE (8), while showTabs separately controls its parent in
     * setupViewPager.
     */
    @Override
    public void initViews() {
        if (this.getArguments() != null) {
            this.categoryName = this.getArguments().getString("categoryName");
        }
        this.loadData();
        MyListFragment.setInstance(this);
        this.mTabLayout.setVisibility(8);
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void onDestroyView() {
        // The instance is cleared even when detached, before the toolbar reset that needs the
        // activity.
        super.onDestroyView();
        MyListFragment.setInstance(null);
        if (this.getTypedActivity() == null) {
            return;
        }
        this.getTypedActivity().setSearchVisible(true);
        this.getTypedActivity().setEditVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean bl) {
        super.onHiddenChanged(bl);
        // Runs only on becoming visible: the toolbar is refreshed and, if a favourites page
        // instance exists, its favourites reload; hiding does nothing here, unlike onPause.
        if (!bl) {
            this.loadData();
            if (FavouriteFragment.getInstance() != null) {
                FavouriteFragment.getInstance().loadFavourites();
            }
        }
    }

    @Override
    public void onListEnd() {
    }

    @Override
    public void onPageScrollStateChanged(int n) {
    }

    @Override
    public void onPageScrolled(int n, float f, int n2) {
    }

    @Override
    public void onPageSelected(int n) {
        // tabPosition is stored before the check, so later loadData and toggleEditMode calls see
        // the same page.
        this.tabPosition = n;
        if (this.tabPosition == 0) {
            this.setPagingEnabled(false);
        } else {
            this.setPagingEnabled(true);
        }
    }

    /**
     * Leaving the screen restores search and hides edit, so other screens of the activity do not
     * keep this screen's toolbar state.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.getTypedActivity() == null) {
            return;
        }
        this.getTypedActivity().setSearchVisible(true);
        this.getTypedActivity().setEditVisible(false);
    }

    @Override
    public void onRefresh() {
        Logger2.logDebug("");
    }

    @Override
    public void onRequestFailed() {
        this.getBaseActivity().hideProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips loadData, so it leaves the toolbar to whichever fragment is
        // showing.
        if (!this.isHidden()) {
            this.loadData();
        }
    }

    @Override
    public void onTokenRefreshed() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.setupViewPager();
    }

    /**
     * categoryName goes into the arguments Bundle; tabPosition and showTabs are set only as
     * fields, so a fragment re-created from its arguments has 0 and false.
     */
    public static MyListFragment newInstance(String categoryName, int tabPosition, boolean showTabs) {
        MyListFragment fragment = new MyListFragment();
        fragment.categoryName = categoryName;
        Bundle args = new Bundle();
        args.putString("categoryName", categoryName);
        fragment.setArguments(args);
        fragment.tabPosition = tabPosition;
        fragment.showTabs = showTabs;
        return fragment;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
    }

    /**
     * Only hides the activity's progress; the position passed in is not used.
     */
    @Override
    public void setOffset(int n) {
        this.getBaseActivity().hideProgress();
    }

    /**
     * Called from onViewCreated; the page listener is set before setCurrentItem below, so moving
     * to a non-zero tabPosition reaches onPageSelected.
     */
    public void setupViewPager() {
        this.mViewPager.setOnPageChangeListener(this);
        this.mViewPager.setAdapter(new MyListPagerAdapter(this.getChildFragmentManager()));
        // Runs 50 ms later, after setCurrentItem below has already run, and then selects the pager's current tab.
        this.mTabLayout.postDelayed(new Runnable(){

            @Override
            public void run() {
                mTabLayout.setupWithViewPager(mViewPager);
                if (mTabLayout.getTabCount() > 0 && mTabLayout.getTabAt(mViewPager.getCurrentItem()) != null) {
                    mTabLayout.getTabAt(mViewPager.getCurrentItem()).select();
                }
            }
        }, 50L);
        // Selects the starting page now; the tab strip catches up in the delayed runnable above.
        this.mViewPager.setCurrentItem(this.tabPosition);
        if (!this.showTabs) {
            // 8 and 0 are View.GONE and View.VISIBLE.
            this.mTabParentLayout.setVisibility(8);
        } else {
            this.mTabParentLayout.setVisibility(0);
        }
    }

    @Override
    public void showNoNetwork() {
    }

    @Override
    public void showProgress() {
        Logger2.logDebug("");
    }

    /**
     * Flips the mode, reapplies edit visibility for the current tab, then redraws the history
     * list; for example on tab 1 with editMode false, one call sets it true and the history
     * adapter redraws in edit mode.
     */
    public void toggleEditMode() {
        this.editMode = !this.editMode;
        this.setPagingEnabled(this.tabPosition == 1);
        this.refreshHistoryAdapter();
    }

}
