package com.seltevo.xemphim.mvp.base;

import android.content.Context;

/**
 * Contract for a presenter that creates its view and model, exposes a Context and can be disposed.
 */
public interface Presenter<V extends MvpView, I extends Model> {
    V createView();

    void dispose();

    I createModel();

    Context getContext();
}
