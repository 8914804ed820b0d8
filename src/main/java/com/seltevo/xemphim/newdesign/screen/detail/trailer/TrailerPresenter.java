/*
 * Contract for the trailer screen's Model-side object, which loads a trailer's stream by id.
 */
package com.seltevo.xemphim.newdesign.screen.detail.trailer;

import com.seltevo.xemphim.mvp.base.Model;

public interface TrailerPresenter extends Model<TrailerModel> {
    void loadTrailer(String trailerId);
}
