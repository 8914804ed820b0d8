// Stand-in for the belretra DRM player engine (com.belretra.media.AltiPlayer, not to be had): a
// plain process-wide player that opens no connection and decodes and renders nothing. Any URL
// opens at once with a fixed length, starting at its start_file_offset query value (ms) if it has
// one; start, pause, resume and seekTo move a position counted with the clock, and the listener
// hears prepared, buffered, rendering started and completion on the main thread.
package com.belretra.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Surface;

public final class AltiPlayer {

    /**
     * The length every opened media gets, as nothing is read to learn a real one.
     */
    static final int MEDIA_DURATION_MS = 10 * 60 * 1000;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Context appContext;
    private static AltiPlayerListener listener;
    private static boolean opened;
    private static boolean playing;
    /**
     * Position when the clock last stopped; while playing, time since clockStartMs is added.
     */
    private static int positionMs;
    private static long clockStartMs;

    private static final Runnable completion = new Runnable() {
        @Override
        public void run() {
            AltiPlayerListener target;
            synchronized (AltiPlayer.class) {
                playing = false;
                positionMs = MEDIA_DURATION_MS;
                target = listener;
            }
            if (target != null) {
                target.onComplete();
            }
        }
    };

    private AltiPlayer() {
    }

    public static synchronized void init(String libPath, String filePath, Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Returns 0 when opened, -1 for an empty URL.
     */
    public static synchronized int setDataSource(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        stopClock();
        opened = true;
        positionMs = Math.min(MEDIA_DURATION_MS, Math.max(0, startOffset(url)));
        report(new Event() {
            @Override
            public void send(AltiPlayerListener target) {
                target.onPrepare(100);
            }
        });
        return 0;
    }

    public static synchronized void setAltiPlayerListener(AltiPlayerListener altiPlayerListener) {
        listener = altiPlayerListener;
    }

    public static synchronized void removeAltiPlayerListener() {
        listener = null;
    }

    /**
     * Nothing is decoded, so no picture size is known.
     */
    public static int getVideoWidth() {
        return 0;
    }

    public static int getVideoHeight() {
        return 0;
    }

    /**
     * The surface is never resized for a software decoder, since the stand-in uses none.
     */
    public static boolean getVideoHwDocoderUse() {
        return true;
    }

    public static synchronized int getDuration() {
        return opened ? MEDIA_DURATION_MS : 0;
    }

    public static synchronized int getCurrentPosition() {
        if (!playing) {
            return positionMs;
        }
        return (int) Math.min(MEDIA_DURATION_MS, positionMs + SystemClock.elapsedRealtime() - clockStartMs);
    }

    public static synchronized boolean isPlaying() {
        return playing;
    }

    /**
     * Plays from startPos (ms).
     */
    public static synchronized void start(final int startPos) {
        if (!opened) {
            return;
        }
        stopClock();
        positionMs = Math.min(MEDIA_DURATION_MS, Math.max(0, startPos));
        startClock();
        report(new Event() {
            @Override
            public void send(AltiPlayerListener target) {
                target.onBufferingUpdate(100);
                target.onVideoRenderingStarted(startPos, 0);
            }
        });
    }

    public static synchronized void pause() {
        stopClock();
    }

    public static synchronized void resume() {
        if (opened && !playing) {
            startClock();
        }
    }

    public static synchronized void seekTo(int pos, boolean accurate) {
        if (!opened) {
            return;
        }
        boolean wasPlaying = playing;
        stopClock();
        positionMs = Math.min(MEDIA_DURATION_MS, Math.max(0, pos));
        if (wasPlaying) {
            startClock();
        }
    }

    public static synchronized void release() {
        stopClock();
        opened = false;
        positionMs = 0;
    }

    /**
     * Nothing is drawn, so the surface is not kept.
     */
    public static void setVideoSurface(Surface videoSurface) {
    }

    /**
     * The device's Android id, "" before init.
     */
    public static synchronized String GetDeviceUniqueID() {
        if (appContext == null) {
            return "";
        }
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    private static int startOffset(String url) {
        int at = url.indexOf("start_file_offset=");
        if (at < 0) {
            return 0;
        }
        int from = at + "start_file_offset=".length();
        int to = from;
        while (to < url.length() && Character.isDigit(url.charAt(to))) {
            to++;
        }
        return to > from ? Integer.parseInt(url.substring(from, to)) : 0;
    }

    private static void startClock() {
        playing = true;
        clockStartMs = SystemClock.elapsedRealtime();
        mainHandler.postDelayed(completion, MEDIA_DURATION_MS - positionMs);
    }

    private static void stopClock() {
        positionMs = getCurrentPosition();
        playing = false;
        mainHandler.removeCallbacks(completion);
    }

    private interface Event {
        void send(AltiPlayerListener target);
    }

    /**
     * Sent on the main thread to the listener set at that time.
     */
    private static void report(final Event event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AltiPlayerListener target;
                synchronized (AltiPlayer.class) {
                    target = listener;
                }
                if (target != null) {
                    event.send(target);
                }
            }
        });
    }
}
