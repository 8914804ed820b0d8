/*
 * A SurfaceView that plays HLS streams through AltiPlayerWrapper and reports state changes to a
 * PlaybackListener. setSource turns a plain URL into an hls or hlsvod player URI and starts a
 * PrepareThread. That thread opens the media off the UI thread, then posts back to attach the
 * surface and mark the view prepared. Pause, resume, restart and release are queued on
 * PlaybackHandler, and view changes on UiHandler, so they run on the thread that built the view.
 * Start, resume, pause and seek are ignored until prepared is true, and ProgressHandler re-arms
 * itself to report the position about once a second.
 */
package com.seltevo.xemphim.media.belretra;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.belretra.media.AltiPlayerListener;
import com.seltevo.xemphim.media.belretra.e.PlaybackListener;

/**
 * Simple component that provides support for video playback using Belretra
 */
public class VideoPlayback extends SurfaceView implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnVideoSizeChangedListener, AltiPlayerListener, SurfaceHolder.Callback {
    /**
     * Built once in initialize and reused for every source: stop and open are called on it rather
     * than replacing it.
     */
    private AltiPlayerWrapper player;
    private Uri mediaUri;
    private int streamType;
    /**
     * Sent as the srcdata_timeout query value in both URI forms built by setSource.
     */
    private String srcdataTimeout = String.valueOf(54);
    private Surface surface;
    /**
     * setCallback swaps a null listener for a NoOpCallback, so this is never null and can be
     * notified without checks.
     */
    private PlaybackListener callback = new NoOpCallback();
    private ProgressHandler progressHandler = new ProgressHandler();
    private PrepareThread prepareThread;
    /**
     * Gates start, resume, pause, seek and the position and duration queries. It is set true in
     * onPrepared and false on a source change, on completion and on release.
     */
    private boolean prepared = false;
    /**
     * Keeps both pause messages from pausing twice; start and resume clear it.
     */
    private boolean paused = false;
    private UiHandler uiHandler = null;
    /**
     * -1 means not yet read. The first size change stores getWidth(), and later calls reuse that
     * stored value.
     */
    private int viewWidth = -1;
    private PlaybackHandler playbackHandler = null;

    /**
     * Only a permanent focus loss pauses playback; transient losses and ducking are ignored.
     * Abandoning focus with this listener removes it from the audio manager before pausing.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int i) {
                    if (i == AudioManager.AUDIOFOCUS_LOSS) {
                        AudioManager manager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
                        manager.abandonAudioFocus(this);
                        pause();
                    }
                }
            };

    public VideoPlayback(Context context) {
        super(context);
        initialize();
    }

    public VideoPlayback(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public VideoPlayback(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public int getCurrentPosition() {
        // Returns 0 until prepared, so callers and reportProgress never query an unopened player.
        return prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    @Override
    public void onComplete() {
        // Clearing prepared first turns any queued start, resume or pause messages into no-ops.
        setPrepared(false);
        cancelProgressUpdates();
        AudioManager manager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
        manager.abandonAudioFocus(audioFocusListener);
        // Sent through uiHandler, so the keep-screen flag changes on the handler's thread
        // whichever thread reports completion.
        uiHandler.sendEmptyMessage(UiHandler.KEEP_SCREEN_OFF);
        callback.onPlaybackStopped();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        onComplete();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        onError(i, i1);
        // When a MediaPlayer reports the error, returning false makes it call onCompletion next,
        // so onComplete's cleanup also runs.
        return false;
    }

    @Override
    public void onPrepare(int result) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Also reached with a null argument from the prepare runnables, after the surface has been
        // attached.
        setPrepared(true);
        callback.onPrepared();
    }

    @Override
    public void onVideoRenderingStarted(int i, int i1) {
        callback.onRenderingStarted();
        // Clears the black background so the first rendered frame becomes visible.
        uiHandler.sendEmptyMessage(UiHandler.HIDE_THUMBNAIL);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {
        onVideoSizeChanged(i, i1);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A surface recreated after being destroyed is re-attached when the media is already
        // prepared; before preparation, the prepare runnable attaches it.
        surface = surfaceHolder.getSurface();
        if (isPrepared()) {
            player.setSurface(surface);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // A null surface makes a pending prepare runnable release the player instead of attaching
        // it.
        surface = null;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
    }

    @Override
    public void onBufferingUpdate(int i) {
    }

    private void initialize() {
        // Both handlers use the constructing thread's looper, so the view must be built on a
        // thread that has one.
        uiHandler = new UiHandler();
        getHolder().addCallback(this);
        player = new AltiPlayerWrapper(getContext().getApplicationContext());
        playbackHandler = new PlaybackHandler();
    }

    /**
     * Ticks land on whole seconds: at position 12345 the next report is due in 1000 - 345 = 655
     * ms. For VOD the loop stops within 2000 ms of the end, and also when unprepared, since 0 < 0
     * - 2000 is false. Live streams keep ticking until cancelled.
     */
    private void reportProgress() {
        if(streamType == 1) { // VOD
            int position = getCurrentPosition();
            if(getCurrentPosition() < (getDuration() - 2000)){
                scheduleProgress(1000 - (position % 1000));
                callback.onProgress(position);
            }
        } else {
            int position = getCurrentPosition();
            scheduleProgress(1000 - (position % 1000));
            callback.onProgress(position);
        }
    }

    private void startPrepareThread() {
        // prepareMedia does not check the interrupt flag itself; the identity check in its posted
        // runnable discards results from a thread that has been replaced.
        if (prepareThread != null) {
            prepareThread.interrupt();
        }
        prepareThread = new PrepareThread(prepared);
        prepareThread.start();
        // The posted runnable sets this back to true, but only for the newest thread.
        setPrepared(false);
    }

    private void cancelProgressUpdates() {
        // scheduleProgress never sets what, so every pending tick has what 0 and is removed here.
        progressHandler.removeMessages(0);
    }

    public void releasePlayer() {
        // This, like pause, resume and restartPlayback, only queues a message, so nothing has
        // changed yet when it returns.
        playbackHandler.sendEmptyMessage(PlaybackHandler.RELEASE_PLAYER);
    }

    public void resume() {
        playbackHandler.sendEmptyMessage(PlaybackHandler.RESUME_PLAYBACK);
    }

    public void restartPlayback() {
        playbackHandler.sendEmptyMessage(PlaybackHandler.START_PLAYBACK);
    }

    public class PrepareThread extends Thread {
        boolean forceReload;

        PrepareThread(boolean forceReload) {
            this.forceReload = forceReload;
        }

        @Override
        public void run() {
            prepareMedia(forceReload);
        }
    }

    @Override
    public void onError(int result, int extra) {
        // The extra code goes out through onSeekCompleted, the same callback prepareMedia uses for
        // a negative open result.
        callback.onSeekCompleted(extra);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if(viewWidth == -1) {
            viewWidth = getWidth();
        }
        // Resizing happens only with software decoding and a positive cached width. The three
        // messages run in the order queued, so the view is hidden and shown before its buffer is
        // fixed to, for example, 1280x720.
        if (!player.isHwDecoderUsed() && viewWidth > 0) {

            uiHandler.sendEmptyMessage(UiHandler.HIDE_VIEW);
            uiHandler.sendEmptyMessage(UiHandler.SHOW_VIEW);
            Message msg = uiHandler.obtainMessage();
            msg.what = UiHandler.SET_VIEW_SIZE;
            msg.arg1 = width;
            msg.arg2 = height;
            uiHandler.sendMessage(msg);
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void pause() {
        playbackHandler.sendEmptyMessage(PlaybackHandler.PAUSE_PLAYBACK);
    }

    /**
     * Synchronized so two prepare threads never stop and open the player together; a newer thread
     * waits until the older one returns.
     */
    private synchronized void prepareMedia(boolean forceReload) {
        final Thread self = Thread.currentThread();
        // The black background hides the surface until onVideoRenderingStarted clears it.
        uiHandler.sendEmptyMessage(UiHandler.SHOW_THUMBNAIL);
        player.stop();
        player.setListener(this);
        int result = player.open(mediaUri.toString());
        // A negative open result is reported through onSeekCompleted and leaves prepared false.
        if(result < 0) {
            callback.onSeekCompleted(result);
            return;
        }
        int width = player.getVideoWidth();
        int height = player.getVideoHeight();
        final int videoWidth = width;
        final int videoHeight = height;
        // The size is read on the worker thread, but the surface, resize and prepared flag are
        // applied on the UI thread through post.
        post(new Runnable() {
            @Override
            public void run() {
                // Drops this result if setSource has started a newer thread in the meantime.
                if (prepareThread != self) {
                    return;
                }
                VideoPlayback.this.onVideoSizeChanged(videoWidth, videoHeight);
                if (surface == null) {
                    releasePlayer();
                    return;
                }
                player.setSurface(surface);
                VideoPlayback.this.onPrepared(null);
            }
        });
    }

    public void seekTo(int i) {
        // Seeks made before preparation are dropped, not deferred.
        if (!prepared) {
            return;
        }
        player.seekTo(i);
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public class PlaybackHandler extends Handler {
        static final public int START_PLAYBACK = 1;
        static final public int RESUME_PLAYBACK = 2;
        static final public int PAUSE_PLAYBACK = 3;
        static final public int RELEASE_PLAYER = 4;
        static final public int PAUSE_KEEP_SCREEN_ON = 5;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_PLAYBACK:
                    if (!prepared) {
                        return;
                    }
                    paused = false;
                    // Passes the current position to startPlayback, whereas RESUME_PLAYBACK
                    // continues with player.resume.
                    player.startPlayback(getCurrentPosition());
                    callback.onResume();
                    scheduleProgress(1000);
                    AudioManager manager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
                    // Focus is requested on every start and resume, and given back on pause,
                    // release and completion.
                    manager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                    setKeepScreenOn(true);
                    break;
                case RESUME_PLAYBACK:
                    if (!prepared) {
                        return;
                    }
                    paused = false;
                    player.resume();
                    callback.onResume();
                    scheduleProgress(1000);
                    AudioManager am = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
                    am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                    setKeepScreenOn(true);
                    break;
                case PAUSE_PLAYBACK:
                    if (!prepared) {
                        return;
                    }
                    if (!paused) {
                        paused = true;
                        player.pause();
                        callback.onPause();
                        cancelProgressUpdates();
                        AudioManager manager1 = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
                        manager1.abandonAudioFocus(audioFocusListener);
                        setKeepScreenOn(false);
                    }
                    break;
                // Pauses without calling onPause, without cancelling progress ticks and without
                // clearing keep-screen-on.
                case PAUSE_KEEP_SCREEN_ON:
                    if (!prepared) {
                        return;
                    }
                    if (!paused) {
                        paused = true;
                        player.pause();
                        AudioManager manager2 = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
                        manager2.abandonAudioFocus(audioFocusListener);
                        setKeepScreenOn(true);
                    }
                    break;
                case RELEASE_PLAYER:
                    // Clearing prepared first makes later queued commands no-ops.
                    setPrepared(false);
                    player.stop();
                    uiHandler.sendEmptyMessage(UiHandler.SHOW_THUMBNAIL);
                    player.setListener(null);
                    cancelProgressUpdates();
                    AudioManager manager3 = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
                    manager3.abandonAudioFocus(audioFocusListener);
                    setKeepScreenOn(false);
                    break;
                case 0: // reload media, optionally stopping the current one first
                    // msg.obj must be a non-null Boolean. True also paints the view black and
                    // stops the current stream before reopening it.
                    if((boolean)msg.obj) {
                        setBackgroundColor(getContext().getResources().getColor(android.R.color.black));
                        player.stop();
                    }
                    player.setListener(VideoPlayback.this);
                    int result = player.open(mediaUri.toString());
                    if(result < 0) {
                        callback.onSeekCompleted(result);
                        return;
                    }
                    int width = player.getVideoWidth();
                    int height = player.getVideoHeight();
                    final int videoWidth = width;
                    final int videoHeight = height;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            VideoPlayback.this.onVideoSizeChanged(videoWidth, videoHeight);
                            if (surface == null) {
                                releasePlayer();
                                return;
                            }
                            player.setSurface(surface);
                            VideoPlayback.this.onPrepared(null);
                            // Queued after prepared is set true, so the START_PLAYBACK it sends is
                            // accepted.
                            restartPlayback();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Static, with the view passed in msg.obj, so the handler class keeps no outer reference; each
     * queued tick still holds its view until it runs or is removed.
     */
    private static class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoPlayback playback = (VideoPlayback) msg.obj;
            playback.reportProgress();
        }
    }

    private static class NoOpCallback implements PlaybackListener {
        @Override
        public void onPlaybackStopped() {
        }

        @Override
        public void onProgress(int i) {
        }

        @Override
        public void onRenderingStarted() {
        }


        @Override
        public void onSeekCompleted(int error) {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onPrepared() {
        }

        @Override
        public void onResume() {
        }
    }

    protected class UiHandler extends Handler {
        static final int KEEP_SCREEN_ON = 0;
        static final int KEEP_SCREEN_OFF = 1;
        static final int HIDE_THUMBNAIL = 2;
        static final int SHOW_THUMBNAIL = 3;
        static final int SHOW_VIEW = 4;
        static final int HIDE_VIEW = 5;
        static final int SET_VIEW_SIZE = 6;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDE_VIEW:
                    setVisibility(View.INVISIBLE);
                    break;
                case SHOW_VIEW:
                    setVisibility(View.VISIBLE);
                    break;
                case SHOW_THUMBNAIL:
                    // A SurfaceView's opaque background is drawn over the video, so black serves
                    // as the placeholder and transparent reveals the picture.
                    setBackgroundColor(getContext().getResources().getColor(android.R.color.black));
                    break;
                case HIDE_THUMBNAIL:
                    setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
                    break;
                case SET_VIEW_SIZE:
                    getHolder().setFixedSize(msg.arg1, msg.arg2);
                    break;
                case KEEP_SCREEN_ON:
                    setKeepScreenOn(true);
                    break;
                case KEEP_SCREEN_OFF:
                    setKeepScreenOn(false);
                    break;
            }
        }
    }

    public VideoPlayback setSource(Uri uri, int streamType, int startOffset) {
        if(streamType == 1) {// VOD
            mediaUri = new Uri.Builder()
                    .scheme("hlsvod")
                    .encodedAuthority(uri.toString())
                    .appendQueryParameter("content_id", "0")
                    .appendQueryParameter("start_file_offset", String.valueOf(startOffset))
                    .appendQueryParameter("duration", "100000")
                    .appendQueryParameter("settlement_type", "1")
                    .appendQueryParameter("ad", "0")
                    .appendQueryParameter("user_pin", "0")
                    .appendQueryParameter("payment_type", "0")
                    .appendQueryParameter("hls_max_bw", "0")
                    .appendQueryParameter("hls_default_bw", "0")
                    .appendQueryParameter("srcdata_timeout", srcdataTimeout)
                    .appendQueryParameter("video_start_frame_count", "45")
                    .build();
        } else {
            mediaUri = new Uri.Builder()
                    .scheme("hls")
                    .encodedAuthority(uri.toString())
                    .appendQueryParameter("content_id", "0")
                    .appendQueryParameter("start_file_offset", "0")
                    .appendQueryParameter("duration", "0")
                    .appendQueryParameter("settlement_type", "1")
                    .appendQueryParameter("ad", "0")
                    .appendQueryParameter("user_pin", "0")
                    .appendQueryParameter("payment_type", "0")
                    .appendQueryParameter("hls_max_bw", "0")
                    .appendQueryParameter("hls_default_bw", "0")
                    .appendQueryParameter("srcdata_timeout", srcdataTimeout)
                    .appendQueryParameter("video_start_frame_count", "45")
                    .build();
        }
        // Stored before preparing, so reportProgress applies the VOD or live rule for this source.
        this.streamType = streamType;
        // Calling setSource again supersedes any prepare still running.
        startPrepareThread();
        return this;
    }

    public VideoPlayback setCallback(PlaybackListener callback) {
        this.callback = callback == null ? new NoOpCallback() : callback;
        return this;
    }

    private void scheduleProgress(long delay) {
        Message msg = Message.obtain();
        msg.obj = this;
        progressHandler.sendMessageDelayed(msg, delay);
    }
}
