/*
 * View type for the player activities, binding MvpView to PlayerActivityPresenter with no extra
 * methods.
 */
package com.seltevo.xemphim.screen.player.activity;

import com.seltevo.xemphim.base.MvpView;

public interface PlayerActivityView extends MvpView<PlayerActivityPresenter> {
}
