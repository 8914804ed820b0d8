/*
 * Presenter for the player activities that only passes its view to BasePresenter and adds no logic
 * of its own.
 */
package com.seltevo.xemphim.screen.player.activity;

import com.seltevo.xemphim.base.BasePresenter;

public class PlayerActivityPresenterImpl extends BasePresenter<PlayerActivityView> implements PlayerActivityPresenter {

    public PlayerActivityPresenterImpl(PlayerActivityView viewCallback) {
        super(viewCallback);
    }
}
