/*
 * Contract for loading content, reporting errors or messages, and pausing or resuming playback on
 * a ContentPlayerView.
 */
package com.seltevo.xemphim.screen.common;

import com.seltevo.xemphim.base.MvpView;

public interface ContentPresenter<T extends ContentPlayerView> extends MvpView<T> {

    void loadContent();

    void showError(String errorMsg);

    void showMessage(String message);

    void pausePlayback();

    void resumePlayback();
}
