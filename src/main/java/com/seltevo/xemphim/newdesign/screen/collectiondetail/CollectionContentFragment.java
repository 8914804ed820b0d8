/*
 * Shows the contents of one box as a grid, loaded 12 items at a time, with pull-to-refresh and
 * load-more paging. newInstance puts the box id, title and menu type into the arguments. initViews
 * reads them back, sets up the toolbar and grid, and asks CollectionPresenterImpl for the first
 * page. The presenter answers through showContents, which builds a FilmAdapter whose load-more
 * listener sends the same adapter back to the presenter so that further pages are appended to it.
 * A static field points at the fragment from view setup until onDestroyView.
 */
package com.seltevo.xemphim.newdesign.screen.collectiondetail;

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

public class CollectionContentFragment extends BaseFragment<CollectionPresenter, HomeBoxActivity>
        implements CollectionView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.box_recycler_view)
    SuperRecyclerView rvContent;

    @BindView(R.id.tvNoContent)
    FontTextView tvNoContent;

    private FilmAdapter filmAdapter;
    /**
     * Set in setupRecyclerView from BoxSizer.getCompactCardWidth for film boxes and passed as the
     * third argument to every FilmAdapter; it is 0 until setupRecyclerView runs.
     */
    private int contentType;
    private String boxId, title;
    private String menuType;

    /**
     * Holds the fragment whose views were most recently set up; getInstance returns null before
     * any setup and after onDestroyView, and a later fragment's initialize replaces an earlier
     * one.
     */
    private static CollectionContentFragment instance;
    private static final String ARG_BOX_ID = "box_id";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MENU_TYPE = "menu_type";

    public static CollectionContentFragment getInstance() {
        return instance;
    }

    /**
     * Values found in the arguments overwrite the fields the setters wrote, and a missing key
     * yields null; without arguments the fields keep their setter values. updateToolbar runs last
     * because it reads title.
     */
    private void initialize() {
        setInstance(this);
        Bundle args = getArguments();
        if (args != null) {
            boxId = args.getString(ARG_BOX_ID);
            title = args.getString(ARG_TITLE);
            menuType = args.getString(ARG_MENU_TYPE);
        }
        updateToolbar();
    }

    private void setupRecyclerView() {
        contentType = BoxSizer.getCompactCardWidth(getBaseActivity(), Box.Type.FILM);
        // With clipping off, items draw into the list's padding while scrolling, and fixed size
        // tells the RecyclerView that adapter changes don't resize it.
        rvContent.getRecyclerView().setClipToPadding(false);
        rvContent.getRecyclerView().setHasFixedSize(true);
        rvContent.setRefreshListener(this);
        rvContent.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        // The column count comes from BoxSizer, and the decoration adds a padding_medium gap below
        // each item.
        int maxColumns = BoxSizer.getMaxColumns(getActivity());
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), maxColumns);
        BottomSpaceDecoration bottomSpaceDecoration = new BottomSpaceDecoration(getResources()
                .getDimensionPixelSize(R.dimen.padding_medium));
        rvContent.addItemDecoration(bottomSpaceDecoration);
        rvContent.setLayoutManager(mLayoutManager);
    }

    /**
     * Called from initialize, onResume and onHiddenChanged, so the shared activity toolbar matches
     * this screen each time it becomes visible.
     */
    private void updateToolbar() {
        getTypedActivity().setEditVisible(false);
        getTypedActivity().setSearchVisible(false);
        getTypedActivity().setNotificationEnabled(false);
        getTypedActivity().setActionBarTitle(title);
    }

    private static synchronized void setInstance(CollectionContentFragment searchClass) {
        instance = searchClass;
    }

    /**
     * Requests offset 0 with 12 items for the given box and uses the menu type the fragment
     * already holds; the presenter remembers this box for later load-more calls.
     */
    public void loadContent(String boxId) {
        getPresenter().loadContentPage(boxId, 0, 12, menuType);
    }

    @Override
    public void hideProgress() {
        rvContent.hideProgress();
    }

    @Override
    public void initViews() {
        initialize();
        setupRecyclerView();
        getPresenter().loadContentPage(boxId, 0, 12, menuType);
    }

    /**
     * Writes both the field and the arguments bundle so that initialize reads the same value back;
     * without a bundle only the field changes.
     */
    public void setBoxId(String boxId) {
        this.boxId = boxId;
        if (getArguments() != null) {
            getArguments().putString(ARG_BOX_ID, boxId);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (getArguments() != null) {
            getArguments().putString(ARG_TITLE, title);
        }
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
        if (getArguments() != null) {
            getArguments().putString(ARG_MENU_TYPE, menuType);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setInstance(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateToolbar();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_film;
    }

    @Override
    public void onRefresh() {
        getPresenter().loadContentPage(boxId, 0, 12, menuType);
        rvContent.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the fragment is hidden, so that it does not replace the title of the
        // fragment on screen.
        if (!isHidden()) {
            updateToolbar();
        }
    }

    @Override
    public void showProgress() {
        rvContent.showProgress();
    }

    /**
     * The values are stored in fields and in the arguments. boxId and menuType are read by the first
     * request, and title by updateToolbar.
     */
    public static CollectionContentFragment newInstance(String boxId, String title, String menuType) {
        CollectionContentFragment fragment = new CollectionContentFragment();
        fragment.setArguments(new Bundle());
        fragment.setBoxId(boxId);
        fragment.setTitle(title);
        fragment.setMenuType(menuType);
        return fragment;
    }

    @Override
    public void showError(String error) {
        hideProgress();
        DialogUtils.showShortToast(getTypedActivity(), error);
    }

    @Override
    public CollectionPresenter createPresenter() {
        return new CollectionPresenterImpl(this);
    }

    @Override
    public void stopLoadMore() {
        rvContent.hideMoreProgress();
    }

    @Override
    public void showContents(List<Content> contents, String title) {
        if (!title.isEmpty()) {
            getTypedActivity().setActionBarTitle(title);
        }
        if (contents != null && !contents.isEmpty()) {
            tvNoContent.setVisibility(View.GONE);
            rvContent.setVisibility(View.VISIBLE);
            filmAdapter = new FilmAdapter(getTypedActivity(), contents, contentType, false);
            // The listener captures this adapter: the presenter works out the next offset from it
            // and appends into it, and stopLoadMore hides the spinner this listener shows.
            filmAdapter.setOnLoadMoreListener(new FilmAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    rvContent.showMoreProgress();
                    getPresenter().loadMoreAdapter(filmAdapter, 12, menuType);
                }
            });
            rvContent.setAdapter(filmAdapter);
        } else {
            rvContent.setVisibility(View.GONE);
            tvNoContent.setVisibility(View.VISIBLE);
        }
    }
}
