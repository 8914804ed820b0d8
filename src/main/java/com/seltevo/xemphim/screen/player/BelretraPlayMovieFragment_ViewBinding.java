/*
 * Links BelretraPlayMovieFragment to its layout. The constructor stores the target and fills
 * mPlayerRootView and mVideoPlayback from the source view, and initPlayer hands both to the
 * VideoPlayerView. unbind nulls both fields and the target, and a second call throws.
 */
package com.seltevo.xemphim.screen.player;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.media.belretra.VideoPlayback;

/**
 * Binds the player container and playback view; both ids must exist in belretra_layout_player.
 */
public class BelretraPlayMovieFragment_ViewBinding implements Unbinder {
    private BelretraPlayMovieFragment target;

    @UiThread
    public BelretraPlayMovieFragment_ViewBinding(BelretraPlayMovieFragment target, View source) {
        this.target = target;

        // Each lookup throws if its view is missing or has another type, so binding stops at the
        // first mismatch.
        target.mPlayerRootView = Utils.findRequiredViewAsType(source, R.id.videoSurfaceContainer, "field 'mPlayerRootView'", ViewGroup.class);
        target.mVideoPlayback = Utils.findRequiredViewAsType(source, R.id.playback, "field 'mVideoPlayback'", VideoPlayback.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BelretraPlayMovieFragment target = this.target;
        // The first unbind cleared target, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayerRootView = null;
        target.mVideoPlayback = null;
    }
}
