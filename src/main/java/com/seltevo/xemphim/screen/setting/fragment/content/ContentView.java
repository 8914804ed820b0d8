/*
 * Content screen view contract bound to ContentPresenter, with no methods.
 */
package com.seltevo.xemphim.screen.setting.fragment.content;

import com.seltevo.xemphim.base.MvpView;

public interface ContentView extends MvpView<ContentPresenter> {
}
