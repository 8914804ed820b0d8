/*
 * Contract the search screen's view fulfils for NewSearchPresenter: it accepts list adapters, with
 * or without a title, history and suggestion lists, and error messages.
 */
package com.seltevo.xemphim.screen.newsearch;

import androidx.recyclerview.widget.RecyclerView;

import com.seltevo.xemphim.base.MvpView;
import com.seltevo.xemphim.network.dto.SuggestionHistory;

import java.util.List;

public interface SearchView extends MvpView<NewSearchPresenter> {
    void setAdapter(RecyclerView.Adapter adapter);
    void setAdapterWithTitle(RecyclerView.Adapter adapter, String title);
    void showHistory(List<SuggestionHistory> data);
    void showSuggestions(List<String> data);
    void onError(String error);
}
