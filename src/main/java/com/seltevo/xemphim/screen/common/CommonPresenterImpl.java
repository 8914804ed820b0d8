/*
 * Abstract fragment base over BaseFragment. Its message and keyboard calls pass straight to the
 * superclass. The network and playback hooks are empty defaults that subclasses may override.
 */
package com.seltevo.xemphim.screen.common;

import com.seltevo.xemphim.base.BaseActivity;
import com.seltevo.xemphim.base.BaseFragment;
import com.seltevo.xemphim.base.Presenter;

public abstract class CommonPresenterImpl<P extends Presenter, A extends BaseActivity> extends BaseFragment<P, A> {

    @Override
    public void showMessage(String title, String message) {
        super.showMessage(title, message);
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
    }

    public void showNoNetwork() {
        // do nothing
    }

    /**
     * The muted flag is ignored here; only an overriding subclass sees it.
     */
    public void onPlayingChanged(boolean muted) {
        // do nothing
    }
}
