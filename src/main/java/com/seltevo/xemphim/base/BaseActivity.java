package com.seltevo.xemphim.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.seltevo.xemphim.common.util.DialogUtils;

/**
 * Sets the layout from getLayoutId, binds it, creates the presenter and then calls initViews.
 */
public abstract class BaseActivity<P extends Presenter> extends AppCompatActivity implements MvpView<P> {
    private static int startedActivities = 0;
    private P presenter;

    /**
     * True while at least one of the app's screens is started.
     */
    public static boolean isAppInForeground() {
        return startedActivities > 0;
    }

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        presenter = createPresenter();
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startedActivities++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        startedActivities--;
    }

    @Override
    public void initViews() {
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void showProgress() {
        DialogUtils.showProgressDialog(this);
    }

    @Override
    public void hideProgress() {
        DialogUtils.dismissProgressDialog(this);
    }

    @Override
    public void showMessage(String title, String message) {
        DialogUtils.showConfirmDialog(this, title, message, getString(android.R.string.ok), null);
    }

    @Override
    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * A touch on the view hides the keyboard.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setHideKeyboard(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
    }

    /**
     * Hook for screens that keep unsent form input when they pause.
     */
    protected void saveDraft() {
    }

    /**
     * Hook for screens that must store something before a fatal error closes them.
     */
    public void onBeforeFinish() {
    }

    /**
     * Hook for screens that release what they hold when they are destroyed.
     */
    protected void cleanUp() {
    }

    /**
     * Runs before DialogUtils restarts the process: the open screens are closed.
     */
    public void prepareRestart() {
        finishAffinity();
    }

    public void setScreenMarginForGridView(View view) {
        int margin = getResources().getDimensionPixelSize(com.seltevo.xemphim.R.dimen.grid_screen_margin);
        view.setPadding(margin, view.getPaddingTop(), margin, view.getPaddingBottom());
    }

    public void addFragment(int containerId, BaseFragment fragment, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commit();
    }

    public void replaceFragment(int containerId, Fragment fragment, boolean addToBackStack, String tag) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /**
     * Results of requests the activity started itself (login 111, social link 112) also reach its
     * fragments, which handle them in their own onActivityResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 || requestCode == 112) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
