/*
 * Callbacks a player sends to its host about progress, seeking, rendering, pausing, preparation
 * and stopping.
 */
package com.seltevo.xemphim.media.belretra.e;

public interface PlaybackListener {
    void onProgress(int time);

    void onSeekCompleted(int playtime);

    void onRenderingStarted();

    void onPause();

    void onResume();

    void onPrepared();

    void onPlaybackStopped();
}
