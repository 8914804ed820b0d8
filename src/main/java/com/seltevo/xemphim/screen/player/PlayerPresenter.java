/*
 * Loads a film's detail for the player screen, remembers which part is playing, reports watch
 * position and playback KPIs, and builds the quality list from a stream playlist. loadFilmDetail
 * is the only path that sets filmDetail and currentVideoId, and getCurrentPartId and savePosition
 * read them later, so they see null until a detail load succeeds. Network calls are enqueued or
 * run on the io scheduler, and results reach the view on the main thread. loadStream adds an
 * "auto" track first and then appends the variants parsed from the playlist, so the view always
 * gets at least one entry.
 */
package com.seltevo.xemphim.screen.player;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

import com.belretra.viettelottcommons.WindmillConfiguration;
import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.media.util.HlsPlaylistParser;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.TrackBuilder;
import com.seltevo.xemphim.network.callback.BaseCallback;
import com.seltevo.xemphim.network.callback.SeasonCallback;
import com.seltevo.xemphim.network.dto.FilmDetail;
import com.seltevo.xemphim.network.dto.ListSeason;
import com.seltevo.xemphim.network.dto.TraceKpi;
import com.seltevo.xemphim.network.dto.TrackDTO;
import com.seltevo.xemphim.screen.common.account.AccountPresenter;
import com.seltevo.xemphim.screen.home.language.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Lint is silenced because the Disposable returned by subscribe in loadStream is not kept, so that
 * request cannot be cancelled from here.
 */
@SuppressLint("CheckResult")
public class PlayerPresenter extends AccountPresenter<PlayerView> implements PlayMoviePresenter {

    /**
     * Replaced by each loadStream call with the list that call hands to the view.
     */
    private List<TrackDTO> tracks;
    /**
     * Null until the first successful loadFilmDetail, so getFilmDetail and getCurrentPartId return
     * null before then.
     */
    private FilmDetail filmDetail;
    /**
     * Part id picked by the last successful detail load. It stays null until then, and a film
     * without parts and with no explicit part id clears it.
     */
    private String currentVideoId;

    public PlayerPresenter(PlayerView view) {
        super(view);
        // the season callback is built here but never handed to a request
        new SeasonCallback() {
            @Override
            public void onError(String error, String message) {
                Logger2.logTaggedWarning("HomeBoxFragmentPresenterImpl", "onError---" + message);
                Toast.makeText(getBaseActivity(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ListSeason listSeason) {
                if (listSeason != null) {
                    if (listSeason == null) {
                        return;
                    }

                    if (listSeason.getmList() == null) {
                        return;
                    }

                    filmDetail.setParts(listSeason.getmList().getmListFilm());
                }
            }
        };
    }

    @Override
    public FilmDetail getFilmDetail() {
        return filmDetail;
    }

    /**
     * Falls back to the film's content id when no part was chosen, e.g. a single film with no
     * parts yields its content id; returns null while filmDetail is null.
     */
    @Override
    public String getCurrentPartId() {
        if (filmDetail == null) return null;
        return currentVideoId == null ? filmDetail.getContent().getId() : currentVideoId;
    }

    /**
     * Sends the same detail request as loadFilmDetail, differing only in the last two arguments;
     * the response is not stored, so filmDetail and currentVideoId keep their values.
     */
    @Override
    public void loadPartDetail(final int seasonNumber, String id, String videoID, boolean isNeedPlay) {
        Logger2.logTaggedWarning("player_debug", "id===" + id + "  position====" + seasonNumber + "   part====" + videoID);
        // Offline calls return silently, before any progress is shown or the view is told
        // anything.
        if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) return;
        if (isNeedPlay) {
            view.showProgress();
        }
        String token = AppPreferences.getBearerToken(getBaseActivity());
        ServiceBuilder.getService().getDetailFilm(token, id, videoID, WindmillConfiguration
                .getDeviceId(getBaseActivity()), "WEB_ANDROID", LanguageManager.getCurrentLanguage().getCode(), "1", "android").enqueue(new BaseCallback<FilmDetail>() {
            @Override
            public void onResponse(FilmDetail films) {
            }

            @Override
            public void onError(String error, String message) {

            }
        });
    }

    /**
     * The request carries the token, film id, part id, device id, platform tag and current
     * language code, and the callback decides the current part and hands the detail to the view.
     */
    @Override
    public void loadFilmDetail(int seasonNumber, String id, String videoId, boolean
            isNeedPlay) {
        Logger2.logTaggedWarning("player_debug", "id===" + id + "  position====" + seasonNumber + "   part====" + videoId);
        if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) return;
        if (isNeedPlay) {
            view.showProgress();
        }
        String token = AppPreferences.getBearerToken(getBaseActivity());
        ServiceBuilder.getService().getDetailFilm(token, id, videoId, WindmillConfiguration
                .getDeviceId(getBaseActivity()), "WEB_ANDROID", LanguageManager.getCurrentLanguage().getCode(), "", "").enqueue(new BaseCallback<FilmDetail>() {
            @Override
            public void onResponse(FilmDetail films) {
                // With no body or no content there is nothing to play, so the hosting activity is
                // closed.
                if (films == null || films.getContent() == null) {
                    getBaseActivity().finish();
                    return;
                }
                // The popup flags are stored as strings by concatenating them with "".
                if (films.getStreams() != null &&
                        films.getStreams().getDetailPopup() != null) {
                    AppPreferences.setConfirmSms(getBaseActivity(),
                            films.getStreams().getDetailPopup().getIsConfirmSms() + "");
                    AppPreferences.setRegisterFast(getBaseActivity(),
                            films.getStreams().getDetailPopup().getIsRegisterFast() + "");
                }
                // An explicit videoId always wins; otherwise a film with at least one part takes
                // the server's current video id; otherwise null makes getCurrentPartId fall back
                // to the content id.
                if (videoId != null) {
                    currentVideoId = videoId;
                } else if (films.getParts() != null && films.getParts().size() > 0) {
                    currentVideoId = films.getContent().getCurrentVideoId();
                } else {
                    currentVideoId = null;
                }
                // The view runs before filmDetail is assigned, so inside showFilmDetail
                // getFilmDetail still returns the previous detail while currentVideoId already
                // holds the new part.
                view.showFilmDetail(films);
                filmDetail = films;
            }

            @Override
            public void onError(String error, String message) {
                // Errors only pass the message to the view; no progress handling happens here.
                view.showMessage(message);
            }
        });
    }

    /**
     * Posts the resume position for the current part under the view's content type; the reply is
     * ignored, and before any detail load the part id sent is null.
     */
    @Override
    public void savePosition(long resumePosition) {
        // The bearer token is read from preferences through the activity, so nothing is sent once
        // it is gone.
        if (getBaseActivity() == null) {
            return;
        }
        String token = AppPreferences.getBearerToken(getBaseActivity());
        ServiceBuilder.getService().updateWatchTime(token, view.getType(), getCurrentPartId(), resumePosition, LanguageManager.getCurrentLanguage().getCode()).enqueue(new BaseCallback<Object>() {
            @Override
            public void onError(String error, String message) {
            }

            @Override
            public void onResponse(Object object) {

            }
        });
    }

    @Override
    public void sendTrace(final TraceKpi traceKpi) {
        // A null trace or a missing activity sends nothing.
        if (traceKpi == null) {
            return;
        }
        if (getBaseActivity() == null) {
            return;
        }
        String durationMessage = "getDurationWatch -- " + (int) traceKpi.getDurationWatch(10) / 2;
        String token = AppPreferences.getBearerToken(getBaseActivity());
        // Durations are truncated to int before being sent as strings; for the watch value the
        // cast happens before the division, so a value cast to 25 is sent as 12.
        ServiceBuilder.getService().sendTrace(token, traceKpi.getVideoId(), (int) traceKpi.getDurationBuffer() + "",
                (int) traceKpi.getDurationWaiting(10) + "",
                ((int) traceKpi.getDurationWatch(10) / 2) + "",
                traceKpi.getWaitTimes() + "", traceKpi.getPauseTimes() + "",
                traceKpi.getSeekTimes() + "",
                traceKpi.getTraceKey(), "android").enqueue(new BaseCallback<Object>() {
            @Override
            public void onResponse(Object object) {

            }

            @Override
            public void onError(String error, String message) {

            }
        });
    }

    /**
     * urlStream must be at least 30 characters long, or substring throws
     * StringIndexOutOfBoundsException.
     */
    @Override
    public void loadStream(String urlStream, boolean isPlay) {
        String cc = urlStream.substring(30);
        // Final local list, so the callbacks below fill the list made by this call even if a later
        // call has already replaced the tracks field.
        final List<TrackDTO> streamTracks = new ArrayList<>();
        tracks = streamTracks;
        TrackDTO trackDTO = new TrackDTO();
        trackDTO.setResolution(getBaseActivity().getString(R.string.quality_auto));
        trackDTO.setChecked(true);
        // Keeps the URL from "playlist" onward, e.g. "…/abc/playlist.m3u8" becomes
        // "playlist.m3u8"; other URLs are kept whole.
        if (urlStream.contains("playlist")) {
            trackDTO.setStreamUrl(urlStream.substring(urlStream.indexOf("playlist")));
        } else {
            trackDTO.setStreamUrl(urlStream);
        }
        tracks.add(trackDTO);
        // The rest of urlStream after its first 30 characters is appended to the media_base_url
        // string resource; the fetch runs on the io scheduler and both consumers run on the main
        // thread.
        TrackBuilder.getService().getTrackStream(getBaseActivity().getString(R.string.media_base_url) + cc)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                // Results arriving after the activity is gone are dropped.
                if (getBaseActivity() == null) return;
                String result = null;
                if (responseBody != null) {
                    // ResponseBody.string() reads the whole body and can be consumed only once.
                    result = responseBody.string();
                }
                // An empty body adds no variants; the view still gets the list with the auto track.
                if (!TextUtils.isEmpty(result)) {
                    List<TrackDTO> trackList = HlsPlaylistParser.parseStreamVariants(result);
                    streamTracks.addAll(trackList);
                }
                // isPlay selects which view method gets the same list: showPlayTracks when true,
                // showTrackList otherwise.
                if (!isPlay) {
                    getView().showTrackList(streamTracks);
                } else {
                    getView().showPlayTracks(streamTracks);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the view still receives the list holding only the auto track.
                if (getBaseActivity() == null) return;
                if (!isPlay) {
                    getView().showTrackList(streamTracks); //show default
                } else {
                    getView().showPlayTracks(streamTracks);
                }
            }
        });
    }
}
