// Stand-in for ExoPlayer 1.x's TrackRenderer (not served): the base of the plain renderers, which
// render nothing and ignore messages they have no use for. A renderer has no tracks unless its
// source gives it some.
package com.google.android.exoplayer;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }

    /**
     * Prepares what the renderer reads; the player calls it on a loading thread.
     */
    void prepare() {
    }

    int getTrackCount() {
        return 0;
    }

    MediaFormat getFormat(int track) {
        throw new IndexOutOfBoundsException("no track " + track);
    }

    /**
     * Starts reading the track; the player calls it on a loading thread.
     */
    void enable(int track) {
    }
}
