/*
 * The contract the game screen uses to ask for its game to be fetched.
 */
package com.seltevo.xemphim.screen.game;

import com.seltevo.xemphim.base.Presenter;

public interface GamePresenter extends Presenter {
    void fetchGame();
}
