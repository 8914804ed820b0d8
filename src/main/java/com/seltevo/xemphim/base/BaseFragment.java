/*
 * Base for fragments that pair a presenter with a host activity of type A. Messages, keyboard
 * hiding and grid margins are all delegated to that activity, and subclasses supply the layout and
 * the initViews setup.
 */
package com.seltevo.xemphim.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Creates its presenter at construction, and inflates and binds its layout each time the view is
 * created.
 */
public abstract class BaseFragment<P extends Presenter, A extends BaseActivity> extends Fragment implements MvpView<P> {
    protected String tag;
    protected View rootView;
    protected boolean viewCreated = false;
    private Unbinder unbinder;
    private P presenter;

    public BaseFragment() {
        // Called from the constructor, before the subclass's own field initializers have run, so
        // an implementation must not rely on subclass fields.
        presenter = createPresenter();
    }

    protected abstract int getLayoutResId();

    @Override
    public void showMessage(String title, String message) {
        // When the fragment is detached or its activity is finishing, the message is dropped.
        if (getTypedActivity() != null && !getTypedActivity().isFinishing()) {
            getTypedActivity().showMessage(title, message);
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return getTypedActivity();
    }

    @Override
    public void hideKeyboard() {
        // Only valid while the fragment is attached, because getTypedActivity returns null
        // otherwise.
        getTypedActivity().hideKeyboard();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (presenter == null) {
            presenter = createPresenter();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onDestroyView resets viewCreated, so each view is inflated, bound and set up by initViews.
        if (!viewCreated) {
            rootView = inflater.inflate(this.getLayoutResId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
            viewCreated = true;
        }

        // Set on every call.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Absorb clicks so they don't reach the views underneath
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The unbinder exists only after onCreateView has inflated a view, so this relies on the
        // normal view lifecycle order.
        unbinder.unbind();
        viewCreated = false;

        super.onDestroyView();
    }

    @SuppressWarnings({"unchecked"})
    protected A getTypedActivity() {
        return (A) getActivity();
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * Requires that the view has been created, since rootView is null before onCreateView.
     */
    protected void applyGridMargin() {
        getTypedActivity().setScreenMarginForGridView(rootView);
    }
}
