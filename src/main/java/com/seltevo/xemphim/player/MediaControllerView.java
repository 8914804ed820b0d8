/*
 * Draws a bottom-anchored overlay of playback controls (seek bar, elapsed and remaining time, a
 * wall clock, play and episode buttons) and forwards user actions to a PlayerController and a
 * PlayerControl. show() adds the view to the anchor, starts a once-a-second SHOW_PROGRESS tick
 * that maps playback position onto the 0..1000 seek bar, and schedules a FADE_OUT message that
 * calls hide(). hide() removes the view and stops the tick. Seek drags pause the tick and only
 * seek the player on release. setPlayerController must be called before setAnchorView and
 * setMediaPlayer, because both reach playbackController without a null check.
 */
package com.seltevo.xemphim.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.common.util.DeviceUtils;
import com.seltevo.xemphim.common.util.ImageLoader;
import com.seltevo.xemphim.common.util.RotationListener;
import com.seltevo.xemphim.common.view.FontTextView;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.util.PlayerControl;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;

public class MediaControllerView extends FrameLayout {
    /**
     * Receives button actions and refresh calls; most methods skip it when null, but the click
     * wiring and setMediaPlayer dereference it directly.
     */
    protected PlayerController playbackController;
    /**
     * Null until setMediaPlayer; most methods, including the key and message handlers, return
     * early while it is null.
     */
    private PlayerControl player;
    /**
     * Optional; gets tracking start and stop only when showPreview is set, and dragged positions
     * whenever seeking is not locked.
     */
    private SeekChangeListener seekListener;

    public interface SeekChangeListener {
        void onSeekTrackingChanged(boolean promptVisible);
        void onSeekPositionChanged(SeekBar seekBar, int currentPosition);
    }

    /**
     * The parent this view is added to in show() and removed from in hide(); both do nothing while
     * it is null.
     */
    private ViewGroup anchorView;
    private View controllerView = null;
    private SeekBar progressBar;
    private Handler handler;
    /**
     * Milliseconds the controls stay visible after the last interaction before FADE_OUT hides
     * them.
     */
    private static final int sDefaultTimeout = 3000;
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    private static final int IN_SEEKING = 3;

    /**
     * True while this view is attached to anchorView; show() checks it so the view is added only
     * once.
     */
    private boolean isShowing;
    /**
     * True between start and stop of a seek bar drag; updateProgress returns 0 without touching
     * the bar, and the tick is not rescheduled.
     */
    private boolean isUserSeeking;
    private boolean showPreview;
    /**
     * When true, dragged seek bar positions are not reported to seekListener.
     */
    private boolean isSeekLocked = false;
    /**
     * Set by applyLiveLayout; show() then applies the live layout instead of updating progress.
     */
    private boolean isLiveMode = false;

    public MediaControllerView(Activity activity) {
        this(activity, null);
    }

    /**
     * Stores the activity for inflation, UI-thread posts and back handling, and builds the
     * orientation listener without enabling it.
     */
    public MediaControllerView(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
        this.activity = activity;
        initOrientationListener(activity);
    }

    private Activity activity;
    private RotationListener orientationListener;
    private LinearLayout progressTimeLayout;

    /**
     * Each callback first bails out when DeviceUtils says to ignore rotation; after forcing an
     * orientation the listener disables itself, so it acts at most once until enabled again.
     */
    private void initOrientationListener(Context context) {
        orientationListener = new RotationListener(context) {
            @Override
            public void onRotationChanged(int rotation) {
                Activity currentActivity = MediaControllerView.this.activity;
                if (DeviceUtils.shouldIgnoreRotation((Context) currentActivity)) {
                    return;
                }

                // With auto-rotate off the listener turns itself off instead of forcing any
                // orientation.
                if (DeviceUtils.isAutoRotateDisabled(currentActivity)) {
                    orientationListener.disable();
                    return;
                }

                // Rotation 2 is acted on only while in portrait and rotation 1 only while not in
                // portrait; each sets the matching orientation and then orientation 0.
                if (rotation == 2) {
                    if (DeviceUtils.isPortrait(currentActivity)) {
                        DeviceUtils.setOrientation(currentActivity, 2);
                        DeviceUtils.setOrientation(currentActivity, 0);
                        orientationListener.disable();
                    }
                } else if (rotation == 1) {
                    if (!DeviceUtils.isPortrait(currentActivity)) {
                        DeviceUtils.setOrientation(currentActivity, 1);
                        DeviceUtils.setOrientation(currentActivity, 0);
                        orientationListener.disable();
                    }
                }
            }
        };
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger2.logTaggedWarning("jdoe", "kpisss dispatchKeyEvent");
        int keyCode = event.getKeyCode();
        // Only the first down press, with no repeats, triggers an action; up events and repeats of
        // handled keys are still consumed.
        final boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        // Without a player every key, including back, is consumed and ignored.
        if (player == null) return true;

        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                togglePlayPause();
                show(sDefaultTimeout);
                if(playbackController != null) {
                    playbackController.refreshControls();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (uniqueDown && !player.isPlaying()) {
                player.start();
                if(playbackController != null) {
                    playbackController.updatePausePlay();
                }
                show(sDefaultTimeout);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && player.isPlaying()) {
                player.pause();
                if(playbackController != null) {
                    playbackController.updatePausePlay();
                }
                show(sDefaultTimeout);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // Mute is dispatched normally without re-showing the controls.
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            if (uniqueDown) {
                hide();
            }
            return true;
        }

        // Any other key keeps the controls up for another default timeout before normal dispatch.
        show(sDefaultTimeout);
        return super.dispatchKeyEvent(event);
    }

    /**
     * Writes the wall-clock time into timerText and reposts itself every second on handler; if
     * formatting or setText throws, the catch skips the repost and the clock stops updating.
     */
    private Runnable clockRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // K is the 0..11 hour, so 12:05 in the afternoon shows as "0:05 PM".
                String currentTime = new SimpleDateFormat("K:mm a", Locale.getDefault()).format(Calendar.getInstance().getTime());
                if (timerText != null) {
                    timerText.setText(currentTime);
                }
                handler.postDelayed(this, 1000);
            } catch (Exception ex) {

            }
        }
    };

    /**
     * Static with a weak reference so queued messages do not keep the view alive.
     */
    private static class ControllerHandler extends Handler {
        private final WeakReference<MediaControllerView> outer;
        /**
         * Copied at construction and changed only through setLive.
         */
        private boolean isLive;

        ControllerHandler(MediaControllerView ctr, boolean isSeekBarLock, boolean isLive) {
            this.isLive = isLive;
            outer = new WeakReference<>(ctr);
        }

        public void setLive(boolean isLive) {
            this.isLive = isLive;
        }

        @Override
        public void handleMessage(Message msg) {
            MediaControllerView controller = outer.get();
            // Messages are dropped once the view is gone or before a player exists.
            if (controller == null || controller.player == null) {
                return;
            }
            int pos;
            switch (msg.what) {
                case FADE_OUT:
                    controller.hide();
                    break;
                // Ticks on 100 ms boundaries: at position 12,345 the next message is sent after
                // 100 - 45 = 55 ms.
                case IN_SEEKING:
                    pos = controller.updateProgress();
                    if (!controller.isUserSeeking && controller.isShowing &&
                            controller.player.isPlaying()) {
                        msg = obtainMessage(IN_SEEKING);
                        sendMessageDelayed(msg, 100 - (pos % 100));
                    }
                    break;
                // Ticks on whole seconds: at position 12,345 the delay is 1000 - 345 = 655 ms; in
                // live mode pos is fixed at 1000 so the delay is a flat 1000 ms. The chain stops
                // while seeking, hidden or paused, and show() or finishSeek restarts it.
                case SHOW_PROGRESS:
                    // Live mode skips the progress update
                    if (isLive) {
                        pos = 1000;
                    } else {
                        pos = controller.updateProgress();
                    }
                    if (!controller.isUserSeeking && controller.isShowing &&
                            controller.player.isPlaying()) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    }

    /**
     * Field initializers run before the constructor body, while isLiveMode is still false, so the
     * handler starts non-live until applyLiveLayout switches it.
     */
    private ControllerHandler messageHandler = new ControllerHandler(this, isSeekLocked, isLiveMode);

    public void setSeekChangeListener(SeekChangeListener listener) {
        seekListener = listener;

    }

    public void setShowPreview(boolean show) {
        showPreview = show;
    }

    /**
     * Each call replaces the content with a fresh controller layout, full width, content height,
     * bottom-aligned; it does not attach this view to the anchor, which show() does.
     */
    public void setAnchorView(ViewGroup view) {
        anchorView = view;

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
        );

        // Posted to the UI thread because inflation and view changes must happen there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                View v = makeControllerView();
                addView(v, params);
            }
        });
    }

    /**
     * Inflated with a null root so the layout params come from the addView call in setAnchorView.
     */
    protected View makeControllerView() {
        Logger2.logTaggedWarning("jdoe", "kpisss makeControllerView");
        LayoutInflater inflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            controllerView = inflater.inflate(R.layout.media_controller, null);
        }
        initControllerView(controllerView);
        return controllerView;
    }

    private FontTextView timeSignText;
    private FontTextView endTimeText;
    private FontTextView currentTimeText;
    private FontTextView titleText;
    private FontTextView timerText;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    private ImageView backButton;
    private LinearLayout episodeButton;
    private LinearLayout nextEpisodeButton;
    private LinearLayout previousEpisodeButton;
    private LinearLayout qualityButton;

    public ImageView pauseButton;
    public ImageView rewindButton, forwardButton;

    /**
     * The seek bar range is 0..1000, so progress is thousandths of the duration.
     */
    private void initControllerView(View v) {
        Logger2.logTaggedWarning("jdoe", "kpisss initControllerView");
        progressBar = (SeekBar) v.findViewById(R.id.mediacontroller_progress);
        progressBar.setOnSeekBarChangeListener(seekBarListener);
        progressBar.setMax(1000);

        // Enlarges the seek bar's touch area by 20 px above and below and 5 px to the right,
        // delegated from its parent.
        Rect bounds = new Rect();
        progressBar.getHitRect(bounds);
        bounds.right += 5;
        bounds.bottom += 20;
        bounds.top -= 20;

        TouchDelegate touchDelegate = new TouchDelegate(bounds, progressBar);
        if (View.class.isInstance(progressBar.getParent())) {
            ((View) progressBar.getParent()).setTouchDelegate(touchDelegate);
        }

        timeSignText = (FontTextView) v.findViewById(R.id.time_sign);
        endTimeText = (FontTextView) v.findViewById(R.id.endTime);
        currentTimeText = (FontTextView) v.findViewById(R.id.time_current);
        formatBuilder = new StringBuilder();

        try {
            // Writes into formatBuilder, which formatTime clears before each use.
            formatter = new Formatter(formatBuilder, Locale.getDefault());
        } catch (Exception e) {

        }

        pauseButton = (ImageView) v.findViewById(R.id.pause);

        rewindButton = v.findViewById(R.id.btnRewind);
        forwardButton = v.findViewById(R.id.btnFoward);

        progressTimeLayout = (LinearLayout) v.findViewById(R.id.mediacontroller_progress_time_layout);

        episodeButton = v.findViewById(R.id.btnEpisode);
        nextEpisodeButton = v.findViewById(R.id.btnNextEpisode);
        previousEpisodeButton = v.findViewById(R.id.btnPreEpisode);
        qualityButton = v.findViewById(R.id.btnQuality);
        titleText = v.findViewById(R.id.player_title_tv);
        backButton = v.findViewById(R.id.player_back_iv);

        timerText = v.findViewById(R.id.tvTimer);

        // Removes the pending clock from the old handler so only one clock loop runs after
        // re-initialisation.
        if (handler != null) {
            handler.removeCallbacks(clockRunnable);
        }
        handler = new Handler();
        handler.post(clockRunnable);

        setupClickListeners();
    }

    private void setupClickListeners() {
        // Every listener here reaches playbackController directly, so it must be set before the
        // controller view is built.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
                // The clock is stopped here after onBackPressed has run, and also on detach.
                handler.removeCallbacks(clockRunnable);
            }
        });

        episodeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playbackController.showPartDialog();
            }
        });

        nextEpisodeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playbackController.playNext()) {
                    // After switching to another episode the pause button shows the play icon.
                    pauseButton.setImageResource(R.drawable.ic_player_play);
                }
            }
        });

        previousEpisodeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playbackController.playPrevious()) {
                    pauseButton.setImageResource(R.drawable.ic_player_play);
                }
            }
        });

        qualityButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playbackController.showQualityDialog();
            }
        });

        // setControlsShown(true) enables the previous-episode button unless on the first part,
        // false dims and disables the episode and previous buttons; setControlsLocked(true)
        // enables the episode button and the next button unless on the last part, false disables
        // both.
        playbackController.setVisibilityListener(new PlayerController.VisibilityListener() {
            @Override
            public void setControlsShown(boolean visible) {
                if (visible) {
                    previousEpisodeButton.setAlpha(1.0f);
                    previousEpisodeButton.setClickable(true);

                    if(!playbackController.isFirstPart()) {
                        previousEpisodeButton.setAlpha(1.0f);
                        previousEpisodeButton.setClickable(true);
                    } else {
                        previousEpisodeButton.setAlpha(0.5f);
                        previousEpisodeButton.setClickable(false);
                    }
                } else {
                    episodeButton.setAlpha(0.5f);
                    episodeButton.setClickable(false);

                    previousEpisodeButton.setAlpha(0.5f);
                    previousEpisodeButton.setClickable(false);
                }
            }

            @Override
            public void setControlsLocked(boolean locked) {
                if (locked) {
                    episodeButton.setAlpha(1.0f);
                    episodeButton.setClickable(true);

                    if(!playbackController.isLastPart()) {
                        nextEpisodeButton.setAlpha(1.0f);
                        nextEpisodeButton.setClickable(true);
                    } else {
                        nextEpisodeButton.setAlpha(0.5f);
                        nextEpisodeButton.setClickable(false);
                    }
                } else {
                    episodeButton.setAlpha(0.5f);
                    episodeButton.setClickable(false);

                    nextEpisodeButton.setAlpha(0.5f);
                    nextEpisodeButton.setClickable(false);
                }
            }
        });


        forwardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fastForward();
            }
        });

        rewindButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rewind();
            }
        });

    }

    /**
     * Example: show(3000) hides the controls 3 s after the last call; a timeout of 0, a missing
     * player or ended playback leaves them visible until hide(). Seek drags pass one hour to keep
     * them up.
     */
    public void show(int timeout) {
        Logger2.logTaggedWarning("jdoe", "kpisss run show");
        if(playbackController == null || anchorView == null) {
            return;
        }
        // Refreshing and attaching happen only on the first show; later calls just restart the
        // tick and the timeout.
        if (!isShowing) {
            // Update time, pause, play buttons
            if (isLiveMode) {
                enterLiveMode();
            } else {
                updateProgress();
            }
            playbackController.refreshControls();
            updatePauseState();

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
            );

            progressTimeLayout.setVisibility(View.VISIBLE);
            anchorView.addView(this, params);
            isShowing = true;
        }
        playbackController.updatePausePlay();

        messageHandler.sendEmptyMessage(SHOW_PROGRESS);

        // Pending FADE_OUT messages are removed and a new one queued, so each call restarts the
        // countdown.
        Message msg = messageHandler.obtainMessage(FADE_OUT);
        messageHandler.removeMessages(FADE_OUT);
        if (playbackController.getPlayer() != null && timeout != 0 && playbackController.getPlayer().getPlaybackState() != ExoPlayer.STATE_ENDED) {
            messageHandler.sendMessageDelayed(msg, timeout);
        }

        anchorView.invalidate();
    }

    /**
     * Removes the view and stops the progress tick; an IllegalArgumentException from removal is
     * logged, and isShowing is cleared in either case.
     */
    public void hide() {
        if (anchorView == null) {
            return;
        }
        try {
            progressTimeLayout.setVisibility(INVISIBLE);

            if(playbackController != null) {
                playbackController.hideTopBar();
            }
            anchorView.removeView(this);
            messageHandler.removeMessages(SHOW_PROGRESS);
        } catch (IllegalArgumentException ex) {
            Logger2.logTaggedException("CustomMediaController", "hide--" + ex.toString(), ex);
        }
        isShowing = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the seek bar thumb drawable after a configuration change.
        progressBar.setThumb(ImageLoader.getDrawableCompat(activity, R.drawable.ic_player_circle));
        int orientation = newConfig.orientation;

    }

    /**
     * Every touch that reaches this view restarts the hide timeout and is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger2.logTaggedWarning("jdoe", "kpisss onTouchEvent");
        show(sDefaultTimeout);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        Logger2.logTaggedWarning("jdoe", "kpisss onTrackballEvent");
        show(sDefaultTimeout);
        // Returns false so trackball events keep propagating after the timeout is restarted.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the clock on reattach; removing first avoids two repost chains.
        if (handler != null) {
            handler.removeCallbacks(clockRunnable);
            handler.post(clockRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Stops the clock while detached.
            handler.removeCallbacks(clockRunnable);
        }
    }

    @Override
    public void onFinishInflate() {
        Logger2.logTaggedWarning("jdoe", "kpisss onFinishInflate");
        super.onFinishInflate();
        // Only re-binds when a controller view has already been inflated.
        if (controllerView != null) {
            initControllerView(controllerView);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
        // Can only disable play, since updatePauseState never enables it.
        updatePauseState();
        super.setEnabled(enabled);
    }

    public boolean isPlaying() {
        // Requires setMediaPlayer to have been called.
        return player.isPlaying();
    }

    public boolean isShowingControls() {
        return isShowing;
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    /**
     * Example: 3,725,000 ms is 3,725 s, giving "1:02:05"; 65,000 ms gives "01:05" since hours are
     * shown only when nonzero.
     */
    private String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Example: position 30,000 of duration 120,000 sets progress 1000 × 30,000 / 120,000 = 250.
     * Returns the position so the handler can align its next tick.
     */
    private int updateProgress() {
        if (player == null || isUserSeeking) {
            return 0;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        SeekBar seeker = progressBar;
        if (seeker != null) {
            // With a duration of 0 or less the bar is left as is, but the time texts are still
            // written.
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                seeker.setProgress((int) pos);
            }
        }

        if (endTimeText != null) {
            // Shows remaining time, duration minus position.
            endTimeText.setText(formatTime(duration - position));
            endTimeText.setVisibility(View.VISIBLE);
        }

        if (currentTimeText != null) {
            currentTimeText.setText(formatTime(position));
        }
        return position;
    }

    private void updatePauseState() {
        if (player == null) {
            return;
        }
        // Only ever disables play; nothing here re-enables it.
        if (!player.canPause()) {
            playbackController.setPlayEnabled(false);
        }
    }

    void togglePlayPause() {
        if (player == null) {
            return;
        }
        if (playbackController == null) {
            return;
        }

        // Once playback has ended, play/pause reloads the stream through the controller instead of
        // restarting the player.
        if (playbackController.getPlayer().getPlaybackState() == ExoPlayer.STATE_ENDED) {
            playbackController.reloadAsHls();
        } else {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        }
        playbackController.updatePausePlay();
    }

    /**
     * Hides the time texts, fills the bar to its 1000 maximum, disables dragging and switches the
     * handler to live so ticks stop reading the position.
     */
    private void applyLiveLayout() {
        isLiveMode = true;
        messageHandler.setLive(isLiveMode);

        timeSignText.setVisibility(View.GONE);
        endTimeText.setVisibility(View.GONE);
        currentTimeText.setVisibility(View.GONE);
        progressBar.setProgress(1000);
        progressBar.setEnabled(false);
        progressBar.setAlpha(0.7f);
        progressBar.setThumb(activity.getResources().getDrawable(R.drawable.ic_player_circle));
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
            if (player == null) {
                return;
            }
            // Ignores the setProgress calls made by updateProgress so only drags are reported.
            if (!fromuser) {
                return;
            }

            if (!isSeekLocked) {
                notifySeekPosition(seekBar, progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            Logger2.logTaggedWarning("jdoe", "kpisss onStartTrackingTouch");
            // A one-hour timeout keeps the controls up for the whole drag, and removing
            // SHOW_PROGRESS stops ticks from moving the thumb under the finger.
            MediaControllerView.this.show(3600000);
            if (seekListener != null && showPreview) {
                seekListener.onSeekTrackingChanged(true);
            }
            isUserSeeking = true;
            messageHandler.removeMessages(SHOW_PROGRESS);

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            finishSeek(seekBar);
            if (seekListener != null && showPreview) {
                seekListener.onSeekTrackingChanged(false);
            }
        }

        // Only previews; the player is not moved until the drag ends. Example: progress 250 of
        // 120,000 ms gives 30,000 ms, and the remaining text shows "01:30".
        private void notifySeekPosition(SeekBar seekBar, int progress) {
            if (player == null) {
                return;
            }
            if (playbackController == null) {
                return;
            }
            // Multiplies in long so large durations times 1000 do not overflow int.
            final long newposition = ((long) player.getDuration() * progress) / 1000L;

            if (endTimeText != null) {
                endTimeText.setText(formatTime(player.getDuration() - (int) newposition));
            }

            if (seekListener != null) {
                seekListener.onSeekPositionChanged(seekBar, (int) newposition);
            }
        }
    };

    /**
     * Clears isUserSeeking first so the following updateProgress runs; reads the position from
     * progressBar rather than the argument, then restarts the timeout and the tick.
     */
    private void finishSeek(SeekBar seekBar) {
        isUserSeeking = false;
        if (player == null) {
            return;
        }
        long duration = player.getDuration();
        long newposition = (duration * progressBar.getProgress()) / 1000L;
        player.seekTo((int) newposition);

        updateProgress();

        if (playbackController != null) {
            playbackController.updatePausePlay();
        }

        Logger2.logTaggedWarning("jdoe", "kpisss processOnStopTrackingProgress");
        show(sDefaultTimeout);
        messageHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    /**
     * Jumps 10 s ahead, clamped to the duration: at 115,000 of 120,000 ms the target 125,000 is
     * past the end, so it seeks to 120,000.
     */
    public void fastForward() {
        if (player == null) {
            return;
        }

        if (playbackController == null) {
            return;
        }

        int pos = player.getCurrentPosition();
        pos += 10000;
        if (pos < player.getDuration()) {
            player.seekTo(pos);
        } else {
            player.seekTo(player.getDuration());
        }

        updateProgress();
        if (playbackController != null) {
            playbackController.updatePausePlay();
        }
        Logger2.logTaggedWarning("jdoe", "kpisss doForward");
        show(sDefaultTimeout);
        messageHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    public void rewind() {
        if (player == null) {
            return;
        }

        if (playbackController == null) {
            return;
        }

        int pos = player.getCurrentPosition();
        // Within the first 10 s, rewind goes to the start: 7,000 ms seeks to 0, 25,000 ms seeks to
        // 15,000.
        if (pos <= 10000) {
            player.seekTo(0);
        } else {
            pos -= 10000;
            player.seekTo(pos);
        }

        updateProgress();

        if (playbackController != null) {
            playbackController.updatePausePlay();
        }

        Logger2.logTaggedWarning("jdoe", "kpisss doRewind");
        show(sDefaultTimeout);
        messageHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    /**
     * Must be called before setAnchorView and setMediaPlayer, which both use it without a null
     * check.
     */
    public void setPlayerController(final PlayerController mediaPlayer) {
        playbackController = mediaPlayer;
    }

    public void setProgressTimeLayoutVisibility(int visible) {
        progressTimeLayout.setVisibility(visible);
    }

    public void setMediaPlayer(PlaybackEngine engine) {
        // Takes the player's PlayerControl; refreshing buttons here needs playbackController
        // already set.
        player = engine.getPlayerControl();
        playbackController.updatePausePlay();
    }

    /**
     * Unlike the key and button paths, pausing and resuming here do not refresh the play button or
     * show the controls.
     */
    public void pausePlayback() {
        if (player != null && playbackController != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resumePlayback() {
        if (player != null && playbackController != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void showDefault() {
        show(sDefaultTimeout);
    }

    /**
     * Playing hides the current-time text and shows the pause button; not playing only hides the
     * button and leaves the time text as it is.
     */
    public void updatePlayPauseVisibility(boolean playing) {
        if (playing) {
            currentTimeText.setVisibility(View.GONE);
            pauseButton.setVisibility(VISIBLE);
        } else {
            pauseButton.setVisibility(GONE);
        }
    }

    public void enterLiveMode() {
        applyLiveLayout();
    }

}
