/*
 * Loads the data for the detail-search screen and hands it to a DetailSearchView. Stored history
 * comes from the local database; when there is none, the screen falls back to the hot keywords in
 * app settings. Searches and suggestions go to the network service only while connected, and both
 * send the current language code. Search results arrive through a callback that chooses between a
 * result list and a recommendation list. Suggestions come from an RxJava chain that runs on the io
 * scheduler and delivers on the main thread.
 */
package com.seltevo.xemphim.screen.detailsearch;

import android.annotation.SuppressLint;

import io.reactivex.functions.Consumer;

import com.seltevo.xemphim.base.BasePresenter;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.BoxSizer;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.common.util.NotificationDb;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.NewBaseCallback;
import com.seltevo.xemphim.network.dto.AppSettings;
import com.seltevo.xemphim.network.dto.Box;
import com.seltevo.xemphim.network.dto.ListResponse;
import com.seltevo.xemphim.network.dto.RecommendMovies;
import com.seltevo.xemphim.network.dto.Suggestion;
import com.seltevo.xemphim.network.dto.SuggestionContent;
import com.seltevo.xemphim.network.dto.SuggestionHistory;
import com.seltevo.xemphim.network.dto.SuggestionHistoryRealm;
import com.seltevo.xemphim.screen.common.adapter.FilmAdapter;
import com.seltevo.xemphim.screen.home.language.LanguageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Suppressed because the Disposable returned by subscribe in loadSuggestions is not kept.
 */
@SuppressLint("CheckResult")
public class DetailSearchPresenterImpl extends BasePresenter<DetailSearchView> implements DetailSearchPresenter {

    public DetailSearchPresenterImpl(DetailSearchView view) {
        super(view);
    }

    @Override
    public void loadHistory(final int historyLimit) {
        List<SuggestionHistoryRealm> suggestionHistoryRealms = NotificationDb.getSuggestionHistory(getBaseActivity(), historyLimit);

        // A null list and an empty list are handled the same way: the screen gets hot keywords as
        // suggestions instead of history.
        if (suggestionHistoryRealms == null || suggestionHistoryRealms.isEmpty()) {
            final AppSettings appSettings = AppPreferences.getAppSettings(getBaseActivity());

            // When no settings are stored, nothing is shown and the method returns, so the view
            // keeps whatever it displayed before.
            if (appSettings != null) {
                String defaultTrending[] = appSettings.getHotKeywords();
                // Copied into an ArrayList because Arrays.asList returns a fixed-size view over
                // the array.
                ArrayList<String> trendingList = new ArrayList<>(Arrays.asList(defaultTrending));

                getView().showSuggestions(trendingList);
            }
            return;
        }

        List<SuggestionHistory> suggestionHistories = new ArrayList<>();

        // Each stored record is converted into a SuggestionHistory, so the view receives plain
        // objects rather than the stored record type.
        for (int i = 0; i < suggestionHistoryRealms.size(); i++) {
            SuggestionHistory history = new SuggestionHistory();
            history.convertFromRealm(suggestionHistoryRealms.get(i));
            suggestionHistories.add(history);
        }

        getView().showHistory(suggestionHistories);
    }

    @Override
    public void search(final String keyword) {
        // When offline, the method returns silently and no error reaches the view.
        if (!NetworkUtils.isConnected(getBaseActivity())) return;

        String bearerToken = AppPreferences.getBearerToken(getBaseActivity());

        String currentLanguage = LanguageManager.getCurrentLanguage().getCode();

        // The request carries the saved bearer token, the keyword and the language code. The
        // callback receives the result box and a recommendation set.
        ServiceBuilder.getService().search(bearerToken, keyword, currentLanguage)
                .enqueue(new NewBaseCallback<Box, RecommendMovies>() {
                    @Override
                    public void onResponse(Box result, RecommendMovies movies) {
                        // Card width is computed once per response and used by whichever adapter
                        // gets built.
                        int compactCardWidth = BoxSizer.getCompactCardWidth(getBaseActivity(), Box.Type.FILM);
                        // A null box, null contents and an empty contents list all count as no
                        // hits. For example, an empty contents list leads to showRecommendations
                        // built from the recommend data of movies.
                        if (result == null || result.getContents() == null || result.getContents().isEmpty()) {
                            getView().showRecommendations(new FilmAdapter(getBaseActivity(), movies.getRecommendData().getContents(), compactCardWidth, false));
                        } else {
                            getView().showResults(new FilmAdapter(getBaseActivity(), result.getContents(), compactCardWidth, false));
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorDetails) {
                        // Only the error details reach the view; the error code is not used.
                        getView().onError(errorDetails);
                    }
                });
    }

    @Override
    public void loadSuggestions(final String keyword) {
        if (!NetworkUtils.isConnected(getBaseActivity())) { // check connected
            return;
        }

        String lang = LanguageManager.getCurrentLanguage().getCode();
        // subscribeOn runs the request on the io scheduler and observeOn delivers the result on
        // the main thread, so accept can update the view.
        ServiceBuilder.getService().fetchSuggestions(keyword, lang)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ListResponse<Suggestion>>() {
                    @Override
                    public void accept(ListResponse<Suggestion> listResponse) throws Exception {
                        List<Suggestion> suggestions = listResponse.getData();

                        // Names from every suggestion group are flattened into one list, in order.
                        // For example, groups with 2 and 3 contents yield 5 names.
                        List<String> listSugesstions = new ArrayList<>();
                        if (suggestions != null && !suggestions.isEmpty()) {
                            for (int i = 0; i < suggestions.size(); i++) {
                                List<SuggestionContent> contentList = suggestions.get(i).getContents();
                                if (contentList != null && !contentList.isEmpty()) {
                                    for (int j = 0; j < contentList.size(); j++) {
                                        listSugesstions.add(contentList.get(j).getName());
                                    }
                                }
                            }
                            // Called only when the response has at least one group, so an empty or
                            // null response leaves the previous suggestions on screen. Groups that
                            // all lack contents still produce a call with an empty list.
                            getView().showSuggestions(listSugesstions);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // Any error from the chain is reported to the view using the throwable's
                        // message.
                        getView().onError(t.getMessage());
                    }
                });
    }
}
