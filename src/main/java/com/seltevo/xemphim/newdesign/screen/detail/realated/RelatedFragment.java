/*
 * Shows related movies in a grid, or a no-content text when there are none. The list comes from
 * the RelatedModel returned by getPresenter() and is read once, in onViewCreated. It uses the same
 * layout as the episode and trailer fragments.
 */
package com.seltevo.xemphim.newdesign.screen.detail.realated;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.util.BoxSizer;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.mvp.base.BaseMvpFragment;
import com.seltevo.xemphim.newdesign.screen.adapter.MovieAdapter;
import com.seltevo.xemphim.screen.common.adapter.GridSpacingDecoration2;

public class RelatedFragment extends BaseMvpFragment<RelatedModel> implements RelatedView {

  @BindView(R.id.rvRelatedMovie) RecyclerView rvRelatedMovie;
  @BindView(R.id.tvNoContent) FontTextView tvNoContent;

  private MovieAdapter adapter;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_related_movie;
  }

  private void bindMovies() {
    // A missing presenter, a null list and an empty list all lead to the no-content text, and no
    // adapter is made.
    if (getPresenter() == null || getPresenter().getMovies() == null || getPresenter().getMovies().isEmpty()) {
      rvRelatedMovie.setVisibility(View.GONE);
      tvNoContent.setVisibility(View.VISIBLE);
    } else {
      rvRelatedMovie.setVisibility(View.VISIBLE);
      tvNoContent.setVisibility(View.GONE);

      // One column count, taken from BoxSizer for this activity, sets both the grid's span and the
      // spacing decoration, so the gaps match the columns.
      int spanCount = BoxSizer.getMaxColumns(getActivity());
      adapter = new MovieAdapter(getContext());
      adapter.setItems(getPresenter().getMovies());
      GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
      rvRelatedMovie.setLayoutManager(layoutManager);
      // Nested scrolling is turned off so the grid does not scroll on its own inside a scrolling
      // parent.
      rvRelatedMovie.setNestedScrollingEnabled(false);
      // addItemDecoration adds a decoration on top of any already present, so this relies on
      // bindMovies running once per created view.
      rvRelatedMovie.addItemDecoration(GridSpacingDecoration2.forContext(getContext(), spanCount, false));
      rvRelatedMovie.setAdapter(adapter);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindMovies();
  }
}
