// Stand-in for ExoPlayer 1.x's TrackRenderer (not served): the base of the plain renderers, which
// render nothing and ignore messages they have no use for.
package com.google.android.exoplayer;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }
}
