/*
 * Requests the detail-search screen makes of its presenter: stored history, a full keyword search
 * and suggestions for typed text.
 */
package com.seltevo.xemphim.screen.detailsearch;

import com.seltevo.xemphim.base.Presenter;

public interface DetailSearchPresenter extends Presenter {
    void loadHistory(int limit);

    void search(String keyword);

    void loadSuggestions(String text);
}
