/*
 * The callbacks the game presenter uses to close the screen or open the game URL.
 */
package com.seltevo.xemphim.screen.game;

import com.seltevo.xemphim.base.MvpView;

public interface GameView extends MvpView<GamePresenter> {

    void closeScreen();

    void loadGameUrl(String url);
}
