/*
 * Requests the category screen makes: a page by category, offset and limit, and further pages
 * appended to an adapter.
 */
package com.seltevo.xemphim.newdesign.screen.categorycontent;

import com.seltevo.xemphim.base.Presenter;
import com.seltevo.xemphim.screen.common.adapter.FilmAdapter;

public interface CategoryContentPresenter extends Presenter {
    void loadContent(String categoryId, int offset, int limit);

    void loadMoreContent(FilmAdapter filmAdapter, int limit);
}
