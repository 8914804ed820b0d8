/*
 * Marker interface that fixes MvpView's type argument to CommonView and declares no members of its
 * own.
 */
package com.seltevo.xemphim.screen.common;

import com.seltevo.xemphim.base.MvpView;

public interface CommonPresenter extends MvpView<CommonView> {
}
