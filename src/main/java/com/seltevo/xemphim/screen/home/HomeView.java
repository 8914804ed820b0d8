/*
 * Callbacks the home presenter drives: showing boxes or series boxes for a menu type, opening the
 * trailer player, reporting errors or no network, taking the favourite result and ending a
 * refresh.
 */
package com.seltevo.xemphim.screen.home;

import com.seltevo.xemphim.base.MvpView;
import com.seltevo.xemphim.network.dto.Box;
import com.seltevo.xemphim.network.dto.Content;

import java.util.List;

public interface HomeView extends MvpView<HomeBoxPresenter> {
    void openPlayer(String url, Content content, String urlCover);
    void showSeriesBoxes(List<Box> data, List<Box> dataSeries, boolean showMoreContent, String menuType);
    void showBoxes(List<Box> result, boolean showMoreContent, String menuType);
    void showError(String errMessage);
    void setLoadMoreEnabled(boolean like);

    void showNoNetwork();

    void stopRefresh();
}
