/*
 * Connects RegisterActivity's fields and handlers to views in its layout. The constructor looks up
 * required views, stores them in the activity's fields, and attaches text watchers or click
 * listeners that forward to the activity's handler methods. Views that carry a listener are also
 * kept here, together with their watchers, so unbind can detach exactly what was attached. Unbind
 * nulls every field the constructor assigned, removes all listeners and clears its own references.
 * It may run once per binding, because a second call throws.
 */
package com.seltevo.xemphim.screen.register;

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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private RegisterActivity target;

  /**
   * Each view is paired with its watcher so unbind can pass the same watcher instance to
   * removeTextChangedListener, since a new instance would not match the one registered.
   */
  private View phoneEtView;
  private TextWatcher phoneTextWatcher;
  private View otpEtView;
  private TextWatcher otpTextWatcher;
  private View passwordEtView;
  private TextWatcher passwordTextWatcher;
  private View passwordAgainEtView;
  private TextWatcher passwordAgainTextWatcher;
  /**
   * Views with click listeners, kept only so unbind can clear those listeners. The continue,
   * resend, close and captcha-refresh views have no activity field at all.
   */
  private View clearPhoneView;
  private View clearOtpView;
  private View clearPassView;
  private View clearPassAgainView;
  private View registerButtonView;
  private View clearCaptchaView;
  private View captchaEtView;
  private TextWatcher captchaTextWatcher;
  private View continueButtonView;
  private View resendOtpView;
  private View closeButtonView;
  private View captchaRefreshView;

  /**
   * Runs on the UI thread once source holds the inflated layout. A missing id or a view of the
   * wrong type throws, and the error names the field or method from the description string.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Reused for each lookup that also needs a listener or a cast.
    View view;
    target.mParentView = Utils.findRequiredView(source, R.id.register_parent_view, "field 'mParentView'");
    target.mUserNameLn = Utils.findRequiredView(source, R.id.register_username_ln, "field 'mUserNameLn'");
    target.mRegisterForm = Utils.findRequiredView(source, R.id.register_form_ll, "field 'mRegisterForm'");
    // Found first as a plain View so that one reference can be cast for the field and also kept
    // for removing the listener.
    view = Utils.findRequiredView(source, R.id.register_phone_et, "field 'mPhoneEt' and method 'onPhoneTextChanged'");
    target.mPhoneEt = Utils.castView(view, R.id.register_phone_et, "field 'mPhoneEt'", FontEditText.class);
    phoneEtView = view;
    // Only onTextChanged forwards, and the before and after callbacks are empty. The activity
    // handler rereads the field, which already holds the changed text at this point.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    // Same pattern as the phone field: find, cast, keep, then watch, forwarding to
    // onOtpTextChanged.
    view = Utils.findRequiredView(source, R.id.register_otp_et, "field 'mOtpEt' and method 'onOtpTextChanged'");
    target.mOtpEt = Utils.castView(view, R.id.register_otp_et, "field 'mOtpEt'", FontEditText.class);
    otpEtView = view;
    otpTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onOtpTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(otpTextWatcher);
    // Same pattern again for the first password field, forwarding to onPassTextChanged.
    view = Utils.findRequiredView(source, R.id.register_password_et, "field 'mPasswordEt' and method 'onPassTextChanged'");
    target.mPasswordEt = Utils.castView(view, R.id.register_password_et, "field 'mPasswordEt'", FontEditText.class);
    passwordEtView = view;
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPassTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    // Same pattern for the repeat password field, forwarding to onPassAgainTextChanged.
    view = Utils.findRequiredView(source, R.id.register_password_again_et, "field 'mPasswordAgainEt' and method 'onPassAgainTextChanged'");
    target.mPasswordAgainEt = Utils.castView(view, R.id.register_password_again_et, "field 'mPasswordAgainEt'", FontEditText.class);
    passwordAgainEtView = view;
    passwordAgainTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPassAgainTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordAgainTextWatcher);
    // Clear icons get a debouncing click listener that calls the matching clear method. Their
    // visibility is set separately, by the text watchers.
    view = Utils.findRequiredView(source, R.id.register_clear_phone_number_iv, "field 'mClearPhoneIv' and method 'clearPhoneNumber'");
    target.mClearPhoneIv = Utils.castView(view, R.id.register_clear_phone_number_iv, "field 'mClearPhoneIv'", ImageView.class);
    clearPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPhoneNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_otp_et_clear_iv, "field 'mClearOtpIv' and method 'clearOtp'");
    target.mClearOtpIv = Utils.castView(view, R.id.register_otp_et_clear_iv, "field 'mClearOtpIv'", ImageView.class);
    clearOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearOtp();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_clear_pass_iv, "field 'mClearPassIv' and method 'clearPass'");
    target.mClearPassIv = Utils.castView(view, R.id.register_clear_pass_iv, "field 'mClearPassIv'", ImageView.class);
    clearPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPass();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_clear_pass_again_iv, "field 'mClearPassAgainIv' and method 'clearPassAgain'");
    target.mClearPassAgainIv = Utils.castView(view, R.id.register_clear_pass_again_iv, "field 'mClearPassAgainIv'", ImageView.class);
    clearPassAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPassAgain();
      }
    });
    // The register button is stored both as the activity's mRegisterBtn and here for removing the
    // listener. It needs no cast because that field is a plain View.
    view = Utils.findRequiredView(source, R.id.register_bt, "field 'mRegisterBtn' and method 'registerClicked'");
    target.mRegisterBtn = view;
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClicked();
      }
    });
    // The captcha image and its layout need no listener, so one lookup each is enough and nothing
    // is kept for unbind.
    target.mCaptchaIv = Utils.findRequiredViewAsType(source, R.id.captcha_iv, "field 'mCaptchaIv'", ImageView.class);
    target.mCaptchaLayout = Utils.findRequiredView(source, R.id.captcha_layout, "field 'mCaptchaLayout'");
    view = Utils.findRequiredView(source, R.id.captcha_clear_iv, "field 'mClearCaptchaIv' and method 'clearCaptcha'");
    target.mClearCaptchaIv = Utils.castView(view, R.id.captcha_clear_iv, "field 'mClearCaptchaIv'", ImageView.class);
    clearCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCaptcha();
      }
    });
    // The captcha field is bound last among the watched fields, with the same watcher pattern,
    // forwarding to onCaptchaTextChanged.
    view = Utils.findRequiredView(source, R.id.captcha_et, "field 'mCaptchaEt' and method 'onCaptchaTextChanged'");
    target.mCaptchaEt = Utils.castView(view, R.id.captcha_et, "field 'mCaptchaEt'", FontEditText.class);
    captchaEtView = view;
    captchaTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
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
    // From here on, lookups bind only click handlers. The description names just the method
    // because no field receives the view.
    view = Utils.findRequiredView(source, R.id.register_continue_bt, "method 'continueClicked'");
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.resent_otp_tv, "method 'reSendOtp'");
    resendOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reSendOtp();
      }
    });
    // Close forwards to doClose, which reuses the activity's back handling.
    view = Utils.findRequiredView(source, R.id.register_close_bt, "method 'doClose'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClose();
      }
    });
    // Captcha refresh forwards to retryGetCaptcha.
    view = Utils.findRequiredView(source, R.id.captcha_refresh_ll, "method 'retryGetCaptcha'");
    captchaRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryGetCaptcha();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and then nulled before any clearing, so a second call hits the null check
    // and throws.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's view references; fillOtpField checks for this
    // null.
    target.mParentView = null;
    target.mUserNameLn = null;
    target.mRegisterForm = null;
    target.mPhoneEt = null;
    target.mOtpEt = null;
    target.mPasswordEt = null;
    target.mPasswordAgainEt = null;
    target.mClearPhoneIv = null;
    target.mClearOtpIv = null;
    target.mClearPassIv = null;
    target.mClearPassAgainIv = null;
    target.mRegisterBtn = null;
    target.mCaptchaIv = null;
    target.mCaptchaLayout = null;
    target.mClearCaptchaIv = null;
    target.mCaptchaEt = null;

    ((TextView) phoneEtView).removeTextChangedListener(phoneTextWatcher);
    // The watcher is removed from its view before both references are dropped, because the kept
    // view is needed for the removal.
    phoneTextWatcher = null;
    phoneEtView = null;
    ((TextView) otpEtView).removeTextChangedListener(otpTextWatcher);
    otpTextWatcher = null;
    otpEtView = null;
    ((TextView) passwordEtView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordEtView = null;
    ((TextView) passwordAgainEtView).removeTextChangedListener(passwordAgainTextWatcher);
    passwordAgainTextWatcher = null;
    passwordAgainEtView = null;
    // Clearing a click listener also drops that listener's captured reference to the activity.
    clearPhoneView.setOnClickListener(null);
    clearPhoneView = null;
    clearOtpView.setOnClickListener(null);
    clearOtpView = null;
    clearPassView.setOnClickListener(null);
    clearPassView = null;
    clearPassAgainView.setOnClickListener(null);
    clearPassAgainView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    clearCaptchaView.setOnClickListener(null);
    clearCaptchaView = null;
    ((TextView) captchaEtView).removeTextChangedListener(captchaTextWatcher);
    captchaTextWatcher = null;
    captchaEtView = null;
    // Views bound only for clicks are released in the same way, by clearing the listener and then
    // the reference.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    resendOtpView.setOnClickListener(null);
    resendOtpView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    captchaRefreshView.setOnClickListener(null);
    captchaRefreshView = null;
  }
}
