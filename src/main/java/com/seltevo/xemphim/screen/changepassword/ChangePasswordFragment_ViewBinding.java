/*
 * Wires the change-password fragment's layout to its fields and handlers through ButterKnife and
 * undoes that wiring on unbind. The constructor looks up each required view by id in the source
 * hierarchy and casts it into the fragment's matching field. It then attaches either a TextWatcher
 * or a debounced click listener that forwards to one fragment method. Each view that got a
 * listener is also kept in a private field here, so unbind can detach exactly those listeners
 * after nulling the fragment's fields. The constructor runs first, and unbind may run only once.
 */
package com.seltevo.xemphim.screen.changepassword;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontEditText;
import com.seltevo.xemphim.common.view.FontTextView;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and callbacks; unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private ChangePasswordFragment target;

  /**
   * The old-password view and its watcher are held as a pair so unbind can remove this exact
   * watcher instance from this exact view.
   */
  private View oldPasswordView;

  private TextWatcher oldPasswordTextWatcher;

  private View newPasswordView;

  private TextWatcher newPasswordTextWatcher;

  private View retypePasswordView;

  private TextWatcher retypePasswordTextWatcher;

  /**
   * Click-target views are kept only so their listeners can be cleared on unbind; the fragment's
   * own fields may point at the same objects.
   */
  private View clearOldPassView;

  private View clearNewPassView;

  private View clearRetypePassView;

  private View clearCaptchaView;

  private View captchaView;

  private TextWatcher captchaTextWatcher;

  private View termConditionsView;

  private View forgotPasswordView;

  /**
   * The button and the captcha refresh area get click handlers but no fragment field, so these
   * private references are the only way unbind reaches them.
   */
  private View changePasswordButton;

  private View captchaRefreshView;

  /**
   * Must run on the UI thread; findRequiredView throws IllegalStateException, quoting the
   * description string, if an id is absent from source, so a layout missing any of these ids fails
   * here.
   */
  @UiThread
  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    // The parent view is only assigned and gets no listener, so no private field keeps it.
    view = Utils.findRequiredView(source, R.id.change_pass_parent_view, "field 'mParentView'");
    target.mParentView = view;
    // The description names both the field and the handler, so a lookup failure reports everything
    // that depends on this id.
    view = Utils.findRequiredView(source, R.id.change_password_old_et, "field 'mOldPasswordEt' and method 'onOldPassTextChanged'");
    // castView throws if the found view is not a FontEditText, and the TextView cast below relies
    // on the same view.
    target.mOldPasswordEt = Utils.castView(view, R.id.change_password_old_et, "field 'mOldPasswordEt'", FontEditText.class);
    oldPasswordView = view;
    // Only onTextChanged forwards; the before and after callbacks are empty, so the fragment hears
    // of every edit but gets no text or range.
    oldPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onOldPassTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(oldPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.change_password_new_et, "field 'mNewPasswordEt' and method 'onNewPassTextChanged'");
    target.mNewPasswordEt = Utils.castView(view, R.id.change_password_new_et, "field 'mNewPasswordEt'", FontEditText.class);
    newPasswordView = view;
    newPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onNewPassTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(newPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.change_password_retype_et, "field 'mRetypePasswordEt' and method 'onRetypePassTextChanged'");
    target.mRetypePasswordEt = Utils.castView(view, R.id.change_password_retype_et, "field 'mRetypePasswordEt'", FontEditText.class);
    retypePasswordView = view;
    retypePasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onRetypePassTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(retypePasswordTextWatcher);
    // The old-password clear icon is routed to clearPass.
    view = Utils.findRequiredView(source, R.id.change_password_clear_pass_iv, "field 'mClearOldPassIv' and method 'clearPass'");
    target.mClearOldPassIv = Utils.castView(view, R.id.change_password_clear_pass_iv, "field 'mClearOldPassIv'", ImageView.class);
    clearOldPassView = view;
    // The debouncing listener ignores repeat clicks that arrive before its re-enable runs on the
    // main thread, so a quick double tap calls the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPass();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password_clear_new_pass_iv, "field 'mClearNewPassIv' and method 'clearNewPass'");
    target.mClearNewPassIv = Utils.castView(view, R.id.change_password_clear_new_pass_iv, "field 'mClearNewPassIv'", ImageView.class);
    clearNewPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearNewPass();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password_clear_retype_pass_iv, "field 'mClearRetypePassIv' and method 'clearRetypePass'");
    target.mClearRetypePassIv = Utils.castView(view, R.id.change_password_clear_retype_pass_iv, "field 'mClearRetypePassIv'", ImageView.class);
    clearRetypePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearRetypePass();
      }
    });
    view = Utils.findRequiredView(source, R.id.captcha_clear_iv, "field 'mClearCaptchaIv' and method 'clearCaptcha'");
    target.mClearCaptchaIv = Utils.castView(view, R.id.captcha_clear_iv, "field 'mClearCaptchaIv'", ImageView.class);
    clearCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearCaptcha();
      }
    });
    view = Utils.findRequiredView(source, R.id.captcha_et, "field 'mCaptchaEt' and method 'onCaptchaTextChanged'");
    target.mCaptchaEt = Utils.castView(view, R.id.captcha_et, "field 'mCaptchaEt'", FontEditText.class);
    captchaView = view;
    captchaTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCaptchaTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(captchaTextWatcher);
    // The captcha image needs no listener, so it is found and cast in one call and not kept here.
    target.mCaptchaIv = Utils.findRequiredViewAsType(source, R.id.captcha_iv, "field 'mCaptchaIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_term_conditions, "field 'mTermConditions' and method 'termConditionsClick'");
    target.mTermConditions = Utils.castView(view, R.id.txt_term_conditions, "field 'mTermConditions'", FontTextView.class);
    termConditionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.termConditionsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_forgot_password_tv, "field 'mForgotPassword' and method 'doForgotPassword'");
    target.mForgotPassword = Utils.castView(view, R.id.change_forgot_password_tv, "field 'mForgotPassword'", FontTextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doForgotPassword();
      }
    });
    // Only a handler is bound for the change button; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.change_password_bt, "method 'changePassword'");
    changePasswordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePassword();
      }
    });
    // Tapping the refresh area asks the fragment for a new captcha through retryGetCaptcha.
    view = Utils.findRequiredView(source, R.id.captcha_refresh_ll, "method 'retryGetCaptcha'");
    captchaRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryGetCaptcha();
      }
    });
  }

  /**
   * CallSuper requires any overriding subclass to call this method so the listeners below are
   * still removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // A second unbind finds target null and throws, because every field below was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other step, so the bindings count as released even if a
    // later step throws.
    this.target = null;

    // Nulling the fragment's view fields stops the fragment from holding on to views after unbind.
    target.mParentView = null;
    target.mOldPasswordEt = null;
    target.mNewPasswordEt = null;
    target.mRetypePasswordEt = null;
    target.mClearOldPassIv = null;
    target.mClearNewPassIv = null;
    target.mClearRetypePassIv = null;
    target.mClearCaptchaIv = null;
    target.mCaptchaEt = null;
    target.mCaptchaIv = null;
    target.mTermConditions = null;
    target.mForgotPassword = null;

    ((TextView) oldPasswordView).removeTextChangedListener(oldPasswordTextWatcher);
    // The watcher has just been removed from its view, so both references can now be dropped;
    // dropping the view first would make that removal call fail.
    oldPasswordTextWatcher = null;
    oldPasswordView = null;
    ((TextView) newPasswordView).removeTextChangedListener(newPasswordTextWatcher);
    newPasswordTextWatcher = null;
    newPasswordView = null;
    ((TextView) retypePasswordView).removeTextChangedListener(retypePasswordTextWatcher);
    retypePasswordTextWatcher = null;
    retypePasswordView = null;
    // A null click listener detaches the debounced handler, so the view no longer reaches the
    // fragment through it.
    clearOldPassView.setOnClickListener(null);
    clearOldPassView = null;
    clearNewPassView.setOnClickListener(null);
    clearNewPassView = null;
    clearRetypePassView.setOnClickListener(null);
    clearRetypePassView = null;
    clearCaptchaView.setOnClickListener(null);
    clearCaptchaView = null;
    ((TextView) captchaView).removeTextChangedListener(captchaTextWatcher);
    captchaTextWatcher = null;
    captchaView = null;
    termConditionsView.setOnClickListener(null);
    termConditionsView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    changePasswordButton.setOnClickListener(null);
    changePasswordButton = null;
    captchaRefreshView.setOnClickListener(null);
    captchaRefreshView = null;
  }
}
