/*
 * Presenter base that builds its view and model through subclass factories in the constructor and
 * links the view back to itself. dispose is delegated to the model and the context to the view.
 */
package com.seltevo.xemphim.mvp.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

public abstract class BasePresenter<V extends MvpView, I extends Model> implements Presenter<V, I> {
    private V view;
    private I model;

    public BasePresenter() {
        // createView and createModel run inside the base constructor, before subclass field
        // initialisers, so they must not rely on subclass fields.
        view = createView();
        model = createModel();
        view.setPresenter(this);
    }

    @Override
    public void dispose() {
        getModel().dispose();
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    public Fragment getFragment() {
        // Throws ClassCastException unless the view is a Fragment.
        return (Fragment) view;
    }

    public I getModel() {
        return model;
    }

    public V getView() {
        return view;
    }
}
