/*
 * Model-side object for the related screen; it only hands the RelatedModel it is given to
 * BaseModel.
 */
package com.seltevo.xemphim.newdesign.screen.detail.realated;

import com.seltevo.xemphim.mvp.base.BaseModel;

public class RelatedPresenterImpl extends BaseModel<RelatedModel> implements RelatedPresenter {

    public RelatedPresenterImpl(RelatedModel movie) {
        super(movie);
    }
}
