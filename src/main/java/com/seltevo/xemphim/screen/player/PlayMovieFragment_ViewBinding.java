/*
 * Binds the fragment's five annotated view fields from a root view. The constructor looks each one
 * up by id as a required view and casts it to the field type. unbind nulls the fields again and
 * refuses a second call.
 */
package com.seltevo.xemphim.screen.player;

import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.text.SubtitleLayout;

public class PlayMovieFragment_ViewBinding implements Unbinder {
  private PlayMovieFragment target;

  @UiThread
  public PlayMovieFragment_ViewBinding(PlayMovieFragment target, View source) {
    this.target = target;

    // The shutter field is a plain View, so no cast to a type is needed.
    target.mShutterView = Utils.findRequiredView(source, R.id.shutter, "field 'mShutterView'");
    target.mVideoFrame = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'mVideoFrame'", AspectRatioFrameLayout.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.player_surface_view, "field 'mSurfaceView'", TextureView.class);
    target.mSubtitleLayout = Utils.findRequiredViewAsType(source, R.id.subtitles, "field 'mSubtitleLayout'", SubtitleLayout.class);
    target.mPlayerRootView = Utils.findRequiredViewAsType(source, R.id.player_root, "field 'mPlayerRootView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayMovieFragment target = this.target;
    // A second unbind throws, because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.mShutterView = null;
    target.mVideoFrame = null;
    target.mSurfaceView = null;
    target.mSubtitleLayout = null;
    target.mPlayerRootView = null;
  }
}
