/*
 * Lists a movie's trailers and plays the one the user taps. A tap goes to the TrailerModel's
 * selectTrailer, which starts a network load. When a stream URL comes back, TrailerModelImpl calls
 * playTrailer on this fragment, which opens ExoPlayerActivity. The list is read once, in
 * onViewCreated, and the same layout as the other detail fragments is used.
 */
package com.seltevo.xemphim.newdesign.screen.detail.trailer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.util.BoxSizer;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.mvp.base.BaseMvpFragment;
import com.seltevo.xemphim.network.dto.Trailer;
import com.seltevo.xemphim.newdesign.screen.adapter.TrailerAdapter;
import com.seltevo.xemphim.screen.common.adapter.GridSpacingDecoration2;
import com.seltevo.xemphim.screen.player.activity.ExoPlayerActivity;

public class TrailerFragment extends BaseMvpFragment<TrailerModel> implements TrailerView {

  @BindView(R.id.rvRelatedMovie) RecyclerView rvTrailer;
  @BindView(R.id.tvNoContent) FontTextView tvNoContent;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_related_movie;
  }

  private void bindTrailers() {
    // A missing presenter, a null list and an empty list all lead to the no-content text, and no
    // adapter or click listener is set.
    if (getPresenter() == null || getPresenter().getTrailers() == null || getPresenter().getTrailers().isEmpty()) {
      rvTrailer.setVisibility(View.GONE);
      tvNoContent.setVisibility(View.VISIBLE);
    } else {
      rvTrailer.setVisibility(View.VISIBLE);
      tvNoContent.setVisibility(View.GONE);

      // The column count is used only by the spacing decoration below; the trailers themselves sit
      // in a single vertical list.
      int spanCount = BoxSizer.getMaxColumns(getActivity());
      TrailerAdapter adapter = new TrailerAdapter(getContext());
      adapter.setListener(new TrailerAdapter.OnTrailerClickListener() {
        @Override
        public void onTrailerClick(Trailer trailer) {
          // This only starts the stream request. Playback begins later, in playTrailer, and only
          // if the response holds a non-empty stream URL.
          getPresenter().selectTrailer(trailer);
        }
      });
      adapter.setItems(getPresenter().getTrailers());
      LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
      rvTrailer.setLayoutManager(layoutManager);
      rvTrailer.setNestedScrollingEnabled(false);
      rvTrailer.addItemDecoration(GridSpacingDecoration2.forContext(getContext(), spanCount, false));
      rvTrailer.setAdapter(adapter);
    }
  }

  @Override
  public void playTrailer(String stream, Trailer trailer, String previewUrl) {
    Intent intent = new Intent(getActivity(), ExoPlayerActivity.class);
    intent.putExtra("id", trailer.getId());
    intent.putExtra("title", trailer.getName());
    intent.putExtra("cover_image_url", trailer.getCoverImage());
    intent.putExtra("URL_STREAM", stream);
    intent.putExtra("IS_PLAY_TRAILER", true);
    intent.putExtra("PREVIEW_URL", previewUrl);

    startActivity(intent);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindTrailers();
  }
}
