/*
 * Sends password-change and captcha requests for the change-password screen and reports results to
 * its view. changePassword reads the bearer token and current language, picks the OTP or plain
 * endpoint, and routes the outcome through a BaseCallback. loadCaptcha fetches raw image bytes and
 * decodes them into a Bitmap for the view. A captcha error from the change request triggers
 * loadCaptcha again.
 */
package com.seltevo.xemphim.screen.changepassword;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BasePresenter;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.network.MobitvService;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.BaseCallback;
import com.seltevo.xemphim.network.dto.ResponseDTO;
import com.seltevo.xemphim.screen.home.language.LanguageManager;

import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordPresenterImpl extends BasePresenter<ChangePasswordView> implements ChangePasswordPresenter {
    public ChangePasswordPresenterImpl(ChangePasswordView view) {
        super(view);
    }

    @Override
    public void changePassword(String oldPass, String newPass, String authCode, boolean isOTPVerify) {
        // The token is read from preferences on every call, so the latest stored value is sent.
        String token = AppPreferences.getBearerToken(getBaseActivity());
        BaseCallback<Object> callback = new BaseCallback<Object>() {
            @Override
            public void onResponse(Object data) {
                view.onPasswordChanged();
            }

            // On a captcha error the base handling runs first, then the error text is toasted and
            // a new captcha is requested.
            @Override
            protected void getAndShowCaptcha(String error) {
                super.getAndShowCaptcha(error);
                Toast.makeText(getBaseActivity(), error, Toast.LENGTH_LONG).show();
                loadCaptcha();
            }

            @Override
            public void onError(String title, String message) {

                view.showMessage(title, message);
                view.showError(message);
            }
        };
        Call<ResponseDTO<Object>> changePass;
        MobitvService service = ServiceBuilder.getService();
        // Both endpoints take the same arguments in the same order; isOTPVerify only chooses which
        // is called, and newPass fills both adjacent password slots.
        if (isOTPVerify) {
            changePass = service.changePasswordByOTP(
                    token,
                    oldPass,
                    newPass,
                    newPass,
                    authCode,
                    LanguageManager.getCurrentLanguage().getCode()
            );
        } else {
            changePass = service.changePassword(
                    token,
                    oldPass,
                    newPass,
                    newPass,
                    authCode,
                    LanguageManager.getCurrentLanguage().getCode()
            );
        }
        // enqueue runs the request asynchronously, so this method returns before the password is
        // changed and the callback reports the result later.
        changePass.enqueue(callback);
    }

    @Override
    public void loadCaptcha() {
        String token = AppPreferences.getBearerToken(getBaseActivity());
        Call<ResponseBody> getCaptcha = ServiceBuilder.getService().getCaptcha(
                token,
                LanguageManager.getCurrentLanguage().getCode());

        getCaptcha.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-successful status or an empty body is handed to onFailure with the HTTP
                // reason phrase, so both cases show the same dialog.
                if (!response.isSuccessful() || response.body() == null) {
                    onFailure(call, new Exception(response.message()));
                    return;
                }
                InputStream in = response.body().byteStream();
                // decodeStream returns null when the bytes are not a decodable image, and that
                // null is still passed to showCaptcha.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                view.showCaptcha(bitmap);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The dialog has an empty title and an OK button whose handler does nothing, so no
                // retry happens automatically.
                DialogUtils.showConfirmDialog(getBaseActivity(), "",
                        getBaseActivity().getString(R.string.msg_get_captcha_error),
                        getBaseActivity().getString(R.string.ok), (dialogInterface, i) -> {
                        });
            }
        });
    }
}
