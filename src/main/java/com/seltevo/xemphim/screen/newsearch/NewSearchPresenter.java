/*
 * Declares the history, search and suggestion operations that the search screen asks of its
 * presenter.
 */
package com.seltevo.xemphim.screen.newsearch;

import com.seltevo.xemphim.base.Presenter;

public interface NewSearchPresenter extends Presenter {
    void loadHistory(int limit);

    void search(String keyword);

    void loadSuggestions(String query);
}
