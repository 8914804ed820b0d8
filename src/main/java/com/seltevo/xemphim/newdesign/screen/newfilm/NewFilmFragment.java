/*
 * Shows a grid of films for one category, with pull-to-refresh and paging. initViews prepares the
 * toolbar and grid, shows progress and asks the presenter for the first 12 films; the presenter
 * answers through showFilms or showError. Each non-empty result gets a new FilmAdapter, whose
 * load-more callback asks the presenter to append further pages of 12 to that same adapter.
 */
package com.seltevo.xemphim.newdesign.screen.newfilm;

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

public class NewFilmFragment extends BaseFragment<NewFilmPresenter, HomeBoxActivity>
        implements SwipeRefreshLayout.OnRefreshListener, NewFilmView {

    /**
     * Column count for film boxes from BoxSizer, passed to each new FilmAdapter; the grid's span
     * count comes separately from getMaxColumns.
     */
    private int boxType;
    private FilmAdapter filmAdapter;

    @BindView(R.id.box_recycler_view)
    SuperRecyclerView rvNewFilm;
    @BindView(R.id.tvNoContent)
    FontTextView tvNoContent;

    private static synchronized void setCurrentFragment(NewFilmFragment fragment) {
    }

    public static NewFilmFragment newInstance(String typeId) {
        NewFilmFragment fragment = new NewFilmFragment();
        fragment.applyCategory(typeId);
        return fragment;
    }

    /**
     * Forwards only when getPresenter() returns non-null; with no presenter yet the call has no
     * effect.
     */
    public void applyCategory(String category) {
        if (getPresenter() != null) {
            getPresenter().setCategory(category);
        }
    }

    private void setupViews() {
        boxType = BoxSizer.getColumnCount(getBaseActivity(), Box.Type.FILM);

        rvNewFilm.getRecyclerView().setClipToPadding(false);
        rvNewFilm.getRecyclerView().setHasFixedSize(true);

        rvNewFilm.setRefreshListener(this);
        rvNewFilm.setRefreshingColorResources(
                android.R.color.holo_orange_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light
        );

        int maxColumns = BoxSizer.getMaxColumns(getActivity());
        GridLayoutManager grLayoutManager = new GridLayoutManager(getActivity(), maxColumns);

        BottomSpaceDecoration bottomSpaceDecoration =
                new BottomSpaceDecoration(getResources().getDimensionPixelSize(R.dimen.padding_medium));
        rvNewFilm.addItemDecoration(bottomSpaceDecoration);
        rvNewFilm.setLayoutManager(grLayoutManager);
    }

    private void initToolbar() {
        getTypedActivity().setEditVisible(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_film;
    }

    @Override
    public NewFilmPresenter createPresenter() {
        return new NewFilmPresenterImpl(this);
    }

    @Override
    public void initViews() {
        setCurrentFragment(this);
        initToolbar();
        setupViews();
        showProgress();
        // Start 0 with a page of 12; loadMoreFilms begins its first extra page at 12 to follow on.
        getPresenter().loadFilms(0,12);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setCurrentFragment(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The edit control is hidden again whenever the fragment becomes visible, here on
            // unhiding and in onResume when it is not hidden.
            initToolbar();
        }
    }

    @Override
    public void onRefresh() {
        getPresenter().loadFilms(0, 12);
        // The refresh spinner is cleared as soon as the request is queued, not when the answer
        // arrives; the reload ends in showFilms, whose new adapter starts paging from the
        // beginning.
        rvNewFilm.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            initToolbar();
        }
    }

    @Override
    public void showProgress() {
        rvNewFilm.showProgress();
    }

    @Override
    public void hideProgress() {
        rvNewFilm.hideProgress();
    }

    @Override
    public void showError(String message) {
        DialogUtils.showShortToast(getTypedActivity(), message);
        // The error swaps the list for the no-content text; a later showFilms with results swaps
        // them back.
        rvNewFilm.setVisibility(View.GONE);
        tvNoContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFilms(List<Content> films) {
        if (films == null || films.isEmpty()) {
            rvNewFilm.setVisibility(View.GONE);
            tvNoContent.setVisibility(View.VISIBLE);
        } else {
            tvNoContent.setVisibility(View.GONE);
            rvNewFilm.setVisibility(View.VISIBLE);
            // A new adapter for each result means paging state, such as its expanded flag, starts
            // fresh after every reload.
            filmAdapter = new FilmAdapter(getTypedActivity(), films, boxType, false);
            filmAdapter.setOnLoadMoreListener(new FilmAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Reads the filmAdapter field at call time, which is the adapter set here
                    // until the next showFilms replaces it.
                    getPresenter().loadMoreFilms(filmAdapter, 12);
                }
            });

            rvNewFilm.setAdapter(filmAdapter);
        }
    }
}
