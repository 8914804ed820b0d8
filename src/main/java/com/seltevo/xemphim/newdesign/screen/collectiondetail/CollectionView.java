/*
 * Callbacks the presenter uses to hand back a loaded page with its box title, report an error
 * message, and stop the load-more spinner.
 */
package com.seltevo.xemphim.newdesign.screen.collectiondetail;

import com.seltevo.xemphim.base.MvpView;
import com.seltevo.xemphim.network.dto.Content;

import java.util.List;

public interface CollectionView  extends MvpView<CollectionPresenter> {
    void showError(String error);

    void showContents(List<Content> contents, String title);

    void stopLoadMore();
}
