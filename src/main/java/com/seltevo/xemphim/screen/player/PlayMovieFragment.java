/*
 * Runs the video player screen. It builds a PlayerController over the bound views. It then either
 * plays a stream URL passed in the arguments, or asks the presenter for film details and takes
 * them through the login, age-PIN and purchase checks before loading the stream. The presenter
 * answers through PlayerView callbacks such as showFilmDetail, showTrackList and showPlayTracks,
 * which pass URLs and tracks to the player. Two static timers, shared by every instance, save the
 * seek position every 5 seconds and send trace reports on an interval. The lifecycle hooks save
 * the position on pause and broadcast the current part id on destroy.
 */
package com.seltevo.xemphim.screen.player;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseFragment;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.AppUtils;
import com.seltevo.xemphim.common.util.AuthFlow;
import com.seltevo.xemphim.common.util.DeviceUtils;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.common.util.FilmDetailLauncher;
import com.seltevo.xemphim.common.util.ImageLoader;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.player.PlayerController;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.network.dto.DetailPopup;
import com.seltevo.xemphim.network.dto.FilmDetail;
import com.seltevo.xemphim.network.dto.SeasonInfo;
import com.seltevo.xemphim.network.dto.Streams;
import com.seltevo.xemphim.network.dto.TrackDTO;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.seltevo.xemphim.screen.player.activity.ExoPlayerActivity;
import com.seltevo.xemphim.screen.setting.fragment.control.AgeRestrictionChecker;
import com.seltevo.xemphim.screen.setting.fragment.control.ControlPoup;
import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.text.SubtitleLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlayMovieFragment extends BaseFragment<PlayMoviePresenter, ExoPlayerActivity>
        implements PlaybackListener, PlayerView, ControlPoup.DismissListener {
    /**
     * Created lazily by initPlayer, from initViews or onResume, whichever runs first; most methods
     * below assume it is already set.
     */
    public PlayerController player;
    @BindView(R.id.shutter)
    View mShutterView;
    @BindView(R.id.video_frame)
    AspectRatioFrameLayout mVideoFrame;
    @BindView(R.id.player_surface_view)
    TextureView mSurfaceView;
    @BindView(R.id.subtitles)
    SubtitleLayout mSubtitleLayout;
    @BindView(R.id.player_root)
    ViewGroup mPlayerRootView;
    private String title;
    private String itemId;
    private String contentId;
    private boolean startFromBeginning;
    private FilmDetail filmDetail;
    /**
     * Static, so it is shared across all instances: starting it from one fragment cancels a timer
     * started by another.
     */
    private static Timer progressTimer;

    private String urlStreaming;
    private String streamUrl;
    private String coverImageUrl;

    /**
     * Static like progressTimer; startReportTimer and cancelTimers both cancel whatever instance
     * is stored here.
     */
    private static Timer reportTimer;
    private boolean reportEnabled;
    /**
     * Counts report ticks; it is only ever incremented here, so the reportCount == 1 branch in
     * startReportTimer fires at most once per fragment.
     */
    int reportCount;
    /**
     * True when the content attributes equal "0"; playStream then wires the part list and title
     * into the player controls.
     */
    private boolean isRestricted;

    private String previewUrl;
    /**
     * Starts at -1, which no sheet number can match (sheets start at 1), so the first seek always
     * loads a sheet image.
     */
    private int currentPreviewIndex = -1;
    /**
     * Cleared by showDetailPopup, so the PIN popup is shown at most once even if showFilmDetail
     * runs again for another part.
     */
    private boolean checkControlPopup;

    public PlayMovieFragment() {
        reportEnabled = false;
        reportCount = 0;
        urlStreaming = "";
    }


    /**
     * Builds a fragment for a film or part that is resolved later through the presenter; name,
     * when given, replaces title as the part title, while the "title" argument keeps the original
     * value.
     */
    public static PlayMovieFragment newInstance(String id, String title, String cover_image_url, String part_id,
                                                String name, boolean checkControlPopup, boolean reportEnabled) {
        PlayMovieFragment fragment = new PlayMovieFragment();
        if (name == null)
            fragment.title = title;
        else
            fragment.title = name;
        fragment.checkControlPopup = checkControlPopup;
        // Fields set directly on the instance are lost when the system recreates the fragment, so
        // part_title and check_control_popup are also stored in the arguments for onCreate to
        // restore.
        Bundle args = new Bundle();
        args.putBoolean("check_control_popup", checkControlPopup);
        args.putString("part_title", fragment.title);
        args.putString("id", id);
        args.putString("title", title);
        args.putString("cover_image_url", cover_image_url);
        args.putString("item_id", part_id);
        args.putBoolean("report", reportEnabled);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Builds a fragment for a direct stream; with URL_STREAM set, initViews skips the film-detail
     * lookup and loads the stream itself.
     */
    public static PlayMovieFragment newStreamInstance(String id, String title, String cover_image_url, String streamUrl,
                                                      String previewUrl, boolean reportEnabled) {
        PlayMovieFragment fragment = new PlayMovieFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("title", title);
        args.putString("cover_image_url", cover_image_url);
        args.putString("URL_STREAM", streamUrl);
        args.putString("PREVIEW_URL", previewUrl);
        args.putBoolean("report", reportEnabled);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the values only on recreation; on first creation newInstance has already set
        // the fields.
        if (savedInstanceState != null && getArguments() != null) {
            title = getArguments().getString("part_title");
            checkControlPopup = getArguments().getBoolean("check_control_popup");
        }
    }

    @Override
    public PlayMoviePresenter createPresenter() {
        return new PlayerPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_top_player_film;
    }

    @Override
    public void initViews() {
        Logger2.logTaggedWarning("pmlog", "playmoviefragment prparelayout-------");
        // The player must exist before the preview flag is set on its controller below.
        if (player == null) {
            initPlayer();
        }

        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        reportEnabled = bundle.getBoolean("report");
        streamUrl = bundle.getString("URL_STREAM", "");
        previewUrl = bundle.getString("PREVIEW_URL", "");
        if (TextUtils.isEmpty(previewUrl))
            player.getController().setShowPreview(false);
        else
            player.getController().setShowPreview(true);
        coverImageUrl = bundle.getString("cover_image_url", "");
        // A stream URL in the arguments takes priority; otherwise the film detail is fetched by
        // content id and part id.
        if (!TextUtils.isEmpty(streamUrl))
            getPresenter().loadStream(streamUrl, true);
        else {
            contentId = bundle.getString("id");
            itemId = bundle.getString("item_id");

            // If a film detail is already held, for example when the view is rebuilt while the
            // fragment survives, its video id is used instead of the item_id argument.
            if (filmDetail != null && filmDetail.getVideoDetail() != null && !AppUtils.isBlank(filmDetail.getVideoDetail().getId())) {
                Logger2.logTaggedWarning("pmlog", "getFilmDetail id=====" + filmDetail.getVideoDetail().getId());
                getPresenter().loadFilmDetail(0, contentId, filmDetail.getVideoDetail().getId(), false);
            } else {
                getPresenter().loadFilmDetail(0, contentId, itemId, false);
                Logger2.logTaggedWarning("pmlog", "getFilmDetail id 22222=====" + itemId);
            }


        }
    }


    /**
     * Sends trace reports every interval seconds, starting at once, and also restarts the progress
     * timer. A null traceKey only cancels the report timer and leaves the progress timer as it is.
     */
    public synchronized void startReportTimer(int interval, final String traceKey) {
        if (traceKey == null) {
            if (reportTimer != null) reportTimer.cancel();
            return;
        }
        startProgressTimer();
        // A non-positive interval falls back to 10 seconds; for example interval 10 gives a period
        // of 10 * 1000 = 10000 ms.
        int intervalSeconds = interval > 0 ? interval : 10;
        player.resetBufferTimer();
        player.getTraceKpi().setTraceKey(traceKey);
        if (reportTimer != null) reportTimer.cancel();
        reportTimer = new Timer();

        TimerTask clearExploreCacheInterval = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer thread, so the presenter and player calls are posted
                // to the UI thread.
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().sendTrace(player.getTraceKpi());
                        // The first tick (at 0 s) moves reportCount from 0 to 1; the second tick
                        // (at 10 s with the default interval) loads the part detail when reporting
                        // is enabled.
                        if (reportCount == 1 && reportEnabled) {
                            getPresenter().loadPartDetail(0, contentId, filmDetail.getVideoDetail().getId(), false);
                            reportCount = reportCount + 1;
                        } else {
                            reportCount = reportCount + 1;
                        }
                    }
                });
            }
        };
        reportTimer.schedule(clearExploreCacheInterval, 0, intervalSeconds * 1000);
    }


    /**
     * Reads cover_image_url and title from the arguments, so both factory methods must have set
     * them before this runs.
     */
    protected void initPlayer() {
        String cover_image_url = getArguments().getString("cover_image_url", null);
        player = new PlayerController(getActivity(), mPlayerRootView, mVideoFrame, mSurfaceView, mSubtitleLayout, mShutterView, cover_image_url);
        updateAspectRatio();
        resetPlayer();
        setTitle(getArguments().getString("title"));
        player.updateControlsState(!DeviceUtils.isPortrait(getBaseActivity()));
        player.setPlaybackCallback(new PlayerController.PlaybackCallback() {
            @Override
            public void onPreparing() {

            }

            @Override
            public void onReady() {

            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onEnded() {
                // When playback ends, the hosting activity closes.
                getTypedActivity().finish();
            }

            @Override
            public void onErrorState() {
            }
        });
        player.setPreviewSeekListener(new PlayerController.PreviewSeekListener() {
            @Override
            public void onSeek(int seekPosition) {
                // Without a preview sheet URL there are no thumbnails to show while seeking.
                if (TextUtils.isEmpty(previewUrl)) return;
                // seekPosition is in milliseconds. For example, 130000 ms is 130 s, which gives
                // sheet 2 and offset 5 s, so row 0, column 1.
                long position = seekPosition / 1000L;
                // each preview sheet covers 125 seconds as a 5x5 grid of 5-second thumbnails
                int pageNum = (int) (position / 125) + 1;
                // A new sheet image is loaded only when the seek crosses into a different
                // 125-second sheet.
                if (pageNum != currentPreviewIndex) {
                    currentPreviewIndex = pageNum;
                    String url = AppUtils.getPageImagePath(previewUrl, pageNum);
                    ImageLoader.loadImage(getTypedActivity(), url, player.previewImage, true);
                }

                // The thumbnail moves only on exact 5-second marks: position 140 gives item 15,
                // cell 3, so row 0 and column 3, while position 137 gives item 12 and moves
                // nothing.
                int item = (int) (position % 125);
                if (item % 5 == 0) {
                    item = item / 5;
                    int row = item / 5;
                    int col = item % 5;
                    player.movePreview(getTypedActivity(), row, col);
                }
            }
        });
    }

    private void resetPlayer() {
        player.setProgressTimeVisibility(View.VISIBLE);
    }

    /**
     * Wraps all parts into one season titled with the part-list string, but only when there are at
     * least two parts; with no parts or one part it returns null.
     */
    private List<SeasonInfo> buildPartList() {
        if (filmDetail.getParts() != null && filmDetail.getParts().size() > 1) {
            List<SeasonInfo> seasonInfoList = new ArrayList<>();

            SeasonInfo partList = new SeasonInfo();
            partList.title = getResources().getString(R.string.detail_part_list);
            partList.mParts = filmDetail.getParts();

            seasonInfoList.add(partList);

            return seasonInfoList;
        }
        return null;
    }

    /**
     * Handles a loaded film detail. A logged-out user is sent to the login flow and playback stops
     * there. Restricted ratings show the PIN popup, whose dismissal continues in onDismiss;
     * otherwise the flow goes straight to the purchase and stream checks.
     */
    @Override
    public void showFilmDetail(final FilmDetail filmDetail) {
        this.filmDetail = filmDetail;
        Logger2.logTaggedWarning("pmlog", " PlayMovieFragment doloadtoview id===" + filmDetail.getContent().getId() + "  videoid====" + filmDetail.getVideoDetail().getId() + " name ====" + filmDetail.getVideoDetail().getName());

        // get title with movie
        if (TextUtils.isEmpty(title)) {
            // A title from the arguments wins over the video name.
            title = filmDetail.getVideoDetail().getName();
        }

        content = this.filmDetail.getContent();
        content.setName(getArguments().getString("title"));
        String name = "kpixx get Argument= " + content.getName();

        if (!AppPreferences.isLoggedIn(getTypedActivity())) {
            AuthFlow.resolveLoginState(getTypedActivity());
            return;
        }

        // Worked against the literal "0" with equalsIgnoreCase, so a null attribute leaves
        // isRestricted false.
        isRestricted = "0".equalsIgnoreCase(filmDetail.getContent().getAttributes());


        // The age check runs only when the caller asked for it and the rating filter restricts
        // this content.
        if (checkControlPopup && AgeRestrictionChecker.getInstance().isRatingRestricted(getBaseActivity(), this.filmDetail.getContent().getContentFilter())) {
            ControlPoup controlPoup = new ControlPoup(getBaseActivity(), AppPreferences.getControlPinCode(getBaseActivity()));
            controlPoup.setDismissListener(this);
            controlPoup.show();

        } else {
            // The trace video id is set only on this path, when no purchase popup is pending.
            if (filmDetail.getStreams().getDetailPopup() == null) {
                player.getTraceKpi().setVideoId(filmDetail.getStreams().getVideoId());
            }
            showDetailPopup(filmDetail.getStreams().getDetailPopup(), false, filmDetail.getContent().getType().name(), filmDetail.getContent().getName());

        }

    }

    /**
     * With no popup it goes straight to handleStreams. With a buy-video, buy-playlist or
     * subscription flag it shows a blocking dialog: OK opens the film detail screen and finishes
     * this activity, and cancel only dismisses the dialog.
     */
    public void showDetailPopup(DetailPopup detailPopup, boolean checkControlPopup, String contentType, String contentName) {

        Logger2.logTaggedWarning("pmlog", "check show pop1 111111");
        this.checkControlPopup = false;

        if (detailPopup == null) {
            handleStreams();
            return;
        }

        // When none of these flags is set, this method takes no further step.
        if (detailPopup.isBuyVideo() || detailPopup.isBuyPlayList() || detailPopup.isRegisterSub()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getBaseActivity(), R.style.MyPoupTheme);
            dialog.setCancelable(false);
            dialog.setMessage(getTypedActivity().getResources().getString(R.string.confirm_need_to_buy));
            dialog.setPositiveButton(getString(R.string.ok), (dialog1, which) -> {

                // Both branches open the same film detail bundle; the first one also clears the
                // pendingReload flag.
                if (HomeBoxActivity.pendingReload) {
                    HomeBoxActivity.pendingReload = false;
                    Bundle bundle = new Bundle();
                    bundle.putString("id", filmDetail.getContent().getId());
                    bundle.putString("title", filmDetail.getVideoDetail().getName());
                    bundle.putString("cover_image_url", filmDetail.getContent().getCoverImage());
                    bundle.putString("item_id", filmDetail.getVideoDetail().getId());
                    FilmDetailLauncher.openFilmDetail(getBaseActivity(), bundle);

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", filmDetail.getContent().getId());
                    bundle.putString("title", filmDetail.getVideoDetail().getName());
                    bundle.putString("cover_image_url", filmDetail.getContent().getCoverImage());
                    bundle.putString("item_id", filmDetail.getVideoDetail().getId());
                    FilmDetailLauncher.openFilmDetail(getBaseActivity(), bundle);
                }


                // Finishing here means playback never resumes after the user chooses to buy.
                getActivity().finish();

            });
            dialog.setNegativeButton(getString(R.string.cancel_payment),
                    (dialog12, which) -> dialog12.dismiss());
            dialog.create().show();
        }

    }


    /**
     * Reads the streams from the stored film detail and starts loading the URL and the report
     * timer, or reports the server message.
     */
    private void handleStreams() {
        Logger2.logTaggedWarning("pmlog", "PlayMovieFragment getstream....");
        if (filmDetail == null)
            return;
        Streams streams = filmDetail.getStreams();
        if (streams == null)
            return;
        int errCode = streams.getErrorCode();
        // A 401 or 403 stream error releases the presenter and plays nothing.
        if (errCode == 403 || errCode == 401) {
            getPresenter().release();
            return;
        }

        // Replaces any preview URL taken from the arguments with the one from the stream response.
        previewUrl = streams.getPreviewImage();
        if (TextUtils.isEmpty(previewUrl))
            player.getController().setShowPreview(false);
        else
            player.getController().setShowPreview(true);

        this.urlStreaming = streams.getUrlStreaming();

        if (!AppUtils.isBlank(urlStreaming)) {
            getPresenter().loadStream(urlStreaming, false);
            // Reports use a 10-second interval and the trace key from the response.
            startReportTimer(10, streams.getTraceKey());


        } else {
            // With no URL and status 200, no dialog is shown; any other status shows the server
            // message and closes the screen on confirm.
            if (streams.getErrorCode() != 200)
                DialogUtils.showConfirmDialog(getBaseActivity(), "", streams.getMessage(), getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getTypedActivity().finish();
                    }
                });
        }
    }

    @Override
    public void showTrackList(List<TrackDTO> tracks) {
        // Plays the URL stored by handleStreams, using the film's cover image.
        playStream(urlStreaming, 2, filmDetail.getContent().getCoverImage(), isRestricted, tracks);

    }

    /**
     * A null URL releases the player and shows the cover image instead. Otherwise the video loads,
     * seeks to the saved time, and only if b is true gets the part list and title controls.
     */
    protected void playStream(String urlStreaming, int adsVideConstant, String cover_image_url, boolean b, List<TrackDTO> tracks) {
        if (urlStreaming != null) {
            player.loadVideo(urlStreaming, adsVideConstant, null, cover_image_url, tracks, 0, content);
            // The seek is requested after loadVideo so that it applies to the newly loaded video.
            seekTo(filmDetail.getCurrentTime());
            if (b) bindPlaybackListener(this);
        } else {
            player.releasePlayer();
            player.showCover(getActivity(), cover_image_url);

        }
    }

    /**
     * The part list may be null when there is one part or none.
     */
    protected void bindPlaybackListener(PlaybackListener listener) {
        player.setSeasons(buildPartList(), listener, filmDetail);
        player.setPartId(itemId);
        player.setMovieTitle(title);
        player.updateControlsState(!DeviceUtils.isPortrait(getBaseActivity()));
    }


    /**
     * Called when the user picks a part. It ignores the request when offline, when the id is null
     * or when there is no presenter. Otherwise it force-reloads the detail for that part under the
     * current content id.
     */
    @Override
    public void onPlayRequested(String id, String title, boolean startFromBeginning) {
        if (!NetworkUtils.isNetworkAvailable(getBaseActivity()))
            return;
        if (id == null)
            return;
        if (getPresenter() == null)
            return;
        this.startFromBeginning = startFromBeginning;
        itemId = id;
        // itemId and startFromBeginning are already updated before this same-part check returns.
        if (itemId.equalsIgnoreCase(getPresenter().getCurrentPartId()))
            return;
        this.title = title;

        getPresenter().loadFilmDetail(0, getPresenter().getFilmDetail().getContent().getId(), id, true);
    }

    /**
     * Broadcasts a reload action so other screens refresh, then reloads this film.
     */
    @Override
    public void pausePlayback() {
        Logger2.logTaggedWarning("pmlog", "reload after buy");
        Intent intent = new Intent("PACKAGE_RELOAD_ACTION");
        getBaseActivity().sendBroadcast(intent);

        reloadFilm();

    }

    /**
     * Needs the presenter to hold a film detail; it prefers that detail's video id and falls back
     * to the presenter's current part id when the id is missing or blank.
     */
    private void reloadFilm() {


        if (getPresenter().getFilmDetail().getVideoDetail() != null && !AppUtils.isBlank(getPresenter().getFilmDetail().getVideoDetail().getId())) {
            Logger2.logTaggedWarning("pmlog", "reload film or part id=-=========" + getPresenter().getFilmDetail().getVideoDetail().getId());

            getPresenter().loadFilmDetail(0, getPresenter().getFilmDetail().getContent().getId(), getPresenter().getFilmDetail().getVideoDetail().getId(), true);

        } else {
            getPresenter().loadFilmDetail(0, getPresenter().getFilmDetail().getContent().getId(), getPresenter().getCurrentPartId(), true);
            Logger2.logTaggedWarning("pmlog", "reload film or part i 44444 d=====" + getPresenter().getCurrentPartId());
        }
    }

    @Override
    public void loadContent() {
        reloadFilm();

    }

    /**
     * Uses long side over short side, so the result is the same in either orientation; for example
     * 1080x1920 gives 1920 / 1080 ≈ 1.778.
     */
    private void updateAspectRatio() {
        if (player != null) {
            Point point = DeviceUtils.getScreenSize(getTypedActivity());
            float value = (float) Math.max(point.x, point.y) * 1.0f / Math.min(point.x, point.y);
            player.setAspectRatio(value);
        }
    }

    public void cancelTimers() {
        if (reportTimer != null) reportTimer.cancel();
        if (progressTimer != null) progressTimer.cancel();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player == null)
            return;
        player.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                updateAspectRatio();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                // Portrait uses a fixed 16:9 frame instead of the screen ratio.
                player.setAspectRatio(16 * 1.0f / 9);
                break;
        }
    }

    /**
     * Creates the player if it is still missing, then resumes playback.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (player == null)
            initPlayer();
        player.play();
    }

    @Override
    public void onPause() {
        super.onPause();
        savePlaybackPosition();
        player.onHostPause();
    }


    private void savePlaybackPosition() {
        long position = player.getCurrentPositionSeconds();
        // Position 0 is not saved, so a playback that never advanced keeps the earlier saved
        // position.
        if (position > 0)
            getPresenter().savePosition(position);
    }

    /**
     * Broadcasts the current part id before stopping the player, so a listening detail screen can
     * update to the part that was watched.
     */
    @Override
    public void onDestroy() {
        Intent intent = new Intent("DETAIL_RELOAD_DATA");
        intent.putExtra("CURRENT_PART_ID", getPresenter().getCurrentPartId());
        getBaseActivity().sendBroadcast(intent);
        if (player != null)
            player.onHostStop();
        super.onDestroy();

    }

    /**
     * Converts seconds to milliseconds, for example 95 to 95000; startFromBeginning always seeks
     * to 0 instead.
     */
    protected void seekTo(int second) {
        if (startFromBeginning)
            player.setSeekPosition(0);
        else
            player.setSeekPosition(second * 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored.
        if (resultCode != Activity.RESULT_OK) return;

        // returning from the purchase screen
        if (requestCode == 111) {
            reloadFilm();
            return;
        }


    }

    /**
     * Runs when the PIN popup closes and continues with the same purchase and stream checks that
     * showFilmDetail would run.
     */
    @Override
    public void onDismiss() {
        if (filmDetail != null && filmDetail.getStreams() != null)
            showDetailPopup(filmDetail.getStreams().getDetailPopup(), false, filmDetail.getContent().getType().name(), filmDetail.getContent().getName());
    }

    /**
     * Saves the seek position every 5000 ms from time 0, calling the player from the Timer thread.
     */
    public synchronized void startProgressTimer() {
        if (progressTimer != null) progressTimer.cancel();
        progressTimer = new Timer();
        TimerTask timerTaskPlayManager = new TimerTask() {
            @Override
            public void run() {
                if (player != null) {
                    player.saveSeekPosition();
                }
            }
        };
        progressTimer.schedule(timerTaskPlayManager, 0, 5000);
    }

    protected void setTitle(String title) {
        player.setMovieTitle(title);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void resumePlayback() {
    }

    /**
     * Shows the message as a long toast and closes the screen.
     */
    @Override
    public void showMessage(String playInfo) {
        DialogUtils.showLongToast(getBaseActivity(), playInfo);
        getBaseActivity().finish();

    }

    /**
     * Every error ends the screen once the user presses back in the dialog.
     */
    @Override
    public void showError(String error) {
        hideProgress();
        DialogUtils.showConfirmDialog(getTypedActivity(), getTypedActivity().getString(R.string.title_error), error,
                getTypedActivity().getString(R.string.back),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getTypedActivity().finish();
                    }
                });

    }

    public void initListeners() {

    }

    @Override
    public void showPlayTracks(List<TrackDTO> tracks) {
        // Path for streams passed in the arguments; with no stream URL it shows only the cover
        // image.
        if (!TextUtils.isEmpty(streamUrl))

            player.loadVideo(streamUrl, 2, null, coverImageUrl, tracks, 0, content);
        else{
            player.releasePlayer();
            player.showCover(getActivity(), coverImageUrl);
        }



    }

    /**
     * Set from the film detail in showFilmDetail and passed to every loadVideo call; it stays null
     * on the direct-stream path unless a detail was loaded.
     */
    Content content = null;

    @Override
    public Content.Type getType() {
        return Content.Type.FILM;
    }

}
