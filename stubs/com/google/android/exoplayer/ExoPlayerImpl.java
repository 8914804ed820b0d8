// Stand-in for ExoPlayer 1.x's player implementation (not served): a plain player that reads,
// decodes and renders nothing. It walks prepare -> buffering -> ready, plays and pauses, seeks,
// counts the position with the clock over a fixed length and ends there, and tells its listeners
// each state on the thread that created it. It prepares its renderers, and loads a selected
// track, on a loading thread of its own.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArraySet;

final class ExoPlayerImpl implements ExoPlayer {

    /**
     * The length every prepared media gets, as nothing is read to learn a real one.
     */
    static final long MEDIA_DURATION_MS = 10 * 60 * 1000;

    private final Handler handler;
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private final int[] selectedTracks;
    private TrackRenderer[] renderers = new TrackRenderer[0];

    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean released;
    /**
     * Position when the clock last stopped; while it runs, time since clockStartMs is added.
     */
    private long positionMs;
    private long clockStartMs = -1;

    private final Runnable endOfMedia = new Runnable() {
        @Override
        public void run() {
            clockStartMs = -1;
            positionMs = MEDIA_DURATION_MS;
            setState(STATE_ENDED);
        }
    };

    ExoPlayerImpl(int rendererCount) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        handler = new Handler(looper);
        selectedTracks = new int[rendererCount];
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void prepare(TrackRenderer... renderers) {
        if (released || state != STATE_IDLE) {
            throw new IllegalStateException("prepare needs an idle, unreleased player");
        }
        this.renderers = renderers;
        setState(STATE_PREPARING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (TrackRenderer renderer : renderers) {
                    if (renderer != null) {
                        renderer.prepare();
                    }
                }
                moveLater(STATE_PREPARING, STATE_BUFFERING);
                moveLater(STATE_BUFFERING, STATE_READY);
            }
        }).start();
    }

    @Override
    public int getTrackCount(int rendererIndex) {
        TrackRenderer renderer = rendererIndex < renderers.length ? renderers[rendererIndex] : null;
        return renderer == null ? 0 : renderer.getTrackCount();
    }

    @Override
    public MediaFormat getTrackFormat(int rendererIndex, int trackIndex) {
        return renderers[rendererIndex].getFormat(trackIndex);
    }

    @Override
    public void setSelectedTrack(int rendererIndex, final int trackIndex) {
        selectedTracks[rendererIndex] = trackIndex;
        final TrackRenderer renderer = renderers[rendererIndex];
        new Thread(new Runnable() {
            @Override
            public void run() {
                renderer.enable(trackIndex);
            }
        }).start();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        stopClock();
        this.playWhenReady = playWhenReady;
        setState(state);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * A seek on loaded media buffers again before it is ready; before that the position is only
     * kept for the start.
     */
    @Override
    public void seekTo(long positionMs) {
        clockStartMs = -1;
        this.positionMs = Math.max(0, Math.min(positionMs, MEDIA_DURATION_MS));
        if (state == STATE_READY || state == STATE_ENDED) {
            setState(STATE_BUFFERING);
            moveLater(STATE_BUFFERING, STATE_READY);
        }
    }

    @Override
    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        stopClock();
        state = STATE_IDLE;
    }

    @Override
    public void sendMessage(final ExoPlayerComponent target, final int messageType, final Object message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(target, messageType, message);
            }
        });
    }

    @Override
    public void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
        deliver(target, messageType, message);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public long getDuration() {
        return state == STATE_IDLE || state == STATE_PREPARING ? UNKNOWN_TIME : MEDIA_DURATION_MS;
    }

    @Override
    public long getCurrentPosition() {
        if (clockStartMs < 0) {
            return positionMs;
        }
        return Math.min(MEDIA_DURATION_MS, positionMs + SystemClock.elapsedRealtime() - clockStartMs);
    }

    /**
     * A component that fails stops playback: the listeners get the error and the idle state.
     */
    private void deliver(ExoPlayerComponent target, int messageType, Object message) {
        if (released) {
            return;
        }
        try {
            target.handleMessage(messageType, message);
        } catch (ExoPlaybackException e) {
            for (Listener listener : listeners) {
                listener.onPlayerError(e);
            }
            stopClock();
            setState(STATE_IDLE);
        }
    }

    private void moveLater(final int from, final int to) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == from) {
                    setState(to);
                }
            }
        });
    }

    private void setState(int newState) {
        stopClock();
        state = newState;
        startClockIfPlaying();
        final boolean notifiedPlayWhenReady = playWhenReady;
        final int notifiedState = state;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onPlayerStateChanged(notifiedPlayWhenReady, notifiedState);
                }
            }
        });
    }

    private void stopClock() {
        positionMs = getCurrentPosition();
        clockStartMs = -1;
        handler.removeCallbacks(endOfMedia);
    }

    private void startClockIfPlaying() {
        if (state == STATE_READY && playWhenReady) {
            clockStartMs = SystemClock.elapsedRealtime();
            handler.postDelayed(endOfMedia, MEDIA_DURATION_MS - positionMs);
        }
    }
}
