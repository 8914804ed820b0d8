/*
 * Contract a screen implements for its presenter, covering presenter creation, progress, messages,
 * view setup, keyboard hiding and access to the host activity.
 */
package com.seltevo.xemphim.base;

public interface MvpView<P extends Presenter> {
    P createPresenter();

    void showProgress();

    void hideProgress();

    void showMessage(String errorCode, String message);

    void initViews();

    BaseActivity getBaseActivity();

    void hideKeyboard();
}
