/*
 * Shows a movie's episodes in a vertical list, or a no-content text when there are none. The list
 * comes from the EpisodeModel returned by getPresenter() and is read once, in onViewCreated. A tap
 * on an episode is not handled here: it is posted on the default EventBus as a TaggedValue holding
 * the tapped position. The fragment is registered on the bus from onResume until onStop.
 */
package com.seltevo.xemphim.newdesign.screen.detail.episode;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.media.util.TaggedValue;
import com.seltevo.xemphim.mvp.base.BaseMvpFragment;
import com.seltevo.xemphim.network.dto.PartOfFilm;
import com.seltevo.xemphim.newdesign.screen.adapter.EpisodeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EpisodeFragment extends BaseMvpFragment<EpisodeModel> implements EpisodeView {

  @BindView(R.id.rvRelatedMovie) RecyclerView rvEpisode;
  @BindView(R.id.tvNoContent) FontTextView tvNoContent;

  private EpisodeAdapter adapter;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_related_movie;
  }

  /**
   * A missing presenter, a null list and an empty list all lead to the same result: the list is
   * hidden and the no-content text is shown. In those cases no adapter is made and the adapter
   * field keeps its earlier value, which is null on first use.
   */
  private void bindEpisodes() {
    if (getPresenter() == null || getPresenter().getEpisodes() == null || getPresenter()
      .getEpisodes()
      .isEmpty()) {
      rvEpisode.setVisibility(View.GONE);
      tvNoContent.setVisibility(View.VISIBLE);
    } else {
      rvEpisode.setVisibility(View.VISIBLE);
      tvNoContent.setVisibility(View.GONE);
      adapter = new EpisodeAdapter(getContext());
      LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

      rvEpisode.setLayoutManager(layoutManager);
      // Nested scrolling is turned off so the list does not scroll on its own inside a scrolling
      // parent.
      rvEpisode.setNestedScrollingEnabled(false);
      rvEpisode.setAdapter(adapter);

      adapter.setItems(getPresenter().getEpisodes());
    }
  }

  /**
   * Does nothing when bindEpisodes made no adapter, so an empty screen gets no click listener.
   * This is why it must run after bindEpisodes.
   */
  private void bindAdapterListener() {
    if (adapter != null) {
      adapter.setListener(new EpisodeAdapter.OnEpisodeClickListener() {
        @Override
        public void onEpisodeClick(PartOfFilm movie, int pos) {
          // The fixed tag 4 and the position go on the default bus. This fragment's own
          // onPartClick also matches TaggedValue, so it receives the event too while registered.
          EventBus.getDefault().post(new TaggedValue(4, pos));
        }

        @Override
        public void onDownloadClick() {
          // Only shows a short toast; nothing is downloaded here.
          Toast.makeText(getContext(), "Download Video", Toast.LENGTH_SHORT).show();
        }
      });
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // onResume can run again after onPause without onStop in between, and EventBus throws when the
    // same subscriber registers twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Pairs with the registration in onResume, so no events arrive while the fragment is stopped.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindEpisodes();
    bindAdapterListener();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPartClick(TaggedValue taggedValue) {
  }


}
