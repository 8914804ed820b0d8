/*
 * Plays video on a texture view and drives the player screen around it: the controls, cover image,
 * progress spinner, seek preview and part navigation. loadVideo is the entry point: it stores the
 * stream details, releases any existing engine and calls preparePlayer, which builds a
 * PlaybackEngine with a renderer chosen by stream type, attaches this controller and an Analytics
 * instance as listeners, and hands it the current surface. Engine callbacks come back through
 * onPlayerStateChanged, onError, onCues and onVideoSizeChanged. These update the UI and the
 * TraceKpi counters, and on the first READY after a load they apply the preferred quality and any
 * pending seek. Next and previous navigation works from the first season's parts list and partId,
 * and asks the PlaybackListener to start another item. onHostPause and onHostStop release the
 * engine and keep its position in resumePosition, so the next prepare resumes there.
 */
package com.seltevo.xemphim.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.CaptioningManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseActivity;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.DeviceUtils;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.media.util.ImageLoader;
import com.seltevo.xemphim.network.dto.AppSettings;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.network.dto.FilmDetail;
import com.seltevo.xemphim.network.dto.PartOfFilm;
import com.seltevo.xemphim.network.dto.SeasonInfo;
import com.seltevo.xemphim.network.dto.TraceKpi;
import com.seltevo.xemphim.network.dto.TrackDTO;
import com.seltevo.xemphim.newdesign.screen.player.QualityDialogFragment;
import com.seltevo.xemphim.screen.player.PlaybackListener;
import com.seltevo.xemphim.screen.player.part.PartDialogFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecUtil;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.metadata.id3.GeobFrame;
import com.google.android.exoplayer.metadata.id3.Id3Frame;
import com.google.android.exoplayer.metadata.id3.PrivFrame;
import com.google.android.exoplayer.metadata.id3.TxxxFrame;
import com.google.android.exoplayer.text.CaptionStyleCompat;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.SubtitleLayout;
import com.google.android.exoplayer.util.Util;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;

/**
 * Acts as the listener for surface lifecycle, engine state, captions, ID3 metadata and audio
 * output changes, so one instance owns both the engine and every view it drives.
 */
public class PlayerController implements SurfaceHolder.Callback, PlaybackEngine.EventListener,
        PlaybackEngine.CaptionListener, PlaybackEngine.MetadataListener,
        AudioCapabilitiesReceiver.Listener, TextureView.SurfaceTextureListener {

    /**
     * Position in milliseconds, passed to seekTo on the next READY state, but only while
     * seekApplied is false; setSeekPosition sets both.
     */
    private int pendingSeek;

    private FragmentActivity activity;

    private View rootView;
    private View overlayView;
    public ImageView previewImage;
    private LinearLayout previewContainer;
    private ConstraintLayout topBar;
    private VisibilityListener visibilityListener;
    /**
     * A single cookie store shared by all instances, installed as the JVM-wide CookieHandler in
     * the constructor so the engine's HTTP requests keep cookies between segment loads.
     */
    private static final CookieManager cookieManager = new CookieManager();

    static {
        // Only cookies whose domain matches the server that sent them are accepted.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    private PlaybackEngine player;
    /**
     * Set when a new engine is built or after onError, so the next preparePlayer call runs
     * prepare() again; it is cleared once prepare() has run.
     */
    private boolean needsPrepare;
    private int sourceType;

    private SimpleDraweeView coverImage;
    private int playbackState;
    private String coverUrl;
    /**
     * The type passed to loadVideo as given, kept so a quality switch reloads with the same
     * request; sourceType holds the resolved value that buildRenderer switches on.
     */
    private int requestedType;
    private String fileExtension;
    /**
     * Starts true so no seek happens until setSeekPosition queues one.
     */
    private boolean seekApplied = true;

    private AspectRatioFrameLayout aspectRatioFrame;
    private TextureView textureView;
    private Surface surface;
    private SubtitleLayout subtitleView;
    private AudioCapabilitiesReceiver audioReceiver;

    public MediaControllerView controller;
    private ProgressBar progressBar;
    private Uri videoUri;
    /**
     * Filled by releasePlayer from the engine's last position and used as the initial seek when
     * preparePlayer builds the next engine, for example after onAudioCapabilitiesChanged.
     */
    private long resumePosition;
    private boolean wasInBackground;
    private PlaybackCallback playerCallback;
    private FilmDetail filmDetail;
    private PlaybackListener navigator;
    private List<SeasonInfo> seasons;
    private String partId;
    private String url = "";
    private Analytics analytics;
    /**
     * Playback position recorded by saveSeekPosition; a value of 0 turns off the seek counting in
     * the BUFFERING branch of onPlayerStateChanged.
     */
    private long lastSeekPosition;
    private Content content = null;
    /**
     * Wall-clock time when buffering began. A non-negative value marks an open buffering interval
     * that the next READY state adds to the waiting duration; -1 means no interval is open.
     */
    private long bufferStartTime = 0;
    private int previewRow;
    private int previewColumn;
    private PreviewSeekListener previewSeekListener;
    /**
     * Reset by loadVideo so prepareQuality runs once on the first READY of each new stream, and
     * not again when the player re-buffers.
     */
    private boolean qualityPrepared = false;

    private List<TrackDTO> tracks;

    /**
     * When true, showControls does nothing and the root view's touches stop toggling the controls.
     */
    private boolean controlsLocked = false;
    /**
     * True from ACTION_DOWN until a move arrives, so only a touch that did not move is turned into
     * performClick on ACTION_UP.
     */
    private boolean touchDown = false;

    /**
     * KPIs object
     */
    private TraceKpi traceKpi = new TraceKpi();
    public TraceKpi getTraceKpi() {
        return traceKpi;
    }

    /**
     * Returns whole seconds and returns 0 when there is no engine or the position falls outside
     * 0..duration. For example, 95,400 ms with a 600,000 ms duration gives 95.
     */
    public long getCurrentPositionSeconds() {
        if (player == null) {
            return 0;
        } else {
            long duration;
            long currentPosition = player.getCurrentPosition();
            duration = player.getDuration();
            // The position can read past the duration or come back negative when the duration is
            // not yet known; both cases report 0 rather than a bogus time.
            if (currentPosition > duration) {
                return 0;
            } else {
                if (currentPosition < 0 || duration - currentPosition < 0) {
                    return 0;
                }
                // Integer division drops the milliseconds: 1,999 ms gives 1.
                return currentPosition / 1000;
            }
        }
    }

    public void hideTopBar() {
        topBar.setVisibility(View.INVISIBLE);
    }

    /**
     * True only at the first part of season 0 when the film has no previous season. A partId that
     * is not in the list leaves position at 0, so it also counts as the first part.
     */
    public boolean isFirstPart() {
        if (seasons != null && partId != null) {
            // Only the first entry of seasons is searched; this holds for all four navigation
            // methods here.
            List<PartOfFilm> parts  = seasons.get(0).mParts;
            if(parts != null && parts.size() >= 1) {
                int position = 0;
                for (int i = 0; i < parts.size(); i++) {
                    String id = parts.get(i).getId();
                    if (partId.equals(id)) {
                        position = i;
                        break;
                    }
                }
                // Being at index 0 is not enough: a previous season id means playPrevious can
                // still go back, so the part is not treated as the first.
                if (position == 0) {
                    if(filmDetail.getIdPreSeason() == null || filmDetail.getIdPreSeason().isEmpty() ) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The mirror of isFirstPart. It is true at the last index of season 0's parts when the film
     * has no next-season id; an unknown partId falls back to index 0.
     */
    public boolean isLastPart() {
        if (seasons != null && partId != null) {
            List<PartOfFilm> parts  = seasons.get(0).mParts;
            if(parts != null && parts.size() >= 1) {
                int position = 0;
                for (int i = 0; i < parts.size(); i++) {
                    String id = parts.get(i).getId();
                    if (partId.equals(id)) {
                        position = i;
                        break;
                    }
                }
                // With 5 parts the last index is 4. A single-part list makes index 0 both the
                // first and the last part.
                if (position == parts.size()-1) {
                    if(filmDetail.getIdNextSeason() == null || filmDetail.getIdNextSeason().isEmpty() ) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Asks the navigator to play the part after the current one, or the next season's video from
     * the last part. It returns false when nothing follows, which makes onPlaybackEnded and
     * updatePausePlay show the play icon instead.
     */
    public boolean playNext() {
        if (seasons != null && partId != null) {
            List<PartOfFilm> parts  = seasons.get(0).mParts;
            if(parts != null && parts.size() >= 1) {
                int position = 0;
                for (int i = 0; i < parts.size(); i++) {
                    String id = parts.get(i).getId();
                    if (partId.equals(id)) {
                        position = i;
                        break;
                    }
                }
                // At the last part, moving on is only possible across seasons, and that needs a
                // next-season id.
                if (position == parts.size()-1) {
                    if(filmDetail.getIdNextSeason() == null || filmDetail.getIdNextSeason().isEmpty()) {
                        return false;
                    }
                    // The next season's video has no part name here, so an empty name is passed;
                    // the third argument is the same true used for every navigation request.
                    navigator.onPlayRequested(filmDetail.getNextVideoId(),"", true);
                    return true;

                } else {
                    // Within a season the next part's id and name come straight from the list.
                    // From index 2 of 5, for example, index 3 is requested.
                    PartOfFilm partOfFilm = parts.get(position+1);
                    navigator.onPlayRequested(partOfFilm.getId(),partOfFilm.getName(), true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Mirrors playNext. From index 0 it asks for the previous season's video if there is one;
     * otherwise it requests the part just before the current one.
     */
    public boolean playPrevious() {
        if (seasons != null && partId != null) {
            List<PartOfFilm> parts  = seasons.get(0).mParts;
            if(parts != null && parts.size() >= 1) {
                int position = 0;
                for (int i = 0; i < parts.size(); i++) {
                    String id = parts.get(i).getId();
                    if (partId.equals(id)) {
                        position = i;
                        break;
                    }
                }
                if (position == 0) {
                    if(filmDetail.getIdPreSeason() == null || filmDetail.getIdPreSeason().isEmpty()) {
                        return false;
                    }
                    navigator.onPlayRequested(filmDetail.getPreVideoId(),"", true);
                    return true;
                } else {
                    PartOfFilm partOfFilm = parts.get(position-1);
                    navigator.onPlayRequested(partOfFilm.getId(),partOfFilm.getName(), true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unregisters the audio capabilities receiver before releasing, so no capability change can
     * rebuild an engine after the host has stopped.
     */
    public void onHostStop() {
        if (audioReceiver != null) {
            audioReceiver.unregister();
        }
        releasePlayer();
    }

    /**
     * Attached to the play/pause button. A press shows the controls and toggles playback, a drag
     * decides whether the parent may take over the gesture, and every event is then passed to the
     * button's own handler.
     */
    private View.OnTouchListener controlsTouchListener = new View.OnTouchListener() {
        float downX;
        float downY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Logger2.logTaggedWarning("devlog", "kpisss onTouch PlayerController");
            // ACTION_DOWN records the start point so later moves can be measured from it.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    showControls();
                    controller.togglePlayPause();
                    break;

                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    // A mostly horizontal drag lets the parent intercept the gesture, for example
                    // a seek swipe. A vertical drag keeps the parent from taking the events away
                    // from the button.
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

            // Forwards the event so the button still shows its pressed state and click handling,
            // then consumes it so the controller does not see it again.
            v.onTouchEvent(event);
            return true;
        }
    };

    /**
     * Releases the engine and saves its position unless background playback is on, in which case
     * the engine is only marked as backgrounded and keeps running.
     */
    public void onHostPause() {
        if (!wasInBackground) {
            releasePlayer();
        } else {
            // This branch assumes player is not null. On the release path, by contrast,
            // releasePlayer does the null check itself.
            player.setBackgrounded(true);
        }
        // The overlay covers the video surface until onVideoSizeChanged hides it again once frames
        // arrive after resuming.
        overlayView.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the shared views, installs the touch and key handlers, creates the
     * MediaControllerView anchored to rootView, hooks the seek preview, registers for surface and
     * audio capability changes, and ends with the controls hidden. No engine exists until
     * loadVideo or play is called.
     */
    public PlayerController(final FragmentActivity activity, final ViewGroup rootView, AspectRatioFrameLayout aspectRatioFrame, TextureView textureView, SubtitleLayout subtitleView, View overlayView,
                            String url) {
        this.rootView = rootView;
        this.activity = activity;
        this.overlayView = overlayView;
        progressBar = rootView.findViewById(R.id.common_progress_bar);
        coverImage = rootView.findViewById(R.id.ivCover);
        topBar = rootView.findViewById(R.id.player_top_bar_ll);
        previewContainer = rootView.findViewById(R.id.previewContainer);
        previewImage = rootView.findViewById(R.id.ivPreview);
        // A tap on the video area toggles the controls on ACTION_DOWN. The later ACTION_UP calls
        // performClick only if no ACTION_MOVE came in between.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Masking drops the pointer index bits, so the cases also match events that carry
                // a pointer index.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {
                        touchDown = true;
                        if (!controlsLocked)
                            toggleControls();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        touchDown = false;
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Any ACTION_MOVE clears touchDown, so a drag never counts as a click.
                        if (touchDown) {
                            view.performClick();
                        }
                        break;
                    }
                }
                rootView.invalidate();
                return true;
            }
        });
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false for back, escape and menu leaves these keys to the activity.
                // Every other key goes to the media controller, for example for D-pad seeking.
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_MENU) {
                    return false;
                }
                // Whether the key was handled is decided by the controller's answer.
                return controller.dispatchKeyEvent(event);
            }
        });

        controller = new MediaControllerView(activity);
        controller.setPlayerController(this);
        controller.setAnchorView(rootView);
        // The button gets the custom listener so a press also brings the controls back while it
        // toggles playback.
        controller.pauseButton.setOnTouchListener(controlsTouchListener);
        controller.setSeekChangeListener(new MediaControllerView.SeekChangeListener() {
            @Override
            public void onSeekPositionChanged(SeekBar seekBar, int progress) {
                if (previewSeekListener != null) {
                    // Centres the preview over the seek thumb. For example, a thumb left edge of
                    // 300 px, a preview width of 160 px and a padding of 16 px give 300 - 80 + 16
                    // = 236 px.
                    float previewX = seekBar.getThumb().getBounds().left -
                            activity.getResources().getDimensionPixelSize(R.dimen.preview_width)/2 +
                            activity.getResources().getDimensionPixelSize(R.dimen.seekbar_padding);
                    float newPreviewX = previewX;
                    // The preview is kept between the left margin and screen width minus margin
                    // minus preview width, so it never leaves the screen. With a 1080 px screen, a
                    // 24 px margin and a 160 px preview, x stays within 24..896.
                    int minx = activity.getResources().getDimensionPixelSize(R.dimen.preview_margin_left);
                    int maxx = DeviceUtils.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.preview_margin_left) -
                            activity.getResources().getDimensionPixelSize(R.dimen.preview_width);
                    // Values below the minimum are raised to it and values above the maximum are
                    // lowered to it; anything in between is used unchanged.
                    if (previewX < minx) {
                        newPreviewX = minx;
                    } else if (previewX > maxx) {
                        newPreviewX = maxx;
                    }
                    previewContainer.setX(newPreviewX);
                    previewSeekListener.onSeek(progress);
                }
            }

            @Override
            public void onSeekTrackingChanged(boolean seeking) {
                // While the user drags the seek bar the preview is shown and raised above the
                // other children of rootView; on release it is removed from layout with GONE.
                if (seeking) {
                    previewContainer.setVisibility(View.VISIBLE);
                    rootView.bringChildToFront(previewContainer);
                } else {
                    previewContainer.setVisibility(View.GONE);
                }
            }
        });

        this.aspectRatioFrame = aspectRatioFrame;
        this.textureView = textureView;
        // The surface texture callbacks give the engine a Surface whenever the texture view's
        // buffer becomes available.
        textureView.setSurfaceTextureListener(this);
        this.subtitleView = subtitleView;

        if (!controlsLocked) {
            controller.showDefault();
        }

        // The cookie store is installed only when it is not already the default, so constructing
        // several controllers replaces nothing.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        // The receiver reports audio output changes, such as HDMI being plugged in, to
        // onAudioCapabilitiesChanged, which rebuilds the engine.
        audioReceiver = new AudioCapabilitiesReceiver(this.activity, this);
        audioReceiver.register();
        // showDefault above runs first, and the controls then start hidden here, so the first tap
        // shows them.
        hideControls();
    }

    private void hideControls() {
        controller.hide();
        hideTopBar();
    }

    /**
     * Runs when the engine reaches the end. If another part can be started, it starts; otherwise
     * the play icon is restored and the callback's onEnded is called, which the callback must be
     * set for.
     */
    private void onPlaybackEnded() {
        if (!playNext()) {
            controller.pauseButton.setImageResource(R.drawable.ic_player_play);
            playerCallback.onEnded();
        }
    }

    /**
     * Picks the video track whose height matches the preferred quality. A user choice from
     * settings comes first, then the app's default quality. It returns without changes when there
     * are no app settings or no usable quality.
     */
    private void prepareQuality() {
        Logger2.logTaggedWarning("PlayerController", "prepareQuality");
        int quality;
        boolean isSetQuality = false;
        String qualityString;
        int presetQuality = AppPreferences.getSettingQuality(activity);
        Logger2.logTaggedWarning("PlayerController", "Quality index = " + presetQuality);
        AppSettings appSettings = AppPreferences.getAppSettings(activity);
        if (appSettings == null) {
            return;
        }
        // A non-negative preset is an index into the app's quality list. Its name is expected to
        // end in one unit character: "720p" becomes 720.
        if (presetQuality > -1) {//User set a quality
            qualityString = appSettings.getQualities().get(presetQuality).getName();
            // Integer.parseInt throws NumberFormatException if the name, minus its last character,
            // is not a plain integer.
            quality = Integer.parseInt(qualityString.substring(0,qualityString.length()-1));
            Logger2.logTaggedWarning("PlayerController", "Quality setting = " + quality);
        } else {
            qualityString = appSettings.getDefaultQuality();
            // The default quality string is parsed whole, with no character stripped, so it must
            // already be a bare number such as "480".
            if(qualityString != null && !qualityString.isEmpty() && presetQuality <0) {
                Logger2.logTaggedWarning("PlayerController", "Defaul Setting is" + qualityString);
                quality = Integer.parseInt(qualityString.substring(0,qualityString.length()));
                Logger2.logTaggedWarning("PlayerController", "Defaul Setting quality = " + quality);
            } else {
                quality = -1;
            }
        }

        // -1 here means neither a user choice nor a default is set, so the engine keeps its own
        // adaptive track choice.
        if(quality < 0) {
            return;
        }

        // Track indexes are the engine's video tracks in its own order. A track is chosen when its
        // format height equals quality exactly; a 1080 track, for example, does not match 720.
        int count = player.getTrackCount(PlaybackEngine.TYPE_VIDEO);
        Logger2.logTaggedWarning("PlayerController", "TrackCount = " + count);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                MediaFormat format = player.getTrackFormat(PlaybackEngine.TYPE_VIDEO, i);
                Logger2.logTaggedWarning("PlayerController", "TrackFormat = " + format.height);
                // Only the first track with a matching height is used, because the loop breaks
                // after selecting it.
                if (format.height == quality) {
                    Logger2.logTaggedWarning("PlayerController", "Set default quality is" + quality +"idx = " + i);
                    player.setSelectedTrack(PlaybackEngine.TYPE_VIDEO, i);
                    for (int j = 0; j < tracks.size(); j++) {
                        // Row 0 of tracks is the "auto" entry; the player's track formats follow it
                        // in order from row 1. Only the matched entry is marked checked.
                        tracks.get(j).setChecked(j == i + 1);
                    }
                    isSetQuality = true;
                    break;
                }
            }
        }

        // Fall back to the default quality when the user's choice is not available
        if(!isSetQuality && presetQuality > -1) {
            // Here the user's quality had no matching track, so the default quality is tried. If
            // the default string is empty, quality keeps the user's value and the same search runs
            // again. This pass does not change the checked marks in tracks.
            qualityString = appSettings.getDefaultQuality();
            if(qualityString != null && !qualityString.isEmpty() ) {
                Logger2.logTaggedWarning("PlayerController", "Defaul Setting is" + qualityString);
                quality = Integer.parseInt(qualityString.substring(0,qualityString.length()));
                Logger2.logTaggedWarning("PlayerController", "Defaul Setting quality = " + quality);
            }
            // The first matching track is selected and the method returns at once.
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    MediaFormat format = player.getTrackFormat(PlaybackEngine.TYPE_VIDEO, i);
                    Logger2.logTaggedWarning("PlayerController", "TrackFormat = " + format.height);
                    if (format.height == quality) {
                        Logger2.logTaggedWarning("PlayerController", "Set default quality is" + quality +"idx = " + i);
                        player.setSelectedTrack(PlaybackEngine.TYPE_VIDEO, i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Shows the top bar and the controller together; locked controls stay as they are.
     */
    private void showControls() {
        if (controlsLocked) {
            return;
        }

        if (controller != null) {
            topBar.setVisibility(View.VISIBLE);
            controller.setVisibility(View.VISIBLE);
            controller.showDefault();
        }
    }

    /**
     * Whether the controls are showing is taken from the controller, not from topBar, so the two
     * can be toggled back in step.
     */
    private void toggleControls() {
        Logger2.logTaggedWarning("devlog", "kpisss toggleControlsVisibility PlayerController");
        if (controller.isShowingControls()) {
            hideControls();
        } else {
            showControls();
        }
    }

    public void onControlsVisibilityChanged(boolean visibility) {

    }

    // Internal methods

    private void updateCaptionStyle() {
        CaptionStyleCompat captionStyle;
        float captionFontScale;
        // CaptioningManager and the user's caption style exist from API 19. Older devices use the
        // default style at scale 1.
        if (Util.SDK_INT >= 19) {
            captionStyle = getCaptionStyle();
            captionFontScale = getCaptionFontScale();
        } else {
            captionStyle = CaptionStyleCompat.DEFAULT;
            captionFontScale = 1f;
        }
        subtitleView.setStyle(captionStyle);
        subtitleView.setFractionalTextSize(SubtitleLayout.DEFAULT_TEXT_SIZE_FRACTION * captionFontScale);
    }

    /**
     * Chooses the renderer builder for sourceType. Smooth Streaming gets a DRM callback, HLS gets
     * the URL string and other types get the Uri. Any other type throws IllegalStateException from
     * preparePlayer.
     */
    private PlaybackEngine.TrackRendererBuilder buildRenderer() {
        String userAgent = Util.getUserAgent(activity, "ExoPlayerDemo");
        switch (sourceType) {
            case Util.TYPE_SS:
                return new SmoothStreamingRendererBuilder(activity, userAgent, videoUri.toString(),
                        new SmoothStreamingDrmCallback());
            case Util.TYPE_HLS:
                return new HlsRendererBuilder(activity, userAgent, videoUri.toString());
            // TYPE_OTHER covers plain progressive files, which the generic builder reads straight
            // from the Uri.
            case Util.TYPE_OTHER:
                return new RendererBuilder(activity, userAgent, videoUri);
            default:
                throw new IllegalStateException("Unsupported type: " + sourceType);
        }
    }

    @TargetApi(19)
    private float getCaptionFontScale() {
        CaptioningManager captioningManager =
                (CaptioningManager) activity.getSystemService(Context.CAPTIONING_SERVICE);
        return captioningManager.getFontScale();
    }

    @TargetApi(19)
    private CaptionStyleCompat getCaptionStyle() {
        CaptioningManager captioningManager =
                (CaptioningManager) activity.getSystemService(Context.CAPTIONING_SERVICE);
        return CaptionStyleCompat.createFromCaptionStyle(captioningManager.getUserStyle());
    }

    // Public methods

    public void play() {
        if (videoUri == null) {
            return;
        }
        if(player == null) {
            preparePlayer(true);
        } else {
            player.setBackgrounded(false);
        }
    }

    // AudioCapabilitiesReceiver.Listener

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        // Rebuilds the engine for the new audio output while keeping its state. The position is
        // carried over by releasePlayer saving it and preparePlayer seeking to it; the
        // play-when-ready and backgrounded flags are read first and set again afterwards.
        if (player == null) {
            return;
        }
        boolean backgrounded = player.getBackgrounded();
        boolean playWhenReady = player.getPlayWhenReady();
        releasePlayer();
        preparePlayer(playWhenReady);
        player.setBackgrounded(backgrounded);
    }

    /**
     * A video size report means frames are coming, so the overlay that covered the surface after a
     * pause is hidden.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                   float pixelWidthHeightRatio) {
        overlayView.setVisibility(View.GONE);
    }
    // PlaybackEngine.CaptionListener implementation

    @Override
    public void onCues(List<Cue> cues) {
        // The subtitle layout draws the cues it is given; an empty list clears what is on screen.
        subtitleView.setCues(cues);
    }

    // PlaybackEngine.MetadataListener implementation

    @Override
    public void onMetadata(List<Id3Frame> id3Frames) {
        // Each ID3 frame is formatted according to its subtype: TXXX user text, PRIV owner data,
        // GEOB embedded object, or any other id.
        for (Id3Frame id3Frame : id3Frames) {
            if (id3Frame instanceof TxxxFrame) {
                TxxxFrame txxxFrame = (TxxxFrame) id3Frame;
                String.format("ID3 TimedMetadata %s: description=%s, value=%s", txxxFrame.id,
                        txxxFrame.description, txxxFrame.value);
            } else if (id3Frame instanceof PrivFrame) {
                PrivFrame privFrame = (PrivFrame) id3Frame;
                String.format("ID3 TimedMetadata %s: owner=%s", privFrame.id, privFrame.owner);
            } else if (id3Frame instanceof GeobFrame) {
                GeobFrame geobFrame = (GeobFrame) id3Frame;
                String.format("ID3 TimedMetadata %s: mimeType=%s, filename=%s, description=%s",
                        geobFrame.id, geobFrame.mimeType, geobFrame.filename, geobFrame.description);
            } else {
                String.format("ID3 TimedMetadata %s", id3Frame.id);
            }
        }
    }
    // SurfaceHolder.Callback and TextureView.SurfaceTextureListener
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Fires when the texture view's buffer is ready. With no engine yet the call is ignored,
        // and preparePlayer later creates the Surface from textureView itself. Any earlier Surface
        // is released before it is replaced.
        if (player != null) {
            if (this.surface != null) {
                this.surface.release();
            }
            this.surface = new Surface(surface);
            player.setSurface(this.surface);
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself once this returns.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * The SurfaceHolder callbacks handle the SurfaceView path. Each forwards the holder's surface
     * only when an engine exists.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setSurface(holder.getSurface());
        }
    }

    /**
     * Clearing the surface stops the engine from drawing into a surface that is being destroyed.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.clearSurface();
        }
    }

    /**
     * Stops KPI trace sending and resets its counters, shows a toast for DRM and decoder failures,
     * and marks the engine for a new prepare. Other errors show no message.
     */
    @Override
    public void onError(Exception e) {
        getTraceKpi().setSendTrace(false);
        getTraceKpi().resetCount();

        // errorString stays null for error types that have no specific message, so no toast is
        // shown for them.
        String errorString = null;
        if (e instanceof UnsupportedDrmException) {
            // Special case DRM failures.
            UnsupportedDrmException unsupportedDrmException = (UnsupportedDrmException) e;
            errorString = activity.getString(Util.SDK_INT < 18 ? R.string.error_drm_not_supported
                    : unsupportedDrmException.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME
                    ? R.string.error_drm_unsupported_scheme : R.string.error_drm_unknown);
        } else if (e instanceof ExoPlaybackException
                && e.getCause() instanceof MediaCodecTrackRenderer.DecoderInitializationException) {
            // Special case for decoder initialization failures.
            MediaCodecTrackRenderer.DecoderInitializationException decoderInitializationException =
                    (MediaCodecTrackRenderer.DecoderInitializationException) e.getCause();
            if (decoderInitializationException.decoderName == null) {
                if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                    errorString = activity.getString(R.string.error_querying_decoders);
                } else if (decoderInitializationException.secureDecoderRequired) {
                    errorString = activity.getString(R.string.error_no_secure_decoder,
                            decoderInitializationException.mimeType);
                } else {
                    errorString = activity.getString(R.string.error_no_decoder,
                            decoderInitializationException.mimeType);
                }
            } else {
                errorString = activity.getString(R.string.error_instantiating_decoder,
                        decoderInitializationException.decoderName);
            }
        }
        // The application context is used so the toast does not hold on to the activity.
        if (errorString != null) {
            Toast.makeText(activity.getApplicationContext(), errorString, Toast.LENGTH_LONG).show();
        }
        // The next preparePlayer call on this engine runs prepare() again instead of reusing the
        // failed preparation.
        needsPrepare = true;
        Logger2.logTaggedWarning("devlog", "kpisss onErr PlayerController");
    }

    /**
     * Reloads the current URL forced to HLS from position 0, keeping content and tracks but
     * dropping the extension and cover.
     */
    public void reloadAsHls() {
        loadVideo(url, Util.TYPE_HLS, null, null, tracks, 0L, content);
    }

    /**
     * The dialog gets this controller, the seasons, the current part, the navigator and the stored
     * title, so the user can jump to another part.
     */
    public void showPartDialog() {
        PartDialogFragment partDialogFragment = PartDialogFragment.newInstance(this,
                null, getSeasons(), getPartId(), navigator, filmDetail.getListSeason(), title, filmDetail.getSeasonSelected());
        partDialogFragment.show(activity.getSupportFragmentManager(), "partDialogFragment");
    }

    /**
     * Lists tracks in a dialog. Picking an entry reloads that stream with the same type, cover and
     * content at the current position, and loadVideo then re-runs the quality selection on READY.
     */
    public void showQualityDialog() {
        QualityDialogFragment dialogFragment = QualityDialogFragment.newInstance(tracks);
        dialogFragment.setListener(new QualityDialogFragment.OnStreamSelectedListener() {
            @Override
            public void onStreamSelected(String urlStream, int position) {
                String urlStreamSelected;
                // A relative stream path is resolved against the directory of the current URL. For
                // example, "720.m3u8" picked while playing "media/a/index.m3u8" becomes
                // "media/a/720.m3u8".
                if (Uri.parse(urlStream).isRelative()) {
                    urlStreamSelected = url.substring(0, url.lastIndexOf("/") + 1) + urlStream;
                } else {
                    urlStreamSelected = urlStream;
                }

                Logger2.logTaggedWarning("devtrace", "devtrace url quality: " + urlStreamSelected);
                // player.getCurrentPosition() is read before loadVideo releases the engine, so the
                // new stream starts where the old one was.
                loadVideo(urlStreamSelected, requestedType, fileExtension, coverUrl,
                        tracks, player.getCurrentPosition(), content);
            }
        });
        dialogFragment.show(activity.getFragmentManager(), "qualityDialogFragment");
    }
    //Player state listener
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if(playbackState == ExoPlayer.STATE_ENDED) {
            Logger2.logTaggedWarning("devlog", "kpisss onStateChanged == END PlayerController");
            showControls();
        }
        Logger2.logTaggedWarning("PlayerController", "State changed: " + playbackState);
        // Each branch records the new state in playbackState, which saveSeekPosition checks, and
        // updates TraceKpi's waiting and watching flags.
        switch (playbackState) {
            // IDLE is treated as a failure: the callback is notified, the spinner stays on, and a
            // confirm dialog finishes the activity when dismissed with OK.
            case ExoPlayer.STATE_IDLE:
                if (playerCallback != null) {
                    playerCallback.onErrorState();
                }
                progressBar.setVisibility(View.VISIBLE);
                // The cast requires the hosting activity to be a BaseActivity; onBeforeFinish runs
                // before finish so the host can do its own cleanup.
                DialogUtils.showConfirmDialog((BaseActivity)(activity), "", activity.getString(R.string.error_livecame_dont_exist), activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseActivity baseActivity = (BaseActivity) activity;
                        baseActivity.onBeforeFinish();
                        baseActivity.finish();
                    }
                });
                this.playbackState = playbackState;
                getTraceKpi().setIswaiting(false);
                getTraceKpi().setWatching(false);
                break;
            case ExoPlayer.STATE_PREPARING:
                if (playerCallback != null) {
                    playerCallback.onPreparing();
                }
                progressBar.setVisibility(View.VISIBLE);
                coverImage.setVisibility(View.VISIBLE);
                this.playbackState = playbackState;
                getTraceKpi().setIswaiting(false);
                getTraceKpi().setCurrentState(playbackState);
                break;
            // BUFFERING opens a buffering interval, adds one to the wait count and shows the
            // spinner.
            case ExoPlayer.STATE_BUFFERING:
                if (playerCallback != null) {
                    playerCallback.onBuffering();
                }
                // This start time is read on the next READY, where the interval is added to the
                // waiting duration.
                bufferStartTime = System.currentTimeMillis();
                getTraceKpi().setWaitTimes(getTraceKpi().getWaitTimes() + 1);
                // A seek is counted when a position was saved and playback has since moved more
                // than 6,000 ms past it. From a saved 10,000 ms, for example, buffering at 17,000
                // ms counts one seek.
                if (lastSeekPosition > 0 && player.getCurrentPosition() - lastSeekPosition > 6 * 1000) {
                    getTraceKpi().setSeekTimes(getTraceKpi().getSeekTimes() + 1);
                }
                this.playbackState = playbackState;
                getTraceKpi().setIswaiting(true);
                getTraceKpi().setWatching(false);
                getTraceKpi().setCurrentState(playbackState);
                progressBar.setVisibility(View.VISIBLE);
                break;
            // ENDED shows the cover again and lets onPlaybackEnded move to the next part or report
            // the end; the controls were already shown above.
            case ExoPlayer.STATE_ENDED:
                progressBar.setVisibility(View.INVISIBLE);
                coverImage.setVisibility(View.VISIBLE);
                onPlaybackEnded();
                this.playbackState = playbackState;
                getTraceKpi().setIswaiting(false);
                getTraceKpi().setWatching(false);
                break;
            // READY is where per-load work happens: the quality choice once per loadVideo and the
            // queued seek once per setSeekPosition, before the spinner and cover are hidden.
            case ExoPlayer.STATE_READY:
                if (playerCallback != null) {
                    playerCallback.onReady();
                }
                // Quality selection needs the track list, which the engine only has once it is
                // prepared, so it waits for the first READY.
                if (!qualityPrepared) {
                    Logger2.logTaggedWarning("PlayerController", "State Ready Prepare quality");
                    prepareQuality();
                    qualityPrepared = true;
                }
                // The queued seek is applied only once. Later READY states, such as those after
                // buffering, leave the position alone.
                if (!seekApplied) {
                    Logger2.logTaggedWarning("PlayerController", "State Ready Seek");
                    player.seekTo(pendingSeek);
                    seekApplied = true;
                }
                progressBar.setVisibility(View.INVISIBLE);
                coverImage.setVisibility(View.INVISIBLE);

                // Reaching READY turns trace sending back on after onError disabled it, and starts
                // a fresh count.
                getTraceKpi().setSendTrace(true);
                getTraceKpi().setIswaiting(false);
                getTraceKpi().resetCount();
                //check duration buffer time
                long duration = System.currentTimeMillis() - bufferStartTime;
                // Closes any open buffering interval. For example, buffering that started 2,500 ms
                // ago adds 2.5 seconds to the waiting duration, and the timer is set to -1 so
                // later READY states add nothing.
                if (bufferStartTime >= 0) {
                    getTraceKpi().setDurationBuffer(0);
                    getTraceKpi().setDurationWaiting(getTraceKpi().getDurationWaiting() + (double)duration/1000.0);
                    bufferStartTime = -1;
                }

                // A READY state reached while paused counts as a pause. The watching flag then
                // follows whether the controller reports playback.
                if (!controller.isPlaying()) {
                    getTraceKpi().setPauseTimes(getTraceKpi().getPauseTimes() + 1);
                }
                if (controller.isPlaying()) {
                    getTraceKpi().setPause(false);
                    setWatchingState(true);
                } else {
                    getTraceKpi().setPause(true);
                    setWatchingState(false);
                }
                this.playbackState = playbackState;
                break;
        }
    }

    /**
     * The flag on traceKpi records whether the user is actively watching; onPlayerStateChanged and
     * the IDLE, BUFFERING and ENDED states set it.
     */
    private void setWatchingState(boolean isWathching) {
        traceKpi.setWatching(isWathching);
    }

    public void setMovieTitle(String text) {
        controller.setTitleText(text);
        title = text;
    }

    public void setPlayEnabled(boolean enabled) {
        controller.pauseButton.setEnabled(enabled);
    }

    public void setProgressTimeVisibility(int visibility) {
        controller.setProgressTimeLayoutVisibility(visibility);
    }

    // Public methods
    public void setPlaybackCallback(PlaybackCallback playbackCallback) {
        this.playerCallback = playbackCallback;
    }

    /**
     * Lets the host lock or show its own controls. updateControlsState and updateNavButtons always
     * set both values together.
     */
    public interface VisibilityListener {
        void setControlsLocked(boolean locked);

        void setControlsShown(boolean shown);
    }

    /**
     * Locking also shows the controls and unlocking also hides them. updateNavButtons runs last
     * and overrides this with unlocked and hidden when there are no seasons.
     */
    public void updateControlsState(boolean lock) {
        if (lock) {
            visibilityListener.setControlsLocked(true);
            visibilityListener.setControlsShown(true);
        } else {
            visibilityListener.setControlsLocked(false);
            visibilityListener.setControlsShown(false);
        }
        // The visibility hook is called with the lock flag before the navigation buttons and
        // play/pause visibility are updated.
        onControlsVisibilityChanged(lock);
        // The lock flag is passed as isDefaultUI, so navigation follows the same locked or
        // unlocked state when seasons exist.
        updateNavButtons(lock);
        if (controller != null) {
            controller.updatePlayPauseVisibility(lock);
        }
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    /**
     * Shows the spinner and loads the cover image; an empty or null URL leaves the current cover
     * in place.
     */
    public void showCover(Context context, String url) {
        progressBar.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadImage(coverImage, url);
        }
    }

    public PlaybackEngine getPlayer() {
        return player;
    }

    /**
     * Setting -1 closes the buffering interval, so the next READY adds no waiting time.
     */
    public void resetBufferTimer() {
        bufferStartTime = -1;
    }

    /**
     * Starts playback of a new stream. It stores the request, shows the cover and spinner,
     * releases the old engine, resolves the stream type, applies caption settings, builds and
     * prepares a new engine, and seeks to startPosition.
     */
    public void loadVideo(String url, int type, String extension, String coverUrl, List<TrackDTO> tracks, long startPosition, Content content) {
        this.content = content;
        this.url = url;
        requestedType = type;
        this.fileExtension = extension;
        this.coverUrl = coverUrl;
        videoUri = Uri.parse(url);
        this.tracks = tracks;
        // The quality choice will run again on this stream's first READY.
        qualityPrepared = false;
        if (coverUrl != null) {
            showCover(activity, coverUrl);
        }
        progressBar.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.VISIBLE);
        // The engine has to be rebuilt because buildRenderer bakes the URI and type into it.
        // releasePlayer also stores the old position in resumePosition.
        releasePlayer();

        // Types outside 0..3 are worked out from the extension or the URL's last path segment.
        if (type < 0 || type > 3) {
            type = inferType(videoUri, extension);
        }
        this.sourceType = type;
        updateCaptionStyle();
        // After releasePlayer, player is null here, so a new engine is always built and prepared.
        if (player == null) {
            preparePlayer(true);
        } else {
            player.setBackgrounded(false);
        }
        // This runs after preparePlayer's seek to resumePosition, so startPosition decides where
        // the new stream begins.
        player.seekTo(startPosition);
        updatePausePlay();
    }

    public void refreshControls() {
        if (controller.pauseButton != null) {
            controller.pauseButton.requestFocus();
        }
    }

    /**
     * Keeps the current position only while the engine is READY; in any other state it stores 0,
     * which stops the next buffering from counting a seek.
     */
    public synchronized void saveSeekPosition() {
        lastSeekPosition = 0;
        if (playbackState == ExoPlayer.STATE_READY && player != null) {
            lastSeekPosition = player.getCurrentPosition();
        }
    }

    /**
     * Method to update play pause button
     */
    public void updatePausePlay() {
        // Returns early when the views or the engine do not exist yet, so it is safe to call
        // during setup.
        if (rootView == null) {
            return;
        }
        if (controller.pauseButton == null) {
            return;
        }

        if(player == null) {
            return;
        }
        // At the end of the stream it tries the next part, and shows the play icon only when there
        // is none. Otherwise the icon matches whether the controller reports playback.
        if (player.getPlaybackState() == ExoPlayer.STATE_ENDED) {
            if (!playNext()) {
                controller.pauseButton.setImageResource(R.drawable.ic_player_play);
            }
        } else if (controller.isPlaying()) {
            controller.pauseButton.setImageResource(R.drawable.ic_player_pause);
        } else {
            controller.pauseButton.setImageResource(R.drawable.ic_player_play);
        }
    }

    /**
     * Builds the engine only when none exists, prepares it only when needsPrepare is set, and
     * attaches the surface only if the texture view's buffer already exists. Otherwise
     * onSurfaceTextureAvailable attaches it later.
     */
    private void preparePlayer(boolean playWhenReady) {
        if (player == null) {
            // The renderer builder depends on sourceType and videoUri, so both must be set first,
            // which loadVideo does.
            player = new PlaybackEngine(buildRenderer());
            player.addEventListener(this);
            player.addCaptionListener(this);
            player.addMetadataListener(this);
            // Restores the position saved by the last releasePlayer; it is 0 before any release.
            player.seekTo(resumePosition);
            needsPrepare = true;
            controller.setMediaPlayer(player);
            controller.setEnabled(true);
            analytics = new Analytics();
            analytics.start();
            player.addEventListener(analytics);
            player.addInfoListener(analytics);
            player.addBandwidthListener(analytics);
        }
        // prepare() runs once per new engine, or again after onError has set needsPrepare.
        if (needsPrepare) {
            player.prepare();
            needsPrepare = false;
        }


        // Wraps the current texture in a new Surface and releases the old one first, so each
        // engine gets exactly one live Surface.
        if (textureView.getSurfaceTexture() != null) {
            if (surface != null) {
                surface.release();
            }
            surface = new Surface(textureView.getSurfaceTexture());
            player.setSurface(surface);
            player.setPlayWhenReady(playWhenReady);
        }
    }


    /**
     * Saves the position in resumePosition, then releases and drops both the engine and its
     * Analytics, so preparePlayer can build them again.
     */
    public void releasePlayer() {
        if (player != null) {
            // The position must be read before release(), because it cannot be read once the
            // engine is gone.
            resumePosition = player.getCurrentPosition();
            player.release();
            player = null;
            analytics.release();
            analytics = null;
        }
    }


    /**
     * An explicit extension takes priority over the URL path.
     */
    private static int inferType(Uri uri, String extension) {
        // The extension gets a dot prefix so it looks like a file name: "m3u8" becomes ".m3u8" and
        // maps to HLS, while "movie.mp4" from the path maps to other.
        String lastPathSegment = !TextUtils.isEmpty(extension) ? ("." + extension)
                : uri.getLastPathSegment();
        return Util.inferContentType(lastPathSegment);
    }

    public MediaControllerView getController() {
        return controller;
    }

    /**
     * Receives the seek bar progress while dragging, so the host can pick a preview frame and call
     * movePreview.
     */
    public interface PreviewSeekListener{
        void onSeek(int progress);
    }

    public void setAspectRatio(float ratio) {
        aspectRatioFrame.setAspectRatio(ratio);
    }

    /**
     * Supplies the data the navigation methods need. They read seasons, navigator and filmDetail
     * together, so all three should be set before a part is navigated.
     */
    public void setSeasons(List<SeasonInfo> seasons, PlaybackListener navigator, FilmDetail filmDetail) {
        this.seasons = seasons;
        this.navigator = navigator;
        this.filmDetail = filmDetail;
    }

    public List<SeasonInfo> getSeasons() {
        return seasons;
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    /**
     * The seek is held back until the engine next reports READY.
     */
    public void setSeekPosition(int seekPosition) {
        pendingSeek = seekPosition;
        seekApplied = false;
    }

    public void setPreviewSeekListener(PreviewSeekListener listener) {
        previewSeekListener = listener;
    }

    /**
     * Shifts the preview image by whole cells of preview size, so that cell (row, column) lines up
     * inside the container. Moving from (0,0) to (2,1), for example, shifts it up by two preview
     * heights and left by one preview width. The last row and column are remembered for the next
     * move.
     */
    public void movePreview(Context context, int row, int column) {
        float previewX = previewImage.getX();
        // Offsets are relative to the previous cell, so calls must keep previewRow and
        // previewColumn in step with the image's actual position.
        float previewY = previewImage.getY() - (row - previewRow)*context.getResources().getDimensionPixelSize(R.dimen.preview_height);
        previewX -= (column - previewColumn)*context.getResources().getDimensionPixelSize(R.dimen.preview_width);

        previewImage.setX(previewX);
        previewImage.setY(previewY);

        previewRow = row;
        previewColumn = column;
    }

    /**
     * Landscape locks and shows the controls, while portrait unlocks and hides them.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        this.controller.onConfigurationChanged(newConfig);
        updateControlsState(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Set by setMovieTitle and passed to the part dialog.
     */
    private String title = "";
    //set action nav bar
    public void updateNavButtons(boolean isDefaultUI) {
        // With no seasons there are no parts to navigate, so the host controls are unlocked and
        // hidden whatever isDefaultUI says.
        if (seasons == null || seasons.size() <= 0) {
            visibilityListener.setControlsLocked(false);
            visibilityListener.setControlsShown(false);
            return;
        }
        if (isDefaultUI) {
            visibilityListener.setControlsLocked(true);
            visibilityListener.setControlsShown(true);
        } else {
            visibilityListener.setControlsLocked(false);
            visibilityListener.setControlsShown(false);
        }
    }

    /**
     * Reports the engine states to the host. onEnded comes only when no next part can be started.
     */
    public interface PlaybackCallback {
        void onReady();
        void onErrorState();
        void onBuffering();
        void onEnded();
        void onPreparing();
    }


}
