/*
 * Model-side object for the episode screen. It has no behavior of its own and hands the
 * EpisodeModel it is given to BaseModel.
 */
package com.seltevo.xemphim.newdesign.screen.detail.episode;

import android.annotation.SuppressLint;

import com.seltevo.xemphim.mvp.base.BaseModel;

@SuppressLint("CheckResult")
public class EpisodePresenterImpl extends BaseModel<EpisodeModel> implements EpisodePresenter {

    public EpisodePresenterImpl(EpisodeModel model) {
        super(model);
    }

}
