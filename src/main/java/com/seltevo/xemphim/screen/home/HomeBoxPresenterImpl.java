/*
 * Presents the home screen: fetchBoxes records the load-more flag and menu type, then loadHomeBox
 * picks the odd, series or default home endpoint and hands the reply to homeCallback or
 * seriesCallback. Those callbacks hide progress and push the boxes kept by Box.removeEmptyBoxes to
 * the view. A 403 from either callback runs refreshToken, which saves a new login session and
 * reloads the same menu; a 403 on the refresh itself logs out and calls fetchBoxes again. Separate
 * calls add a film to favourites behind a login check, page more items into a film adapter, store
 * new notifications locally and fetch a trailer stream for playback.
 */
package com.seltevo.xemphim.screen.home;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.belretra.viettelottcommons.WindmillConfiguration;
import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BasePresenter;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.AuthFlow;
import com.seltevo.xemphim.common.util.DateUtils;
import com.seltevo.xemphim.common.util.DeviceUtils;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.common.util.NotificationDb;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.BaseCallback;
import com.seltevo.xemphim.network.callback.HomeCallback;
import com.seltevo.xemphim.network.callback.HomeSeriesCallback;
import com.seltevo.xemphim.network.dto.AuthenData;
import com.seltevo.xemphim.network.dto.Box;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.network.dto.HomeBox;
import com.seltevo.xemphim.network.dto.HomeBoxSeries;
import com.seltevo.xemphim.network.dto.Notification;
import com.seltevo.xemphim.network.dto.ResponseDTO;
import com.seltevo.xemphim.network.dto.ResponseFavourite;
import com.seltevo.xemphim.network.dto.TrailerResponse;
import com.seltevo.xemphim.screen.common.adapter.FilmAdapter;
import com.seltevo.xemphim.screen.home.language.LanguageManager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CheckResult")
public class HomeBoxPresenterImpl extends BasePresenter<HomeView> implements HomeBoxPresenter {
    /**
     * Read by refreshToken, loadHomeBox and both callbacks; it starts as "MENU_HOME", so a token
     * refresh before any fetchBoxes call reloads the default home endpoint.
     */
    private String menuType = "MENU_HOME";
    /**
     * Last flag given to fetchBoxes, handed back to the view with every box list; it is false
     * until fetchBoxes sets it.
     */
    private boolean showMoreContent;

    public HomeBoxPresenterImpl(HomeView view) {
        super(view);
    }

    /**
     * Asks the authorize endpoint for a new session from the stored refresh token, sending the
     * device id and the current language code.
     */
    private void refreshToken() {
        String refreshToken = AppPreferences.getRefreshToken(getBaseActivity());
        ServiceBuilder.getService().authorize(null, "refresh_token",
                null, null, null, refreshToken, null, null, null
                , "Android", DeviceUtils.getDeviceId(getBaseActivity()
                ), LanguageManager.getCurrentLanguage().getCode(), "")
                .enqueue(new BaseCallback<AuthenData>() {
                    @Override
                    public void onResponse(AuthenData authenData) {
                        String token = authenData.getAccessToken();
                        String refreshToken = authenData.getRefressToken();
                        String userName = authenData.getFullName();
                        long userId = authenData.getUserId();
                        String msisdn = authenData.getMsisdn();
                        Long expiredTime = Long.valueOf(authenData.getExpiredTime());
                        int needShowMapAccount = authenData.getNeedShowMapAccount();
                        int isUpdateApp = authenData.getIsUpdateAPP();
                        int isForceUpdateAPP = authenData.getIsForceUpdateAPP();
                        // The session from the reply is saved before the reload, because
                        // loadHomeBox builds its request from AppPreferences.getBearerToken.
                        AppPreferences.saveLoginSession(getBaseActivity(),
                                token, refreshToken, userName, userId, msisdn,
                                expiredTime, needShowMapAccount, isUpdateApp, isForceUpdateAPP);
                        loadHomeBox(menuType);
                    }

                    @Override
                    public void onError(String errCode, String errMessage) {
                        Logger2.logTaggedWarning("HomeBoxFragmentPresenterImpl",
                                "refreshToken--errorCode--" + errCode);
                        Logger2.logTaggedWarning("HomeBoxFragmentPresenterImpl",
                                "refreshToken--errorMessage--" + errMessage);
                        // A 403 on the refresh ends the session: after logout, fetchBoxes re-runs
                        // with the stored flag and menu type. Any other code only shows the error.
                        if ("403".equalsIgnoreCase(errCode)) {
                            //Logout
                            AppPreferences.logout(view.getBaseActivity(), true);
                            fetchBoxes(showMoreContent, menuType);
                        } else {
                            view.showMessage(errCode, errMessage);
                        }
                    }
                });
    }

    /**
     * menuType must not be null, since a switch on a null String throws NullPointerException.
     * "MENU_ODD" and every value other than "MENU_SERIES" use homeCallback; only "MENU_SERIES"
     * uses seriesCallback.
     */
    private void loadHomeBox(String menuType) {
        switch (menuType) {
            case "MENU_ODD":
                ServiceBuilder.getService().getOddHomeBox(AppPreferences.getBearerToken(getBaseActivity()),
                        LanguageManager.getCurrentLanguage().getCode())
                        .enqueue(homeCallback);
                break;
            case "MENU_SERIES":
                ServiceBuilder.getService().getSeriesHomeBox(AppPreferences.getBearerToken(getBaseActivity()),
                        LanguageManager.getCurrentLanguage().getCode()).enqueue(seriesCallback);
                break;
            default:
                ServiceBuilder.getService().getHomeBox(AppPreferences.getBearerToken(getBaseActivity()),
                        LanguageManager.getCurrentLanguage().getCode()).enqueue(homeCallback);
                break;
        }
    }

    /**
     * The reply's isLike value is handed to view.setLoadMoreEnabled; a failure shows the server
     * message.
     */
    private void addFavoriteFilm(String filmId) {
        ServiceBuilder.getService().addFavoriteFilm(AppPreferences.getBearerToken(getBaseActivity()),
                filmId, LanguageManager.getCurrentLanguage().getCode()).enqueue(new BaseCallback<ResponseFavourite>() {
            @Override
            public void onResponse(ResponseFavourite responseFavourite) {
                view.setLoadMoreEnabled(responseFavourite.isLike());
            }

            @Override
            public void onError(String errCode, String errMsg) {
                view.showError(errMsg);
            }
        });
    }

    @Override
    public void addToFavorite(String filmId) {
        // Without a network the call returns and the user sees no message.
        if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) {
            return;
        }

        // When requireLogin returns true the request is sent at once; otherwise only the
        // callback's execute sends it, and onFailure shows the general error.
        if (AuthFlow.requireLogin(getBaseActivity(), new AuthFlow.AuthCallback() {
            @Override
            public void onFailure() {
                view.showError(view.getBaseActivity().getString(R.string.general_error_message));
            }

            @Override
            public void execute() {
                addFavoriteFilm(filmId);
            }
        })) {
            addFavoriteFilm(filmId);
        }
    }

    @Override
    public void fetchBoxes(boolean showMoreContent, String menuType) {
        // Both fields are stored before the network check, so a later refreshToken or callback
        // uses these values even when this call stops at showNoNetwork.
        this.showMoreContent = showMoreContent;
        this.menuType = menuType;
        if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) {
            view.showNoNetwork();
            return;
        }
        view.showProgress();
        loadHomeBox(this.menuType);
    }

    @Override
    public void refresh() {
        // Fetches the user's notification list and stores only the entries whose derived id is not
        // yet in NotificationDb; stopRefresh runs on both success and error.
        ServiceBuilder.getService().getListNotify(AppPreferences.getBearerToken(getBaseActivity()),
                LanguageManager.getCurrentLanguage().getCode()).enqueue(new BaseCallback<List<Notification>>() {
            @Override
            public void onResponse(List<Notification> notifications) {
                if ((notifications != null) && (!notifications.isEmpty())) {
                    List<Notification> reqInsertNotify = new ArrayList<>();
                    for (int i = 0; i < notifications.size(); i++) {
                        Notification notification = notifications.get(i);
                        // Each notification takes the current user id, and its notify id is the
                        // creation timestamp followed by the user id as text; for example,
                        // timestamp 1500 and user 7 give "15007".
                        notification.setUserId(AppPreferences.getUserId(getBaseActivity()));
                        // The duplicate check is keyed per user and per creation timestamp.
                        // It checks the database only, not earlier entries in this same batch.
                        notification.setNotifyId("" + DateUtils.toTimestamp(notification.getCreatedAt()) + AppPreferences.getUserId(getBaseActivity()));
                        if (!NotificationDb.hasNotification(getBaseActivity(), notification.getNotifyId())) {
                            reqInsertNotify.add(notification);
                        }
                    }
                    // Still called when every notification was already stored, in which case the
                    // list is empty.
                    NotificationDb.saveNotifications(getBaseActivity(), reqInsertNotify);
                }
                getView().stopRefresh();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                getView().stopRefresh();
            }
        });
    }

    @Override
    public void onFilmClick(FilmAdapter adapter, String boxId) {
        // The adapter's current item count is the offset: with 30 items shown, the request asks
        // for up to 30 more starting at offset 30.
        int right = adapter.getItemCount();
        int limit = 30;
        ServiceBuilder.getService().loadMoreContent(AppPreferences.getBearerToken(getBaseActivity()),
                boxId, right, limit, LanguageManager.getCurrentLanguage().getCode()).
                enqueue(new BaseCallback<Box>() {
                    @Override
                    public void onResponse(Box data) {
                        List<Content> list = data.getContents();
                        // A null or empty page marks the adapter as having no more items;
                        // otherwise the page is appended.
                        if ((list == null) || (list.isEmpty())) {
                            adapter.setHasMore(false);
                        } else {
                            adapter.appendItems(list);
                        }
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {

                    }
                });
    }

    @Override
    public void playContent(final Content content) {
        // Requests the trailer by its id on an IO thread and handles the reply on the main thread;
        // the device id comes from WindmillConfiguration.
        ServiceBuilder.getService().fetchTrailer(String.valueOf(content.getIdTrailer()), WindmillConfiguration.deviceId,
                "WEB_ANDROID", LanguageManager.getCurrentLanguage().getCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseDTO<TrailerResponse>>() {
                    @Override
                    public void accept(ResponseDTO<TrailerResponse> dto) throws Exception {
                        // A missing result or stream, a null or empty URL, and a request error all
                        // end in the same trailer_play_failure message.
                        if (dto.getResult() != null && dto.getResult().getStream() != null) {
                            String url = dto.getResult().getStream().getUrlStreaming();
                            String previewImage = dto.getResult().getStream().getPreviewImage();
                            if (!TextUtils.isEmpty(url)) {
                                view.openPlayer(url, content, previewImage);
                            } else {
                                view.showError(view.getBaseActivity().getString(R.string.trailer_play_failure));
                            }
                        } else {
                            view.showError(view.getBaseActivity().getString(R.string.trailer_play_failure));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        view.showError(view.getBaseActivity().getString(R.string.trailer_play_failure));
                    }
                });
    }

    /**
     * Shared by the odd and default home menus. Errors other than 403 are only logged after
     * progress is hidden; a 403 starts refreshToken, whose success reloads the same menu.
     */
    private HomeCallback homeCallback = new HomeCallback() {
        @Override
        public void onError(String errCode, String errMessage) {
            Logger2.logTaggedWarning("HomeBoxFragmentPresenterImpl", "onError---" + errMessage);
            view.hideProgress();
            if ("403".equalsIgnoreCase(errCode)) {
                refreshToken();
            }
        }

        @Override
        public void onResponse(HomeBox data) {
            view.hideProgress();
            // A null reply or box list returns after hiding progress, without saving or showing
            // anything.
            if (data == null || data.getBoxs() == null) {
                return;
            }
            // The reply is saved as received, before Box.removeEmptyBoxes filters the list for
            // display.
            AppPreferences.saveHomeBoxes(getBaseActivity(), data);

            List<Box> result = Box.removeEmptyBoxes(getBaseActivity(), data.getBoxs());

            view.hideKeyboard();
            view.showBoxes(result, showMoreContent, menuType);

        }
    };

    /**
     * Series-menu counterpart of homeCallback with the same 403 handling. It saves nothing to
     * preferences and passes the series boxes to showSeriesBoxes alongside the filtered boxes.
     */
    private HomeSeriesCallback seriesCallback = new HomeSeriesCallback() {
        @Override
        public void onError(String errCode, String errMessage) {
            Logger2.logTaggedWarning("HomeBoxFragmentPresenterImpl", "onError---" + errMessage);
            view.hideProgress();
            if ("403".equalsIgnoreCase(errCode)) {
                refreshToken();
            }
        }

        @Override
        public void onResponse(HomeBoxSeries data) {
            view.hideProgress();
            // Only a null reply is rejected here; unlike homeCallback, the box list is not checked
            // for null.
            if (data == null) {
                return;
            }
            List<Box> result = Box.removeEmptyBoxes(getBaseActivity(), data.getBoxs());
            view.hideKeyboard();
            view.showSeriesBoxes(result, data.getBoxSeries(), showMoreContent, menuType);
        }
    };
}
