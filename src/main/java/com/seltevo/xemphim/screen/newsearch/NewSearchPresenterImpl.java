/*
 * Supplies the search screen's data: saved history from the local NotificationDb store, search
 * results through a callback-based service call, and keyword suggestions through an RxJava stream
 * fetched on the io scheduler and delivered on the main thread. Each path ends by calling one
 * SearchView method, and that method decides which panels the fragment shows. The two network
 * paths return without calling the view when the device reports no connection.
 */
package com.seltevo.xemphim.screen.newsearch;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.seltevo.xemphim.base.BasePresenter;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.BoxSizer;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.common.util.NotificationDb;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.NewBaseCallback;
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
import java.util.List;

@SuppressLint("CheckResult")
public class NewSearchPresenterImpl extends BasePresenter<SearchView> implements NewSearchPresenter {


    public NewSearchPresenterImpl(SearchView view) {
        super(view);
    }

    @Override
    public void loadHistory(int limit) {
        // The limit is passed straight to the store; the fragment asks for 20.
        List<SuggestionHistoryRealm> result = NotificationDb.getSuggestionHistory(getBaseActivity(), limit);
        List<SuggestionHistory> list = new ArrayList<>();
        if (result != null && !result.isEmpty()) {
            for (int i = 0; i < result.size(); i++) {
                SuggestionHistory suggestionHistory = new SuggestionHistory();
                suggestionHistory.convertFromRealm(result.get(i));
                list.add(suggestionHistory);
            }
        }
        // Reached even when the store returns null or nothing, in which case the view gets an
        // empty list and hides the history.
        getView().showHistory(list);
    }

    @Override
    public void search(String keyword) {
        if (!NetworkUtils.isConnected(getBaseActivity())) {
            // Offline: returns with no error shown, so the panels stay as they were.
            return;
        }
        // The stored bearer token is sent with the keyword and the current language code.
        String token = AppPreferences.getBearerToken(getBaseActivity());
        ServiceBuilder.getService().search(token, keyword, LanguageManager.getCurrentLanguage().getCode()).enqueue(new NewBaseCallback<Box, RecommendMovies>() {
            @Override
            public void onResponse(Box box, RecommendMovies movies) {
                // The same film card width is used in both branches.
                int cardWidth = BoxSizer.getCompactCardWidth(getBaseActivity(), Box.Type.FILM);
                // A missing or empty result box switches to the recommended films, with the query
                // from the response as the title for the no-data header.
                if (box == null || box.getContents() == null || box.getContents().isEmpty()) {
                    RecyclerView.Adapter adapter = new FilmAdapter(getBaseActivity(), movies.getRecommendData().getContents(), cardWidth, false);
                    getView().setAdapterWithTitle(adapter, movies.getQuery());
                } else {
                    RecyclerView.Adapter adapter = new FilmAdapter(getBaseActivity(), box.getContents(), cardWidth, false);
                    getView().setAdapter(adapter);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The error code is ignored; only the message reaches the screen.
                getView().onError(errorMessage);
            }
        });
    }

    @Override
    public void loadSuggestions(String query) {
        if (!NetworkUtils.isConnected(getBaseActivity())) {
            return;
        }
        ServiceBuilder.getService().fetchSuggestions(query, LanguageManager.getCurrentLanguage().getCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ListResponse<Suggestion>>() {
                    @Override
                    public void accept(ListResponse<Suggestion> response) throws Exception {
                        List<Suggestion> suggestions = response.getData();
                        List<String> keywords = new ArrayList<>();
                        // Empty data returns without calling the view, so whatever panel was
                        // showing stays.
                        if (suggestions == null || suggestions.isEmpty()) {
                            return;
                        }
                        // Flattens every suggestion's content names into one list, e.g. contents
                        // [A, B] and then none gives [A, B]; entries with null or empty contents
                        // are skipped.
                        for (int i = 0; i < suggestions.size(); i++) {
                            List<SuggestionContent> contents = suggestions.get(i).getContents();
                            if (contents == null || contents.isEmpty()) {
                                continue;
                            }
                            for (int j = 0; j < contents.size(); j++) {
                                keywords.add(contents.get(j).getName());
                            }
                        }
                        getView().showSuggestions(keywords);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parse failures show up as a toast with the throwable's
                        // message.
                        getView().onError(throwable.getMessage());
                    }
                });
    }
}
