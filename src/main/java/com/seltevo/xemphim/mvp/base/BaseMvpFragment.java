package com.seltevo.xemphim.mvp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seltevo.xemphim.common.util.DialogUtils;

/**
 * View side of a BasePresenter: inflates and binds getLayoutId(), and holds the presenter that
 * BasePresenter hands in through setPresenter.
 */
public abstract class BaseMvpFragment<P extends Presenter> extends Fragment implements MvpView<P> {
    private P presenter;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // What the view asked for and is still running has no view to come back to.
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void showMessage(@StringRes int str) {
        DialogUtils.showShortToast(getContext(), getString(str));
    }
}
