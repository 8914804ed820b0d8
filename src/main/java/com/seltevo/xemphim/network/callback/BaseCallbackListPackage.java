/*
 * Routes Retrofit replies wrapped in ResponseDTOFull to subclass hooks, following the plain
 * ResponseDTO callback but handing two extra int flags over on success. Failures, non-2xx replies
 * and absent bodies become onError with code 999 and the localized server-error message. A parsed
 * body's code selects the path: 200 delivers the result with isConfirmSms and isRegisterFast, 800
 * and 808 go to getAndShowCaptcha, and all others go to onError. Listed exceptions from the hooks
 * are logged, not rethrown.
 */
package com.seltevo.xemphim.network.callback;

import com.seltevo.xemphim.App;
import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.network.dto.ResponseDTOFull;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallbackListPackage<T> implements Callback<ResponseDTOFull<T>> {
    interface ResponseCode{
        String SUCCESS = "200";
        String CAPTCHA_REQUIRE = "800";
        String CAPTCHA_INVALID = "808";
    }

    public static final String NETWORK_ERROR = "999";

    private String getServerMsg(){
       return App.getInstance().getString(R.string.msg_server_error);
    }

    @Override
    public void onFailure(Call<ResponseDTOFull<T>> call, Throwable t) {
        Logger2.logTaggedWarning("BaseCallback", t.toString() + "");
        try {
            onError(NETWORK_ERROR, getServerMsg());
        } catch (IllegalStateException | NullPointerException | JsonSyntaxException e) {
            Logger2.logTaggedException("BaseCallback", e.toString() + "", e);
        }
    }

    @Override
    public void onResponse(Call<ResponseDTOFull<T>> call, Response<ResponseDTOFull<T>> response) {

        ResponseDTOFull<T> responseDTO = null;
        String responseCode = NETWORK_ERROR, msg = "";
        if (response.isSuccessful() && response.body() != null) {
            responseDTO = response.body();
            responseCode = responseDTO.getResponseCode();
            msg = responseDTO.getMessage();
        }

        try {

            // Body null thi tuc la toang server
            if (responseDTO == null) {
                onError(NETWORK_ERROR, getServerMsg());
                return;
            }

            // A null code cannot be switched on; it falls to the default branch
            switch (responseCode == null ? "" : responseCode) {
                case ResponseCode.SUCCESS:
                    // Both flags are read from the same envelope as the result and only on code
                    // 200; the captcha and error paths never see them.
                    onResponse(responseDTO.getResult(), responseDTO.getIsConfirmSms(), responseDTO.getIsRegisterFast());
                    break;
                // Captcha request or invalid send request to callback
                case ResponseCode.CAPTCHA_INVALID:
                    getAndShowCaptcha(responseDTO.getMessage());
                    break;
                case ResponseCode.CAPTCHA_REQUIRE:
                    getAndShowCaptcha(responseDTO.getMessage());
                    break;
                default:
                    // A null server code reaches onError as null, not as the empty string used for
                    // the switch.
                    onError(responseCode, msg);
            }

        } catch (IllegalStateException | NullPointerException | JsonSyntaxException e) {
            Logger2.logTaggedException("BaseCallback", e.toString() + "", e);
        }

    }

    public abstract void onResponse(T body, int isConfirmSms, int isRegisterFast);

    public abstract void onError(String code, String msg);

    /**
     * Empty by default, so 800 and 808 replies end with no hook called unless a subclass overrides
     * it.
     */
    protected void getAndShowCaptcha(String msg){

    }

}
