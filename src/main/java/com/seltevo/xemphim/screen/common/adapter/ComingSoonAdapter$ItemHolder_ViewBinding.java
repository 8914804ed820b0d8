/*
 * ButterKnife binding for a ComingSoonAdapter row holder. The constructor looks up each required
 * view in the inflated row and stores it in the holder's fields, and unbind clears them again.
 * ButterKnife.bind in the holder finds this class from the holder's binary name plus the
 * _ViewBinding suffix, so renaming either side breaks the lookup.
 */
package com.seltevo.xemphim.screen.common.adapter;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer.AspectRatioFrameLayout;

public class ComingSoonAdapter$ItemHolder_ViewBinding implements Unbinder {
  private ComingSoonAdapter.ItemHolder target;

  @UiThread
  public ComingSoonAdapter$ItemHolder_ViewBinding(ComingSoonAdapter.ItemHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in its message, when the id is
    // absent from the row or the view has another type, so the row layout must contain every id
    // used here.
    target.trailerContainer = Utils.findRequiredViewAsType(source, R.id.trailerContainer, "field 'trailerContainer'", FrameLayout.class);
    target.playerContainer = Utils.findRequiredView(source, R.id.playerContainer, "field 'playerContainer'");
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", SimpleDraweeView.class);
    target.btnPlaytrailer = Utils.findRequiredViewAsType(source, R.id.btnPlaytrailer, "field 'btnPlaytrailer'", LinearLayout.class);
    target.ivPlayTrailer = Utils.findRequiredViewAsType(source, R.id.ivPlayTrailer, "field 'ivPlayTrailer'", ImageView.class);
    target.tvPlayTrailer = Utils.findRequiredViewAsType(source, R.id.tvPlayTrailer, "field 'tvPlayTrailer'", FontTextView.class);
    target.btnWatchLater = Utils.findRequiredViewAsType(source, R.id.btnWatchLater, "field 'btnWatchLater'", LinearLayout.class);
    target.ivWatchLater = Utils.findRequiredViewAsType(source, R.id.ivWatchLater, "field 'ivWatchLater'", ImageView.class);
    target.tvWatchLater = Utils.findRequiredViewAsType(source, R.id.tvWatchLater, "field 'tvWatchLater'", FontTextView.class);
    // Several fields take ids that differ from their names: trailerPlayer comes from
    // player_surface_view, progressBar from common_progress_bar and videoFrame from video_frame.
    target.trailerPlayer = Utils.findRequiredViewAsType(source, R.id.player_surface_view, "field 'trailerPlayer'", TextureView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.common_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.shutter = Utils.findRequiredView(source, R.id.shutter, "field 'shutter'");
    target.videoFrame = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'videoFrame'", AspectRatioFrameLayout.class);
    target.ivVolume = Utils.findRequiredViewAsType(source, R.id.ivVolume, "field 'ivVolume'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComingSoonAdapter.ItemHolder target = this.target;
    // Unbinding works once: the target is dropped before the fields are cleared, so a second call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field means the holder no longer references the row's views after
    // unbinding.
    target.trailerContainer = null;
    target.playerContainer = null;
    target.ivBanner = null;
    target.btnPlaytrailer = null;
    target.ivPlayTrailer = null;
    target.tvPlayTrailer = null;
    target.btnWatchLater = null;
    target.ivWatchLater = null;
    target.tvWatchLater = null;
    target.trailerPlayer = null;
    target.progressBar = null;
    target.shutter = null;
    target.videoFrame = null;
    target.ivVolume = null;
  }
}
