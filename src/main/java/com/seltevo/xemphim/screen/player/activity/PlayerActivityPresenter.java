/*
 * Presenter type shared by both player activities; it adds nothing to Presenter.
 */
package com.seltevo.xemphim.screen.player.activity;

import com.seltevo.xemphim.base.Presenter;

public interface PlayerActivityPresenter extends Presenter {
}
