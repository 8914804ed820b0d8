/*
 * Connects a DetailFragmentBase to its layout. The constructor fills the cover image field and
 * routes clicks on the play view to onPlayerCoverClicked, and unbind clears both. unbind works
 * only once; a second call throws IllegalStateException because target is already null.
 */
package com.seltevo.xemphim.screen.filmdetail;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;

public class DetailFragmentBase_ViewBinding implements Unbinder {
  private DetailFragmentBase target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View viewPlayMovie;

  @UiThread
  public DetailFragmentBase_ViewBinding(final DetailFragmentBase target, View source) {
    this.target = target;

    View view;
    target.mCoverNotLoginIv = Utils.findRequiredViewAsType(source, R.id.detail_cover_non_play_iv, "field 'mCoverNotLoginIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivPlayMovie, "method 'onPlayerCoverClicked'");
    viewPlayMovie = view;
    // Debounced clicks go straight to the fragment's play handler, which runs all the playback
    // checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayerCoverClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailFragmentBase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverNotLoginIv = null;

    viewPlayMovie.setOnClickListener(null);
    viewPlayMovie = null;
  }
}
