/*
 * Contract for the object the related screen's fragment reads its movie list from.
 */
package com.seltevo.xemphim.newdesign.screen.detail.realated;

import com.seltevo.xemphim.mvp.base.Presenter;
import com.seltevo.xemphim.network.dto.Content;

import java.util.List;

public interface RelatedModel extends Presenter<RelatedView, RelatedPresenter> {
    List<Content> getMovies();
}
