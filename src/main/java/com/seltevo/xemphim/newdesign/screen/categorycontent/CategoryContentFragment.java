/*
 * Shows one category's films in a paged grid inside HomeBoxActivity, with pull-to-refresh and
 * load-more. initViews reads the category id and title from the arguments, configures the grid and
 * asks the presenter for a first page of 12. The presenter answers through showContent, which
 * builds a FilmAdapter and wires its load-more callback back to the presenter. Toolbar settings
 * are reapplied whenever the fragment becomes visible, and a static reference to the live fragment
 * is held from setUp until onDestroyView.
 */
package com.seltevo.xemphim.newdesign.screen.categorycontent;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseFragment;
import com.seltevo.xemphim.common.util.BoxSizer;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.network.dto.Box;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.screen.common.adapter.BottomSpaceDecoration;
import com.seltevo.xemphim.screen.common.adapter.FilmAdapter;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.List;

public class CategoryContentFragment extends BaseFragment<CategoryContentPresenter, HomeBoxActivity>
        implements CategoryContentView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.box_recycler_view)
    SuperRecyclerView rvContent;
    @BindView(R.id.tvNoContent)
    FontTextView tvNoContent;
    private FilmAdapter filmAdapter;
    /**
     * Set in setUp and cleared in onDestroyView, so getInstance returns null while no view exists;
     * with several instances only the last one set up is held.
     */
    private static CategoryContentFragment instance;
    private static final String ARG_CATEGORY_ID = "category_id";
    private static final String ARG_TITLE = "title";
    private String categoryId;
    private String title;
    /**
     * Holds the result of BoxSizer.getCompactCardWidth from setupRecyclerView and is passed to
     * each FilmAdapter; it stays 0 until that method has run.
     */
    private int contentType;

    public static CategoryContentFragment getInstance() {
        return instance;
    }

    @Override
    public CategoryContentPresenter createPresenter() {
        return new CategoryContentPresenterImpl(this);
    }

    @Override
    public void showError(String errorMessage) {
        // Progress is ended before the toast so a failed load does not leave the indicator
        // showing.
        hideProgress();
        DialogUtils.showShortToast(getTypedActivity(), errorMessage);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_film;
    }

    @Override
    public void showContent(List<Content> contents, String actionBarTitle) {
        // actionBarTitle must be non-null; an empty one keeps the title set by updateToolbar.
        if (!actionBarTitle.isEmpty()) {
            getTypedActivity().setActionBarTitle(actionBarTitle);
        }

        if (contents != null && !contents.isEmpty()) {
            tvNoContent.setVisibility(View.GONE);
            rvContent.setVisibility(View.VISIBLE);

            // A new adapter is built on each call, so a refresh drops appended pages and the
            // adapter's expanded state, and the next load-more starts again just past the first
            // page.
            filmAdapter = new FilmAdapter(getTypedActivity(), contents, contentType, false);
            filmAdapter.setOnLoadMoreListener(new FilmAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    rvContent.showMoreProgress();
                    // The adapter itself is passed so the presenter can read its item count and
                    // append new pages to it.
                    getPresenter().loadMoreContent(filmAdapter, 12);
                }
            });

            rvContent.setAdapter(filmAdapter);
        } else {
            // With no items the grid is hidden and the empty-state text is shown in its place.
            rvContent.setVisibility(View.GONE);
            tvNoContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {
        // Order matters: setUp fills categoryId from the arguments before the first request uses
        // it, and setupRecyclerView sets contentType before showContent can build an adapter.
        setUp();
        setupRecyclerView();
        getPresenter().loadContent(categoryId, 0, 12);
    }

    private void setUp() {
        CategoryContentFragment.setInstance(this);
        Bundle args = getArguments();
        // Without arguments the fields keep whatever the setters stored.
        if (args != null) {
            categoryId = args.getString(ARG_CATEGORY_ID);
            title = args.getString(ARG_TITLE);
        }
        updateToolbar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CategoryContentFragment.setInstance(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // All fragments in the activity share one toolbar, so this fragment's settings are
        // restored each time it is unhidden.
        if (!hidden) {
            updateToolbar();
        }
    }

    private void setupRecyclerView() {
        contentType = BoxSizer.getCompactCardWidth(getBaseActivity(), Box.Type.FILM);

        // With clip-to-padding off, items scroll through the list's padding area instead of being
        // cut at it.
        rvContent.getRecyclerView().setClipToPadding(false);
        rvContent.getRecyclerView().setHasFixedSize(true);
        rvContent.setRefreshListener(this);
        rvContent.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);

        // Column count comes from BoxSizer, and BottomSpaceDecoration spaces items by the
        // padding_medium dimension.
        int maxColumns = BoxSizer.getMaxColumns(getActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), maxColumns);
        BottomSpaceDecoration itemDecoration =
                new BottomSpaceDecoration(getResources().getDimensionPixelSize(R.dimen.padding_medium));
        rvContent.addItemDecoration(itemDecoration);
        rvContent.setLayoutManager(layoutManager);
    }

    private void updateToolbar() {
        getTypedActivity().setEditVisible(false);
        getTypedActivity().setSearchVisible(false);
        getTypedActivity().setActionBarTitle(title);
        getTypedActivity().setNotificationEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resumed but hidden fragment skips this so it does not overwrite the toolbar of the
        // fragment on screen.
        if (!isHidden()) {
            updateToolbar();
        }
    }

    @Override
    public void onRefresh() {
        getPresenter().loadContent(categoryId, 0, 12);
        // The refresh spinner stops at once rather than when the reload answers; the answer
        // replaces the adapter through showContent.
        rvContent.setRefreshing(false);
    }

    @Override
    public void showProgress() {
        rvContent.showProgress();
    }

    @Override
    public void hideProgress() {
        rvContent.hideProgress();
    }

    @Override
    public void hideLoadMore() {
        rvContent.hideMoreProgress();
    }

    /**
     * Static and synchronized on the class, since one reference is shared by every instance.
     */
    private static synchronized void setInstance(CategoryContentFragment instance) {
        CategoryContentFragment.instance = instance;
    }

    /**
     * Reloads the first page for the given id; the presenter keeps that id for later load-more
     * requests, while this fragment's categoryId field is left as it was.
     */
    public void loadContent(final String categoryId) {
        getPresenter().loadContent(categoryId, 0, 12);
    }

    public static CategoryContentFragment newInstance(String categoryId, String title) {
        CategoryContentFragment instance = new CategoryContentFragment();
        // The empty Bundle is attached first so the setters below can store their values in it,
        // which setUp reads back later.
        instance.setArguments(new Bundle());
        instance.setCategoryId(categoryId);
        instance.setTitle(title);
        return instance;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        // Before arguments are attached only the field is set.
        if (getArguments() != null) {
            getArguments().putString(ARG_CATEGORY_ID, categoryId);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (getArguments() != null) {
            getArguments().putString(ARG_TITLE, title);
        }
    }
}
