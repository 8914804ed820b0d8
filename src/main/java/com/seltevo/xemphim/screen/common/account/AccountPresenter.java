/*
 * Runs three account network actions for a ContentPresenter view: buying a retail item, renewing
 * the login session from the stored refresh token, and registering a package. Each action reads a
 * token from AppPreferences and the current language code from LanguageManager. It then queues a
 * request on ServiceBuilder's service, so the result arrives later in a callback. playContent and
 * playUrl open a progress dialog first, close it in every callback branch, report by toast and
 * pause playback on success. release stores the renewed session before asking the view to reload
 * content.
 */
package com.seltevo.xemphim.screen.common.account;

import android.app.Activity;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BasePresenter;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.AuthFlow;
import com.seltevo.xemphim.common.util.DeviceUtils;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.BaseCallback;
import com.seltevo.xemphim.network.callback.BaseCallbackRegPackage;
import com.seltevo.xemphim.network.dto.AuthenData;
import com.seltevo.xemphim.network.dto.ConfirmSms;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.screen.common.ContentPlayerView;
import com.seltevo.xemphim.screen.common.ContentPresenter;
import com.seltevo.xemphim.screen.home.language.LanguageManager;

/**
 * V supplies everything the callbacks touch: the base activity for dialogs, toasts and string
 * lookups, plus pausePlayback, loadContent and showError.
 */
public abstract class AccountPresenter<V extends ContentPresenter> extends BasePresenter<V>
        implements ContentPlayerView {
    public AccountPresenter(V v) {
        super(v);
    }

    @Override
    public void playContent(String id, Content.Type packageType) {
        // The dialog opens before the request is queued, and both callback branches below dismiss
        // it, so any new branch must dismiss it too or the dialog stays up.
        DialogUtils.showProgressDialog((Activity) view.getBaseActivity());

        String bearerToken = AppPreferences
                .getBearerToken(getBaseActivity());

        // The language code is read once here and sent with the request, so a language change
        // while the request is in flight does not affect it.
        final String lang = LanguageManager.getCurrentLanguage().getCode();

        ServiceBuilder.getService().buyRetail(bearerToken, id,
                packageType, lang)
                .enqueue(new BaseCallback<Object>() {
                    @Override
                    public void onResponse(Object responseObject) {
                        DialogUtils.dismissProgressDialog((Activity) view.getBaseActivity());

                        DialogUtils.showLongToast(view.getBaseActivity(), view.getBaseActivity().getString(R.string.buy_success));

                        // Playback is paused only after a successful purchase; on error it keeps
                        // running.
                        view.pausePlayback();
                    }

                    @Override
                    public void onError(String code, String message) {
                        DialogUtils.dismissProgressDialog((Activity) view.getBaseActivity());

                        // The server's message is shown as is, unlike playUrl's plain failure
                        // callback, which shows a fixed string.
                        DialogUtils.showLongToast(view.getBaseActivity(), message);
                    }
                });
    }

    @Override
    public void release() {
        String refreshToken = AppPreferences.getRefreshToken(getBaseActivity());
        // Without a stored refresh token nothing is requested, and the view is neither reloaded
        // nor shown an error.
        if (refreshToken==null || refreshToken.isEmpty()) {
            return;
        }
        final String lang = LanguageManager.getCurrentLanguage().getCode();
        // Uses the "refresh_token" grant with the stored refresh token, the platform name
        // "Android", this device's id and the language code, and passes null for the other
        // credential fields.
        ServiceBuilder.getService().authorize(null, "refresh_token", null, null, null, refreshToken, null, null, null,
                "Android", DeviceUtils.getDeviceId(getBaseActivity()), lang, "")
                .enqueue(new BaseCallback<AuthenData>() {
                    @Override
                    public void onResponse(AuthenData responseObject) {

                        // The new tokens, profile fields and update flags are stored before
                        // loadContent runs, so the reload only starts once the session is saved.
                        AppPreferences.saveLoginSession(getBaseActivity(), responseObject.getAccessToken(), responseObject.getRefressToken(), responseObject.getFullName(), responseObject.getUserId(),
                                responseObject.getMsisdn(),responseObject.getExpiredTime(),
                                responseObject.getNeedShowMapAccount(),
                                responseObject.getIsUpdateAPP(), responseObject.getIsForceUpdateAPP());

                        view.loadContent();
                    }

                    @Override
                    public void onError(String code, String message) {
                        // A code of "403", compared ignoring case, goes through
                        // refreshHomeAfterLogout instead of showing the message; any other code
                        // shows the server message through the view.
                        if ("403".equalsIgnoreCase(code)) {
                            AuthFlow.refreshHomeAfterLogout(view.getBaseActivity(), false);
                            return;
                        }
                        view.showError(message);
                    }
                });
    }

    @Override
    public void playUrl(String packageId, String provider, String packageCode) {

        String bearerToken = AppPreferences
                .getBearerToken(getBaseActivity());

        DialogUtils.showProgressDialog((Activity) view.getBaseActivity());

        final String lang = LanguageManager.getCurrentLanguage().getCode();
        ServiceBuilder.getService().registerPackage(bearerToken, packageId,
                provider, packageCode, lang)
                .enqueue(new BaseCallbackRegPackage<ConfirmSms>() {
                    @Override
                    public void onResponse(ConfirmSms object) {
                        DialogUtils.dismissProgressDialog((Activity) view.getBaseActivity());
                        DialogUtils.showLongToast(view.getBaseActivity(), view.getBaseActivity().getString(R.string.msg_register_successful));
                        view.pausePlayback();
                    }

                    @Override
                    public void onError(String code, String message) {
                        DialogUtils.dismissProgressDialog((Activity) view.getBaseActivity());
                        // This form ignores the server message and always shows the fixed
                        // registration-failure text.
                        DialogUtils.showLongToast(view.getBaseActivity(), view.getBaseActivity().getString(R.string.msg_register_fail));

                    }

                    @Override
                    public void onError(ConfirmSms confirmSms, String code, String message) {
                        DialogUtils.dismissProgressDialog((Activity) view.getBaseActivity());

                        // With fast registration and SMS confirmation both on, an SMS is prepared
                        // only when the body, number and content are all present. If any of them
                        // is null, the method ends with the dialog closed and no message. Fast
                        // registration without SMS confirmation shows the server message.
                        if (AppPreferences.isRegisterFast(getBaseActivity())) {
                            if (AppPreferences.isConfirmSms(getBaseActivity())) {
                                if (confirmSms != null && confirmSms.getContent() != null && confirmSms.getNumber() != null) {
                                    DialogUtils.sendSms((Activity) getBaseActivity(), confirmSms.getNumber(), confirmSms.getContent());
                                    return;
                                }
                            } else {
                                DialogUtils.showLongToast(view.getBaseActivity(), message);
                                return;
                            }
                        } else {
                            // Without fast registration, a buy dialog with the message, number and
                            // content appears when SMS confirmation is on and a body exists;
                            // number or content may still be null here. Otherwise the message is
                            // shown as a toast.
                            if (AppPreferences.isConfirmSms(getBaseActivity()) && confirmSms != null) {
                                DialogUtils.showBuyPackageDialog(getBaseActivity(), message, confirmSms.getNumber(), confirmSms.getContent());
                            } else {
                                DialogUtils.showLongToast(view.getBaseActivity(), message);

                            }
                        }
                    }
                });
    }
}
