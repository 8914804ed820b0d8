package com.seltevo.xemphim.base;

/**
 * Base implementation of the Presenter interface that keeps a reference to its view.
 */
public class BasePresenter<V extends MvpView> implements Presenter {
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    /**
     * Delegates to the view, so the view must be non-null.
     */
    public BaseActivity getBaseActivity() {
        return view.getBaseActivity();
    }
}
