package com.seltevo.xemphim.player;

import android.os.SystemClock;

import com.google.android.exoplayer.ExoPlayer;
import com.seltevo.xemphim.base.log.Logger2;

import java.util.Locale;

/**
 * Logs one playback session of a PlaybackEngine: each state, error, picture size, renderer set and
 * bandwidth estimate, stamped with the seconds since start.
 */
public class Analytics implements PlaybackEngine.EventListener, PlaybackEngine.InfoListener,
        PlaybackEngine.BandwidthListener {

    private static final String TAG = "Analytics";

    private long sessionStartMs;

    public void start() {
        sessionStartMs = SystemClock.elapsedRealtime();
        Logger2.logTaggedDebug(TAG, "start [0.00]");
    }

    public void release() {
        Logger2.logTaggedDebug(TAG, "end [" + sessionTime() + "]");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger2.logTaggedDebug(TAG, "state [" + sessionTime() + ", " + playWhenReady + ", " + stateName(playbackState) + "]");
    }

    @Override
    public void onError(Exception e) {
        Logger2.logTaggedException(TAG, "playerFailed [" + sessionTime() + "]", e);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        Logger2.logTaggedDebug(TAG, "videoSizeChanged [" + width + ", " + height + ", " + unappliedRotationDegrees
                + ", " + pixelWidthHeightRatio + "]");
    }

    @Override
    public void onRenderersBuilt(int rendererCount) {
        Logger2.logTaggedDebug(TAG, "renderersBuilt [" + sessionTime() + ", " + rendererCount + "]");
    }

    @Override
    public void onBandwidthSample(long bitrateEstimate) {
        Logger2.logTaggedDebug(TAG, "bandwidth [" + sessionTime() + ", " + bitrateEstimate + "]");
    }

    private String sessionTime() {
        return String.format(Locale.US, "%.2f", (SystemClock.elapsedRealtime() - sessionStartMs) / 1000f);
    }

    private static String stateName(int state) {
        switch (state) {
            case ExoPlayer.STATE_IDLE:
                return "I";
            case ExoPlayer.STATE_PREPARING:
                return "P";
            case ExoPlayer.STATE_BUFFERING:
                return "B";
            case ExoPlayer.STATE_READY:
                return "R";
            case ExoPlayer.STATE_ENDED:
                return "E";
            default:
                return "?";
        }
    }
}
