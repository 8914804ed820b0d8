/*
 * The view contract for the rent screen, with no methods beyond the base MVP view.
 */
package com.seltevo.xemphim.newdesign.screen.rent;

import com.seltevo.xemphim.base.MvpView;
import com.seltevo.xemphim.base.Presenter;

public interface RentView extends MvpView<Presenter> {

}
