/*
 * Contract for the trailer screen's coordinator: it supplies the trailer list, takes a tapped
 * trailer, and receives either a stream to play or an error.
 */
package com.seltevo.xemphim.newdesign.screen.detail.trailer;

import com.seltevo.xemphim.mvp.base.Presenter;
import com.seltevo.xemphim.network.dto.Trailer;

import java.util.List;

public interface TrailerModel extends Presenter<TrailerView, TrailerPresenter> {
    List<Trailer> getTrailers();

    void selectTrailer(Trailer trailer);

    /**
     * TrailerPresenterImpl passes the preview image URL as the second argument.
     */
    void showStream(String streamingUrl, String ads);

    void showError();
}
