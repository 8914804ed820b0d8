package com.seltevo.xemphim.mvp.base;

import android.content.Context;

import androidx.annotation.StringRes;

/**
 * Contract for a view: shows a message by string resource, receives its presenter and supplies a
 * Context.
 */
public interface MvpView<P extends Presenter> {
    void showMessage(@StringRes int str);

    void setPresenter(P presenter);

    Context getContext();
}
