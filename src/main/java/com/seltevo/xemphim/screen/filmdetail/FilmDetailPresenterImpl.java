/*
 * Drives the film detail screen by calling the remote service and pushing the results back to its
 * view. addFavorite checks connectivity, routes through login and then posts the favorite,
 * reporting the returned liked state. loadFilmDetail shows progress, requests the detail for a
 * film and an optional part, stores popup flags in preferences, chooses which part index to select
 * and hands the result to the view. The three fields keep state from the last successful load.
 */
package com.seltevo.xemphim.screen.filmdetail;

import com.belretra.viettelottcommons.WindmillConfiguration;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.AuthFlow;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.BaseCallback;
import com.seltevo.xemphim.network.dto.FilmDetail;
import com.seltevo.xemphim.network.dto.PartOfFilm;
import com.seltevo.xemphim.network.dto.ResponseFavourite;
import com.seltevo.xemphim.screen.common.account.AccountPresenter;
import com.seltevo.xemphim.screen.home.language.LanguageManager;

import java.util.List;

public class FilmDetailPresenterImpl extends AccountPresenter<FilmDetailView> implements FilmDetailPresenter {

    /**
     * filmDetail and detailLoaded are written only when a response with content arrives.
     */
    private FilmDetail filmDetail;
    private boolean detailLoaded;
    /**
     * Taken from the requested part id, or from the content's current video id when none was
     * requested and parts exist; otherwise it keeps the value from an earlier load.
     */
    private String currentPartId;

    public FilmDetailPresenterImpl(FilmDetailView view) {
        super(view);
    }

    @Override
    public void addFavorite(String itemId) {
        // Offline calls return quietly, and nothing is shown to the user.
        if (!NetworkUtils.isConnected(getBaseActivity())) {
            return;
        }

        AuthFlow.AuthCallback authCallback = new AuthFlow.AuthCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void execute() {
                sendFavoriteRequest(itemId);
            }
        };
        // Sends right away when already logged in, otherwise after login through the callback
        if (AuthFlow.requireLogin(getBaseActivity(), authCallback)) {
            sendFavoriteRequest(itemId);
        }
    }

    private void sendFavoriteRequest(String itemId) {
        // Each request carries the saved bearer token and the current language code, and the
        // view's favorite state follows the like flag in the response.
        ServiceBuilder.getService().addFavoriteFilm(AppPreferences.getBearerToken(getBaseActivity()),
                itemId, LanguageManager.getCurrentLanguage().getCode())
                .enqueue(new BaseCallback<ResponseFavourite>() {
            @Override
            public void onResponse(ResponseFavourite response) {
                view.setFavorite(response.isLike());
            }

            @Override
            public void onError(String message, String code) {
                // Both message methods receive the error, one with the text and code and the other
                // with the code alone.
                view.showMessage(message, code);
                view.showMessage2(code);
            }
        });
    }

    @Override
    public void loadFilmDetail(int quality, final String filmId, final String streamId, boolean needResumePlay, boolean isFromPush) {
        if (!NetworkUtils.isConnected(getBaseActivity())) {
            return;
        }
        // Progress is hidden in both callbacks, so every request that is sent clears it.
        view.showProgress();
        if (needResumePlay) {
            // Playback is resumed before the request is sent, not after the detail arrives.
            view.resumePlayback();
        }
        // For a push the last two arguments are "0" and "android"; otherwise both are empty
        // strings.
        ServiceBuilder.getService().getDetailFilm(AppPreferences.getBearerToken(getBaseActivity()),
                filmId, streamId, WindmillConfiguration.getDeviceId(getBaseActivity()),
                "WEB_ANDROID", LanguageManager.getCurrentLanguage().getCode(), (isFromPush ? "0" : ""), (isFromPush ? "android" : ""))
                .enqueue(new BaseCallback<FilmDetail>() {
            @Override
            public void onResponse(FilmDetail response) {
                view.hideProgress();
                // A response without content only hides progress, leaving the view and stored
                // state as they were.
                if (response != null && response.getContent() != null) {
                    if (response.getStreams() != null && response.getStreams().getDetailPopup() != null) {
                        // Both popup flags are stored as their string form through concatenation
                        // with an empty string.
                        AppPreferences.setConfirmSms(getBaseActivity(), "" + response.getStreams().getDetailPopup().getIsConfirmSms());
                        AppPreferences.setRegisterFast(getBaseActivity(), "" + response.getStreams().getDetailPopup().getIsRegisterFast());
                    }
                    String curPlayId = streamId;
                    if (curPlayId != null) {
                        currentPartId = curPlayId;
                    } else if (response.getParts() != null && response.getParts().size() > 0) {
                        currentPartId = response.getContent().getCurrentVideoId();
                    }
                    // The requested index is kept unless the current part is found in the list
                    int selectIndex = quality;
                    List<PartOfFilm> parts = response.getParts();
                    if (parts != null && currentPartId != null) {
                        // Example: quality 2, part ids [a, b, c] and current part b give
                        // selectIndex 1; with current part z it stays 2.
                        for (int i = 0; i < parts.size(); i++) {
                            String id = parts.get(i).getId();
                            if (currentPartId.equals(id)) {
                                selectIndex = i;
                                break;
                            }
                        }
                    }
                    // A negative requested index with no match, such as -1, becomes 0.
                    if (selectIndex < 0) {
                        selectIndex = 0;
                    }

                    // detailLoaded is set before the view renders, and filmDetail is stored only
                    // after showDetail returns.
                    detailLoaded = true;
                    view.showDetail(response, selectIndex);
                    filmDetail = response;
                }
            }

            @Override
            public void onError(String message, String code) {
                view.hideProgress();
                // Only the error code is passed here, unlike the favorite error path, which also
                // passes the message text.
                view.showMessage(code);
            }
        });
    }
}
