/*
 * Contract for the trailer screen's view: it adds a call that starts playing a trailer's stream.
 */
package com.seltevo.xemphim.newdesign.screen.detail.trailer;

import com.seltevo.xemphim.mvp.base.MvpView;
import com.seltevo.xemphim.network.dto.Trailer;

public interface TrailerView extends MvpView<TrailerModel> {
    void playTrailer(String streamUrl, Trailer trailer, String previewUrl);
}
