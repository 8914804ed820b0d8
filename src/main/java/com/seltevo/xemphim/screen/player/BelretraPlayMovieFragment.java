/*
 * Plays one film part. initViews asks the presenter for the film detail, and showFilmDetail
 * prepares the VideoPlayerView, sends a logged-out user to login and may ask for a parental PIN.
 * checkAccess then either shows a purchase prompt or calls loadStreams. loadStreams fetches the
 * HLS playlist in the background, builds an Auto track plus the parsed variants, and
 * playOrShowError starts playback or shows the server's message. The player field is shared by
 * every step: onPlayRequested destroys it and later steps rebuild it on demand, while the
 * lifecycle callbacks save the position, resume playback, cancel the playlist request and
 * broadcast the current part id.
 */
package com.seltevo.xemphim.screen.player;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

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
import com.seltevo.xemphim.media.belretra.VideoPlayback;
import com.seltevo.xemphim.media.belretra.VideoPlayerView;
import com.seltevo.xemphim.media.util.HlsPlaylistParser;
import com.seltevo.xemphim.network.TrackBuilder;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.network.dto.DetailPopup;
import com.seltevo.xemphim.network.dto.DetailStreams;
import com.seltevo.xemphim.network.dto.FilmDetail;
import com.seltevo.xemphim.network.dto.SeasonInfo;
import com.seltevo.xemphim.network.dto.TrackDTO;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.seltevo.xemphim.screen.player.activity.PlayerActivity;
import com.seltevo.xemphim.screen.setting.fragment.control.AgeRestrictionChecker;
import com.seltevo.xemphim.screen.setting.fragment.control.ControlPoup;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Serves as the presenter's view, as the playback listener for part choices and as the dismiss
 * listener of the PIN popup.
 */
public class BelretraPlayMovieFragment extends BaseFragment<PlayMoviePresenter, PlayerActivity> implements PlaybackListener, PlayerView, ControlPoup.DismissListener {

    @BindView(R.id.videoSurfaceContainer)
    ViewGroup mPlayerRootView;
    @BindView(R.id.playback)
    VideoPlayback mVideoPlayback;
    /**
     * Content id read from the arguments and used for the first detail load.
     */
    private String contentId;

    /**
     * Part id being shown; it comes from the arguments, is replaced when another part is
     * requested, and is handed to the player in setupPlayerInfo.
     */
    private String itemId;

    private String title;

    private String previewImage;

    /**
     * Number of the preview sheet loaded last; starting at -1 makes the first seek always load a
     * sheet.
     */
    private int currentPart = -1;

    /**
     * True when the content attributes equal "0"; playOrShowError passes it as setupInfo, so the
     * part list, id and title reach the player only for free content.
     */
    private boolean isFreeContent;

    private FilmDetail filmDetail;

    /**
     * Quality choices built by the last loadStreams call, with Auto first.
     */
    private List<TrackDTO> tracks;

    /**
     * Pending playlist request, disposed in onDestroy.
     */
    private Disposable streamsDisposable;

    /**
     * Set by newInstance and restored on recreation; checkAccess clears it, so the PIN popup
     * appears at most once per instance.
     */
    private boolean needsParentalCheck;

    private void resetPlayer() {
        player.setProgressTimeVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayRequested(String itemId, String mediaType, boolean fromList) {
        // Without a connection the request is dropped with no message.
        if (!NetworkUtils.isConnected(getBaseActivity())) return;
        if (itemId == null) {
            return;
        }
        this.itemId = itemId;
        // Choosing the part the presenter already plays stops here after storing its id; the
        // comparison ignores case.
        if (itemId.equalsIgnoreCase(getPresenter().getCurrentPartId())) {
            return;
        }

        // The old player is released before the new detail loads, and showFilmDetail builds a
        // fresh one.
        if (player != null) {
            player.destroy();
            player = null;
        }

        // The second argument becomes the title that setupPlayerInfo later gives the player.
        this.title = mediaType;
        // Reloads the detail of the same content with the chosen part, which ends in
        // showFilmDetail again.
        getPresenter().loadFilmDetail(0, getPresenter().getFilmDetail().getContent().getId(), itemId, true);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(String message) {
        // Any error closes the player screen right after the toast.
        DialogUtils.showLongToast(getBaseActivity(), message);
        getBaseActivity().finish();
    }

    @Override
    public void resumePlayback() {
    }

    @Override
    public void showMessage(String message) {
        hideProgress();
        // The dialog's only button closes the activity.
        DialogUtils.showConfirmDialog(getTypedActivity(), getTypedActivity().getString(R.string.title_error), message, getTypedActivity().getString(R.string.back), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
    }


    /**
     * Puts the ids, names and parental flag into the arguments, which onCreate and initViews read
     * back.
     */
    public static BelretraPlayMovieFragment newInstance(String contentId, String contentName, String imageIcon, String partId, String partName, boolean mNeedsParentalCheck) {
        BelretraPlayMovieFragment f = new BelretraPlayMovieFragment();
        // Without a part name, the content name serves as the title.
        if (partName == null) {
            f.title = contentName;
        } else {
            f.title = partName;
        }
        // This flag and title are kept in fields and also in the arguments Bundle.
        f.needsParentalCheck = mNeedsParentalCheck;

        // Arguments survive fragment recreation, while the fields set above do not; onCreate
        // restores part_title and needs_parental_check from them.
        Bundle args = new Bundle();
        args.putBoolean("needs_parental_check", mNeedsParentalCheck);
        args.putString("part_title", f.title);
        args.putString("id", contentId);
        args.putString("title", contentName);
        args.putString("cover_image_url", imageIcon);
        args.putString("item_id", partId);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are restored only on recreation, because a fresh instance already has them from
        // newInstance.
        if (savedInstanceState != null && getArguments() != null) {
            title = getArguments().getString("part_title");
            needsParentalCheck = getArguments().getBoolean("needs_parental_check");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.belretra_layout_player;
    }

    @Override
    public PlayMoviePresenter createPresenter() {
        return new PlayerPresenter(this);
    }

    @Override
    public Content.Type getType() {
        return Content.Type.FILM;
    }

    /**
     * Builds the player on the two bound views, wires the seek previews and sets the title from
     * the arguments; the device id set last is replaced by itemId once setupPlayerInfo runs.
     */
    protected void initPlayer() {

        // create player.
        player = new VideoPlayerView(getActivity(), mPlayerRootView, mVideoPlayback);
        player.setSeekListener(new VideoPlayerView.SeekListener() {

            @Override
            public void onSeek(int position) {
                if (!TextUtils.isEmpty(previewImage)) {
                    // each preview sheet covers 125 seconds as a 5x5 grid, one cell per 5 seconds
                    int seconds = position / 1000;
                    // Example: at 130000 ms, seconds = 130, so sheet 2 is loaded, and mod = 5
                    // gives cell 1, row 0, col 1.
                    int part = (seconds / 125) + 1;
                    // A new sheet is fetched only when a seek crosses a 125-second boundary.
                    if (part != currentPart) {
                        currentPart = part;
                        String url = AppUtils.getPageImagePath(previewImage, currentPart);
                        ImageLoader.loadImage(getTypedActivity(), url, player.previewImage, true);
                    }

                    int mod = seconds % 125;

                    // The thumbnail only moves on whole multiples of 5 seconds; at 245 s, mod =
                    // 120 gives cell 24, row 4, col 4.
                    if (mod % 5 == 0) {
                        int position_x = mod / 5;

                        int row = position_x / 5;
                        int col = position_x % 5;

                        player.updatePreviewPosition(getTypedActivity(), row, col);
                    }

                }
            }
        });

        resetPlayer();
        // update title of playback
        setTitle(getArguments().getString("title"));

        // pass the device id to the player
        player.setPartId(DeviceUtils.getDeviceId(getBaseActivity()));
    }

    @Override
    public void showFilmDetail(FilmDetail filmDetail) {
        this.filmDetail = filmDetail;
        // The player may be null after onPlayRequested, so it is rebuilt before use.
        if (player == null) initPlayer();
        if (filmDetail != null && filmDetail.getStreams() != null)
            previewImage = filmDetail.getStreams().getPreviewImage();
        // Seek previews are enabled only when a preview image is known.
        if (TextUtils.isEmpty(previewImage)) {
            player.getControls().setShowPreview(false);

        } else {
            player.getControls().setShowPreview(true);

        }
        // check login
        if (!AppPreferences.isLoggedIn(getActivity())) {
            // A logged-out user is sent to login, and neither the access check nor stream loading
            // runs.
            AuthFlow.openLoginScreen(getActivity());
            return;
        }
        isFreeContent = "0".equalsIgnoreCase(filmDetail.getContent().getAttributes());

        // The PIN popup appears only while the flag is set and the age filter restricts this
        // rating; onDismiss then runs the access check.
        if (needsParentalCheck && AgeRestrictionChecker.getInstance().isRatingRestricted(getBaseActivity(), filmDetail.getContent().getContentFilter())) {
            ControlPoup controlPoup = new ControlPoup(getBaseActivity(), AppPreferences.getControlPinCode(getBaseActivity()));
            controlPoup.setDismissListener(this);
            controlPoup.show();
        } else checkAccess(filmDetail.getStreams().getDetailPopup(), false, filmDetail.getContent().getType().name(), filmDetail.getContent().getName());
    }

    @Override
    public void onDismiss() {
        // checkAccess runs only if the detail and its streams are still present.
        if (filmDetail != null && filmDetail.getStreams() != null)
            checkAccess(filmDetail.getStreams().getDetailPopup(), false, filmDetail.getContent().getType().name(), filmDetail.getContent().getName());
    }

    /**
     * Clears the parental flag, then either blocks with a purchase prompt or loads streams; a null
     * popup counts as viewable.
     */
    public void checkAccess(DetailPopup detailPopup, boolean isParentConfirmed, String type, String name) {

        needsParentalCheck = false;
        // When viewing is denied, the method returns without streams and shows a prompt only if a
        // subscription or purchase is offered.
        if (detailPopup != null && !detailPopup.isCanView()) {
            if (detailPopup.isRegisterSub() || detailPopup.isBuyPlayList() || detailPopup.isBuyVideo()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity(), R.style.MyPoupTheme);
                // The prompt cannot be cancelled, so the user must pick one of its two buttons.
                builder.setCancelable(false);
                builder.setMessage(getTypedActivity().getResources().getString(R.string.confirm_need_to_buy));

                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Either branch opens the film detail for this content and part before the
                        // activity finishes; the static pendingReload flag is reset when it is
                        // set.
                        if (HomeBoxActivity.pendingReload) {
                            HomeBoxActivity.pendingReload = false;
                            Bundle args = new Bundle();
                            args.putString("id", filmDetail.getContent().getId());
                            args.putString("title", filmDetail.getVideoDetail().getName());
                            args.putString("cover_image_url", filmDetail.getContent().getCoverImage());
                            args.putString("item_id", filmDetail.getVideoDetail().getId());
                            FilmDetailLauncher.openFilmDetail(getBaseActivity(), args);
                        } else {
                            Bundle args = new Bundle();
                            args.putString("id", filmDetail.getContent().getId());
                            args.putString("title", filmDetail.getVideoDetail().getName());
                            args.putString("cover_image_url", filmDetail.getContent().getCoverImage());
                            args.putString("item_id", filmDetail.getVideoDetail().getId());
                            FilmDetailLauncher.openFilmDetail(getBaseActivity(), args);
                        }

                        getActivity().finish();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel_payment), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the prompt, and the player stays without a stream.
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();

            }
            return;
        }

        loadStreams();
    }

    private List<SeasonInfo> buildSeasonList() {
        // A part list is offered only when there is more than one part; otherwise setSeasons gets
        // null.
        if (filmDetail.getParts() != null && filmDetail.getParts().size() > 1) {
            List<SeasonInfo> seasonInfos = new ArrayList<>();
            SeasonInfo info = new SeasonInfo();
            info.title = getString(R.string.detail_part_list);
            info.mParts = filmDetail.getParts();
            seasonInfos.add(info);
            return seasonInfos;
        }
        return null;
    }

    protected void setupPlayerInfo(PlaybackListener videoPlaybackListener) {
        // Part choices in the list reach the given listener, which playStream sets to this
        // fragment.
        player.setSeasons(buildSeasonList(), videoPlaybackListener);
        // setup current video id
        player.setPartId(itemId);

        // setup title of playback
        player.setTitle(title);
    }

    protected void setTitle(String title) {
        player.setTitle(title);
    }
    protected void playStream(String url, String coverImage, boolean setupInfo, boolean autoPlay,
                              List<TrackDTO> tracks) {
        // Rebuilds the player if it was dropped.
        if (player == null) initPlayer();

        // A URL loads with the detail's current time times 1000 as its start; without a URL the
        // player detaches and shows the cover.
        if (url != null) {
            // load stream url
            player.loadStream(Uri.parse(url), coverImage, autoPlay, tracks, filmDetail.getCurrentTime() * 1000);
            // The part list, id and title are applied only when setupInfo is true.
            if (setupInfo) setupPlayerInfo(this);

        } else {
            // detach player
            player.detachPlayer();

            // load cover image.
            player.loadCover(coverImage);
        }
    }

    private void loadStreams() {
        // With no detail or no streams, nothing loads and no message is shown.
        if (filmDetail == null)
            return;

        final DetailStreams detailStreams = filmDetail.getStreams();
        if (detailStreams == null)
            return;

        int errorCode = detailStreams.getErrorCode();
        // A 401 or 403 code releases the presenter and skips playback.
        if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED || errorCode == HttpURLConnection.HTTP_FORBIDDEN) {
            getPresenter().release();
            return;
        }

        previewImage = detailStreams.getPreviewImage();


        final String urlStreaming = detailStreams.getUrlStreaming();

        // The playlist path is the URL beyond its first 30 characters, so a 40-character URL gives
        // its last 10; a null URL or one of 30 characters or fewer gives an empty path, and the
        // request then goes to the media base URL alone.
        String cc = (urlStreaming == null || urlStreaming.length() < 30) ? "" : urlStreaming.substring(30);

        // The field and the local name share one list, which the callbacks fill.
        final List<TrackDTO> tracks = this.tracks = new ArrayList<>();

        // The Auto entry is added first and checked.
        TrackDTO trackDTO = new TrackDTO();
        trackDTO.setResolution(getBaseActivity().getString(R.string.quality_auto));
        trackDTO.setChecked(true);

        // For a URL ending in /v/playlist_hd, the Auto track keeps playlist_hd; a URL without
        // "playlist" is kept whole, null included.
        if (urlStreaming != null && urlStreaming.contains("playlist")) {
            String streamUrl = urlStreaming.substring(urlStreaming.indexOf("playlist"));
            trackDTO.setStreamUrl(streamUrl);
        } else trackDTO.setStreamUrl(urlStreaming);

        tracks.add(trackDTO);

        // The playlist is fetched from the media host setting with the stream URL's path past
        // its first 30 characters appended, and parsed into quality variants.
        streamsDisposable = TrackBuilder.getService().getTrackStream(getString(R.string.media_base_url) + cc).subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                String content = null;
                if (responseBody != null)
                    content = responseBody.string();

                // An empty or missing playlist body adds no variants; like the failure path below,
                // the original URL still plays with only the Auto track.
                if (!TextUtils.isEmpty(content)) {
                    List<TrackDTO> streams = HlsPlaylistParser.parseStreamVariants(content);
                    // The parsed variants follow Auto in the order the parser returns them.
                    tracks.addAll(streams);
                }
                playOrShowError(urlStreaming, detailStreams, tracks);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                playOrShowError(urlStreaming, detailStreams, tracks);
            }
        });

        // Logged right after subscribing, before the request completes.
        Logger2.logWarning("URL=\n" + urlStreaming);
    }

    /**
     * Plays the stream with the tracks found so far; without a URL, a non-200 answer's message is
     * shown and closes the player.
     */
    private void playOrShowError(String urlStreaming, DetailStreams detailStreams, List<TrackDTO> tracks) {
        // A blank URL with error code 200 shows nothing and starts nothing.
        if (!AppUtils.isBlank(urlStreaming))
            playStream(urlStreaming, filmDetail.getContent().getCoverImage(), isFreeContent, true, tracks);
        else if (detailStreams.getErrorCode() != 200)
            DialogUtils.showConfirmDialog(getBaseActivity(), "", detailStreams.getMessage(), getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getTypedActivity().finish();
                }
            });
    }

    @Override
    public void initViews() {
        // The player exists before the first detail load, so showFilmDetail finds one.
        if (player == null)
            initPlayer();
        Bundle args = getArguments();
        // Reads the ids that newInstance stored.
        contentId = args.getString("id");

        itemId = args.getString("item_id");
        // load data
        getPresenter().loadFilmDetail(0, contentId, itemId, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing keeps the playlist callbacks from running on a destroyed fragment.
        if (streamsDisposable != null) {
            streamsDisposable.dispose();
        }
        // Broadcasts the presenter's current part id under DETAIL_RELOAD_DATA before the player is
        // destroyed.
        Intent local = new Intent("DETAIL_RELOAD_DATA");
        local.putExtra("CURRENT_PART_ID", getPresenter().getCurrentPartId());
        getBaseActivity().sendBroadcast(local);
        if (player != null) {
            player.destroy();
        }
    }

    /**
     * Shared player; it is null from onPlayRequested until initViews, showFilmDetail, playStream
     * or onResume rebuilds it.
     */
    public VideoPlayerView player;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // There is nothing to forward while the player is dropped.
        if (player == null) return;
        player.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player may be null after onPlayRequested dropped it.
        if (player == null) return;
        // save current position.
        savePosition();
        // The position is saved before the player pauses.
        player.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds a dropped player so resumePlayer has a target.
        if (player == null) initPlayer();
        player.resumePlayer();
    }

    @Override
    public void pausePlayback () {
        // Sends PACKAGE_RELOAD_ACTION, then reloads the part just as loadContent does.
        Intent intent = new Intent("PACKAGE_RELOAD_ACTION");
        getBaseActivity().sendBroadcast(intent);
        reloadPart();
    }

    @Override
    public void loadContent () {
        reloadPart();
    }

    private void reloadPart () {
        Logger2.logDebug("");
        // Uses the video detail's id when it is present and not blank, and otherwise the
        // presenter's current part id; both paths reload the same content.
        if (getPresenter().getFilmDetail().getVideoDetail() == null
                || AppUtils.isBlank(getPresenter().getFilmDetail().getVideoDetail().getId())) {
            getPresenter().loadFilmDetail(0, getPresenter().getFilmDetail().getContent().getId() , getPresenter().getCurrentPartId(), true);
            Logger2.logTaggedWarning("devlog", "reload file part id 2222===" + getPresenter().getFilmDetail().getContent().getId() + "  item id ===" + getPresenter().getCurrentPartId());
        } else {
            Logger2.logTaggedWarning("devlog", "reload file part id===" + getPresenter().getFilmDetail().getContent().getId() + "  item id ==="+ getPresenter().getFilmDetail().getVideoDetail().getId());
            getPresenter().loadFilmDetail(0, getPresenter().getFilmDetail().getContent().getId() , getPresenter().getFilmDetail().getVideoDetail().getId(), true);
        }
    }

    @Override
    public void showTrackList(List<TrackDTO> trackList) {

    }

    @Override
    public void showPlayTracks(List<TrackDTO> trackList) {

    }

    private void savePosition() {
        long position = player.getCurrentPositionSeconds();
        // Zero or negative positions never reach the presenter.
        if (position > 0)
            getPresenter().savePosition(position);
    }
}
