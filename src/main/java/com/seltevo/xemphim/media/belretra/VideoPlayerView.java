/*
 * Ties a video playback object to a container of player views and a media controller. loadStream
 * stores the stream, cover, quality tracks and resume position, shows the cover and progress bar,
 * then startPlayback gives the player a query-extended URI and attaches the listener. Player
 * callbacks hide the cover once prepared; when playback stops they ask the episode selector for
 * the next part of the first season, then release the player. Touches on the container toggle the
 * controls, keys other than back, escape and menu go to the controller, and dragging the seek bar
 * moves a clamped preview box. detachPlayer saves the position and clears the player reference.
 */
package com.seltevo.xemphim.media.belretra;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.belretra.viettelottcommons.WindmillConfiguration;
import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.common.util.DeviceUtils;
import com.seltevo.xemphim.media.belretra.e.PlaybackListener;
import com.seltevo.xemphim.media.util.ImageLoader;
import com.seltevo.xemphim.network.dto.PartOfFilm;
import com.seltevo.xemphim.network.dto.SeasonInfo;
import com.seltevo.xemphim.network.dto.TrackDTO;
import com.seltevo.xemphim.newdesign.screen.player.QualityDialogFragment;
import com.facebook.drawee.view.SimpleDraweeView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;

public class VideoPlayerView {

    /**
     * One cookie manager shared by every instance and installed by the constructor as the
     * process-wide default handler, so java.net HTTP connections that consult it keep cookies
     * between requests, accepting them only from the server that set them.
     */
    private static final CookieManager cookieManager = new CookieManager();

    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public ImageView previewImage;
    private ProgressBar progressBar;
    private SimpleDraweeView coverImage;
    private ConstraintLayout topBar;
    private Uri streamUri;
    private FragmentActivity activity;
    private ViewGroup container;
    private VideoPlayback player;
    private String coverUrl;
    public MediaControllerView controls;
    private SeekListener seekListener;
    private LinearLayout previewContainer;
    /**
     * Together with lastPreviewX, the coordinates from the previous updatePreviewPosition call;
     * each call moves the preview by the change from these, then stores the new pair. Both start
     * at 0.
     */
    private int lastPreviewY;
    private int lastPreviewX;
    /**
     * Only read to pass back into loadStream from reloadStream and the quality dialog, so that
     * reloads keep the same value.
     */
    private boolean autoPlay;
    /**
     * Start position handed to the player by startPlayback, in the same units as
     * player.getCurrentPosition(); set by loadStream and overwritten by detachPlayer with the
     * position at release.
     */
    private int resumePosition;
    /**
     * Quality options shown by showQualityDialog and carried unchanged through every loadStream
     * call it makes.
     */
    private List<TrackDTO> trackList;

    /**
     * seasons, partId and episodeSelector are only used by playNextPart to pick and request the
     * part after the current one.
     */
    private List<SeasonInfo> seasons;
    private String partId;
    private com.seltevo.xemphim.screen.player.PlaybackListener episodeSelector;

    /**
     * True from a touch down on the container until any move event; an up event counts as a click
     * only while it is still true.
     */
    private boolean touchHeld = false;

    /**
     * Set on the pause button. A down shows the controls and toggles play or pause. During a move,
     * a mostly vertical drag stops the parent from intercepting the gesture, and a mostly
     * horizontal one lets the parent take it. An up lifts the block. Example: dx 30 and dy 10
     * count as horizontal, so the parent may intercept.
     */
    private View.OnTouchListener controlsTouchListener = new View.OnTouchListener() {
        float down_x, down_y;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    down_x = event.getX();
                    down_y = event.getY();
                    showControls();
                    controls.togglePlayPause();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - down_x;
                    float dy = event.getY() - down_y;
                    if (Math.abs(dx) > Math.abs(dy)) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            // Returning true below stops the button's default dispatch, so the event is passed on
            // by hand to keep its pressed state and click handling.
            v.onTouchEvent(event);
            return true;
        }
    };

    /**
     * Looks up its child views inside container, so container must hold the player layout's ids.
     * It then builds the controller anchored to container, shows it, installs the shared cookie
     * manager, and finally leaves the controller and top bar hidden.
     */
    public VideoPlayerView(FragmentActivity activity, ViewGroup container, VideoPlayback player) {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        final VideoPlayerView vpv = this;
        this.container = container;
        this.activity = activity;
        this.player = player;

        progressBar = container.findViewById(R.id.common_progress_bar);
        coverImage = container.findViewById(R.id.ivCover);
        topBar = container.findViewById(R.id.player_top_bar_ll);
        previewContainer = container.findViewById(R.id.previewContainer);
        previewImage = container.findViewById(R.id.ivPreview);


        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking strips the pointer index bits so the switch compares the bare action
                // code.
                int eventAction = event.getAction() & MotionEvent.ACTION_MASK;

                switch (eventAction) {
                    case MotionEvent.ACTION_DOWN:
                        touchHeld = true;
                        // The toggle happens on the down itself, so a drag still toggles the
                        // controls once.
                        vpv.toggleControls();

                        break;
                    case MotionEvent.ACTION_UP:
                        if (touchHeld) {
                            // A tap with no movement in between is also reported as a click, which
                            // runs any click listener on the container.
                            v.performClick();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchHeld = false;
                        break;
                }

                container.invalidate();
                return true;
            }
        });

        container.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //not handle these key
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_MENU) {
                    // Returning false leaves these keys unhandled here, so the activity still
                    // receives back, escape and menu.
                    return false;
                }

                //pass all other key events to media controller
                return controls.dispatchKeyEvent(event);
            }
        });

        // The listeners above read controls only when events arrive, which is after this
        // assignment.
        controls = new MediaControllerView(this.activity);
        controls.setPlayerController(this);
        controls.setAnchorView(container);
        // Replaces the button's own touch handling with controlsTouchListener, which still
        // forwards each event to the button.
        controls.pauseButton.setOnTouchListener(controlsTouchListener);
        controls.setSeekChangeListener(new MediaControllerView.SeekChangeListener() {

            @Override
            public void onSeekPreview(SeekBar seekBar, int progress) {
                // Without a seek listener the preview box is neither moved nor asked to update.
                if (vpv.seekListener != null) {

                    // Centers the preview on the seek thumb, then clamps it between the left
                    // margin and the screen width minus the margin and the preview width. Example:
                    // thumb left 40, preview width 160 and margin 16 give startX -40, which is
                    // raised to 16.
                    float startX = seekBar.getThumb().getBounds().left - activity.getResources().getDimensionPixelSize(R.dimen.preview_width) / 2;
                    int marginLeft = activity.getResources().getDimensionPixelSize(R.dimen.preview_margin_left);
                    int marginRight = DeviceUtils.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.preview_margin_left)
                            - activity.getResources().getDimensionPixelSize(R.dimen.preview_width);
                    if (startX < marginLeft) {
                        startX = marginLeft;
                    } else if (startX > marginRight) {
                        startX = marginRight;
                    }
                    previewContainer.setX(startX);
                    vpv.seekListener.onSeek(progress);
                }
            }

            @Override
            public void onSeekTracking(boolean isPause) {
                // The preview box shows while isPause is true and is taken out of the layout
                // otherwise.
                if (isPause) {
                    previewContainer.setVisibility(View.VISIBLE);
                } else {
                    previewContainer.setVisibility(View.GONE);
                }
            }
        });
        controls.show();

        // The handler is process-wide, so setting it replaces whatever default was installed
        // before; the check skips that when this manager is already in place.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
        resetControls();
    }

    /**
     * Needs streamUri set and a live player. It builds the request URI with an adaptive type and
     * the configured device id, passes it with resumePosition to the player, then wires the
     * listener and enables the controller.
     */
    private void startPlayback() {

        // The result is kept apart from streamUri, so a reload starts from the plain URI.
        Uri playUri = streamUri.buildUpon().appendQueryParameter("AdaptiveType", "HLS").appendQueryParameter("caller", WindmillConfiguration.deviceId).build();
        Logger2.logTaggedWarning("JaneDoe42", "JaneDoe42 streaming: " + playUri);
        player.setSource(playUri, 1, resumePosition);
        player.setCallback(playbackListener);
        controls.setMediaPlayer(player);
        controls.setEnabled(true);
    }

    /**
     * Only seek completion, preparation and stop do any work; the other callbacks are empty.
     */
    private PlaybackListener playbackListener = new PlaybackListener() {
        @Override
        public void onProgress(int time) {
        }

        @Override
        public void onSeekCompleted(int playtime) {
            // Once a seek finishes, the player is paused through resumeOrPause.
            resumeOrPause();
        }

        @Override
        public void onRenderingStarted() {

        }

        @Override
        public void onPause() {
            //Nothing
        }

        @Override
        public void onResume() {
            //Nothing
        }

        @Override
        public void onPrepared() {
            // Preparation restarts playback, then hides the spinner and cover and refreshes the
            // button icon.
            player.restartPlayback();
            progressBar.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE);
            updatePlayPauseIcon();
        }

        @Override
        public void onPlaybackStopped() {
            // The cover and play icon come back only when there is no next part. In both cases the
            // player is released afterward, and the next part is loaded through the episode
            // selector.
            if (!playNextPart()) {
                coverImage.setVisibility(View.VISIBLE);
                if (controls != null && controls.pauseButton != null) {
                    controls.pauseButton.setImageResource(R.drawable.ic_player_play);
                }
            }
            player.releasePlayer();
        }

    };

    private void toggleControls() {
        if (controls.isShowing()) {
            resetControls();
        } else {
            showControls();
        }
    }

    private void showControls() {
        if (controls != null) {
            topBar.setVisibility(View.VISIBLE);
            controls.setVisibility(View.VISIBLE);
            controls.show();
        }
    }

    /**
     * Hides the controller and the top bar together, both at construction and when a touch toggles
     * the controls off.
     */
    private void resetControls() {
        controls.hide();
        hideTopBar();
    }

    /**
     * Empty hook that setControlsShown calls on every visibility change.
     */
    public void onControlsVisibilityChanged(boolean shown) {
    }
    
    /**
     * Looks only at the first season's parts. For parts [a, b, c]: partId b requests c, and c
     * returns false. A partId not in the list returns false. seasons
     * must not be empty.
     */
    private boolean playNextPart() {
        if (seasons != null && partId != null) {
            List<PartOfFilm> episodeList = seasons.get(0).mParts;
            // An empty or null part list returns false without searching.
            if (episodeList != null && episodeList.size() >= 1) {
                int currentEpisode = -1;
                // find current episode's position.
                for (int i = 0; i < episodeList.size(); i++) {
                    PartOfFilm film = episodeList.get(i);
                    String id = film.getId();
                    if (partId.equals(id)) {
                        currentEpisode = i;
                        break;
                    }
                }
                // stop when end of the list
                if (currentEpisode == -1 || currentEpisode == episodeList.size() - 1) {
                    return false;
                }

                PartOfFilm nextEpisode = episodeList.get(currentEpisode + 1);
                // This only asks the selector to play the next part's id and name; nothing in this
                // class loads it.
                episodeSelector.onPlayRequested(nextEpisode.getId(), nextEpisode.getName(), true);
                return true;
            }
        }
        return false;
    }

    private void resumeOrPause() {

        player.pause();
    }

    /**
     * Part id that playNextPart searches for; it must match a PartOfFilm id in the first season
     * for auto-advance to work.
     */
    public void setPartId(String partId) {
        this.partId = partId;
    }

    public void setTitle(String title) {
        controls.setTitle(title);
    }

    /**
     * Same as detachPlayer; no method here assigns a new player afterward.
     */
    public void destroy() {
        detachPlayer();
    }

    public void pause() {
        player.pause();
    }

    /**
     * Does nothing until loadStream has set a stream.
     */
    public void resumePlayer() {
        if (streamUri == null) {
            return;
        }
        player.resume();
    }

    /**
     * Saves the position into resumePosition, removes the controller from the container, clears
     * the callback so no more events reach this view, then releases the player and nulls it. A
     * second call does nothing.
     */
    public void detachPlayer() {
        if (player != null) {
            resumePosition = player.getCurrentPosition();
            container.removeView(controls);
            player.setCallback(null);
            player.releasePlayer();
            player = null;
        }
    }

    /**
     * Restarts the current stream at position 0 with no cover URL, so loadCover shows the progress
     * bar but no cover image.
     */
    public void reloadStream() {
        loadStream(streamUri, null, autoPlay, trackList, 0);
    }

    public void focusPlayButton() {
        if (controls.pauseButton != null) controls.pauseButton.requestFocus();
    }

    public void showQualityDialog() {
        QualityDialogFragment fragment = QualityDialogFragment.newInstance(trackList);
        fragment.setListener(new QualityDialogFragment.OnStreamSelectedListener() {
            @Override
            public void onStreamSelected(String stream, int qualityType) {
                // A full URL is played as it is; a relative one (the "auto" row and the variants)
                // names a file beside the current stream. Example: "a/b/master.m3u8" with
                // "720.m3u8" gives "a/b/720.m3u8".
                String url = stream;
                if (Uri.parse(stream).isRelative()) {
                    url = streamUri.toString().substring(0, streamUri.toString().lastIndexOf("/") + 1) + url;
                }

                Logger2.logTaggedWarning("JaneDoe42", "JaneDoe42 url quality drm: " + url);
                if (controls != null) {
                    controls.hide();
                }
                // Keeps the current cover, autoPlay and tracks, and starts the new quality at the
                // player's present position.
                loadStream(Uri.parse(url), coverUrl, autoPlay, trackList, player.getCurrentPosition());
            }
        });
        fragment.show(activity.getFragmentManager(), "qualityDialogFragment");
    }

    public void updatePlayPauseIcon() {
        // Returns early when any view or the player is missing, as after detachPlayer.
        if (container == null || controls == null || controls.pauseButton == null || player == null) {
            return;
        }
        if (controls.isPlaying()) {
            controls.pauseButton.setImageResource(R.drawable.ic_player_play);
        } else {
            controls.pauseButton.setImageResource(R.drawable.ic_player_pause);
        }
    }

    public void updatePreviewPosition(Context context, int x, int y) {
        float currentPreviewX = previewImage.getX();
        float currentPreviewY = previewImage.getY() - (x - lastPreviewX) * context.getResources().getDimensionPixelSize(R.dimen.preview_height);
        currentPreviewX = currentPreviewX - (y - lastPreviewY) * context.getResources().getDimensionPixelSize(R.dimen.preview_width);
        previewImage.setX(currentPreviewX);
        previewImage.setY(currentPreviewY);
        lastPreviewX = x;
        lastPreviewY = y;
    }

    public VideoPlayback getPlayer() {
        return player;
    }

    /**
     * Returns the current playback position in seconds, or 0 if it is unknown or invalid.
     */
    public long getCurrentPositionSeconds() {
        if (player == null) {
            return 0;
        } else {
            long currentPos = player.getCurrentPosition();
            long duration = player.getDuration();
            // A position past the duration is treated as invalid.
            if (currentPos > duration) {
                return 0;
            } else {
                if (currentPos < 0 || duration - currentPos < 0) {
                    return 0;
                }
                // Example: 65500 and a duration of 120000 give 65, because integer division drops
                // the fraction.
                return (currentPos / 1000);
            }
        }
    }

    /**
     * onConfigurationChanged calls this with true in landscape and false otherwise. It only
     * changes whether the pause control is visible.
     */
    public void setControlsShown(boolean shown) {
        onControlsVisibilityChanged(shown);
        if (controls != null) {
            controls.setPauseVisible(shown);
        }
    }

    public void setSeekListener(SeekListener seekListener) {
        this.seekListener = seekListener;
    }

    public void loadCover(String coverUrl) {
        // The progress bar shows even when there is no cover URL; onPrepared hides the bar and the
        // cover once playback is ready.
        progressBar.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(coverUrl)) {
            coverImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(coverImage, coverUrl);
        }
    }

    /**
     * Every argument is stored before playback starts, because startPlayback, reloadStream and the
     * quality dialog read these fields rather than taking parameters.
     */
    public void loadStream(Uri streamUri, String coverUrl, boolean autoPlay, List<TrackDTO> trackList, int resumePosition) {
        this.resumePosition = resumePosition;
        this.trackList = trackList;
        this.autoPlay = autoPlay;
        this.streamUri = streamUri;
        this.coverUrl = coverUrl;
        loadCover(coverUrl);
        startPlayback();
    }

    public void onConfigurationChanged(Configuration configuration) {
        controls.onConfigurationChanged(configuration);
        setControlsShown(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    public void setProgressTimeVisibility(int v) {
        controls.setProgressTimeLayoutVisibility(v);
    }

    /**
     * Supplies the episode list and the selector that playNextPart calls when the current part
     * stops.
     */
    public void setSeasons(List<SeasonInfo> seasons, com.seltevo.xemphim.screen.player.PlaybackListener selector) {
        this.seasons = seasons;
        this.episodeSelector = selector;
    }

    /**
     * Receives the seek bar progress while the user drags, after the preview box has been
     * positioned.
     */
    public interface SeekListener {
        void onSeek(int time);
    }

    public MediaControllerView getControls() {
        return controls;
    }

    public void hideTopBar() {
        // INVISIBLE keeps the bar's space in the layout, unlike GONE.
        topBar.setVisibility(View.INVISIBLE);
    }
}
