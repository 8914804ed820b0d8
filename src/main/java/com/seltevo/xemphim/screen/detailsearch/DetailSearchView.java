/*
 * Screen contract driven by the detail-search presenter. It receives ready-made adapters for
 * results and recommendations, plain lists for history and suggestions, and error messages.
 */
package com.seltevo.xemphim.screen.detailsearch;

import androidx.recyclerview.widget.RecyclerView;

import com.seltevo.xemphim.base.MvpView;
import com.seltevo.xemphim.network.dto.SuggestionHistory;

import java.util.List;

public interface DetailSearchView extends MvpView<DetailSearchPresenter> {
    void showResults(RecyclerView.Adapter filmAdapter);

    void showHistory(List<SuggestionHistory> suggestionHistoryList);

    void showRecommendations(RecyclerView.Adapter filmAdapter);

    void showSuggestions(List<String> stringList);

    void onError(String message);
}
