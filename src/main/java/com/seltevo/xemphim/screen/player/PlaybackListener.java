/*
 * Callback through which a chosen part is sent back for playback.
 */
package com.seltevo.xemphim.screen.player;

public interface PlaybackListener {
    void onPlayRequested(String id, String title, boolean startFromBeginning);
}
