/*
 * Carries out the link screen's three network actions. Each is one asynchronous Retrofit call that
 * sends the current language code and reports back through the view. The OTP request and the
 * account link use BaseCallback, which delivers results through onResponse and onError. The
 * captcha uses a plain Callback because its body is raw image bytes. Linking and captcha send the
 * stored bearer token, and a successful link stores the returned access token before the view is
 * told.
 */
package com.seltevo.xemphim.screen.setting.sociallink;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BasePresenter;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.BaseCallback;
import com.seltevo.xemphim.network.dto.LinkAccount;
import com.seltevo.xemphim.screen.home.language.LanguageManager;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SocialLinkPresenterImpl extends BasePresenter<SocialLinkView> implements SocialLinkPresenter {
    public SocialLinkPresenterImpl(SocialLinkView view) {
        super(view);
    }

    @Override
    public void requestOtp(String phone) {
        ServiceBuilder.getService().pushOtp(null, phone, LanguageManager.getCurrentLanguage().getCode()).enqueue(new BaseCallback<Object>() {
            @Override
            public void onError(String errorCode, String message) {
                view.showOtpError(message);
            }

            @Override
            public void onResponse(Object object) {
                // Success only switches the screen to the OTP panel; the response object is
                // ignored.
                view.showOtpSent();
            }
        });
    }

    @Override
    public void linkAccount(String phone, String otp) {
        String sessionId = AppPreferences.getBearerToken(getBaseActivity());
        ServiceBuilder.getService().mapAccount(sessionId, phone, otp
                , LanguageManager.getCurrentLanguage().getCode())
                .enqueue(new BaseCallback<LinkAccount>() {
                    @Override
                    public void onResponse(LinkAccount res) {
                        // The new token is saved before onAccountLinked, which finishes the
                        // activity.
                        AppPreferences.setAccessToken(getBaseActivity(), res.getNewAccessToken());
                        view.onAccountLinked();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        view.showAccountError(message);
                    }
                });
    }

    @Override
    public void loadCaptcha() {
        String sessionId = AppPreferences.getBearerToken(getBaseActivity());
        ServiceBuilder.getService().getCaptcha(sessionId, LanguageManager.getCurrentLanguage().getCode()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure a one-button dialog shows the captcha-error message. Its OK
                // handler does nothing more, so the refresh button is the way to try again.
                DialogUtils.showConfirmDialog(getBaseActivity(), "", getBaseActivity().getString(R.string.msg_get_captcha_error), getBaseActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for non-2xx responses, so those leave the old image
                // in place. decodeStream returns null for bytes it cannot decode, and a null
                // bitmap clears the image.
                if (response.body() != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    view.showCaptcha(bitmap);
                }
            }
        });
    }
}
