/*
 * Contract the collection fragment uses to load a box's first page and to append further pages
 * into its adapter.
 */
package com.seltevo.xemphim.newdesign.screen.collectiondetail;

import com.seltevo.xemphim.base.Presenter;
import com.seltevo.xemphim.screen.common.adapter.FilmAdapter;

public interface CollectionPresenter extends Presenter {
    void loadContentPage(String boxId, int page, int size, String menuType);

    void loadMoreAdapter(FilmAdapter adapter, int size, String menuType);
}
