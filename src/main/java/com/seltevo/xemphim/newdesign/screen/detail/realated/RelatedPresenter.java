/*
 * Contract for the related screen's Model-side object; it adds nothing to Model.
 */
package com.seltevo.xemphim.newdesign.screen.detail.realated;

import com.seltevo.xemphim.mvp.base.Model;

public interface RelatedPresenter extends Model<RelatedModel> {
}
