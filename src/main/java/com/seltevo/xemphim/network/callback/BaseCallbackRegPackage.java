/*
 * Handles Retrofit replies wrapped in ResponseDTOFull like the other envelope callbacks, except
 * that server error codes carry SMS confirmation details to a three-argument onError. The
 * two-argument onError is reached only for transport failures, non-2xx replies and missing bodies,
 * always with code 999 and the localized server-error text. Code 200 hands the bare result to
 * onResponse, 800 and 808 call getAndShowCaptcha, and every other code builds a ConfirmSms from
 * the body. Exceptions from the hooks are logged and dropped.
 */
package com.seltevo.xemphim.network.callback;

import com.seltevo.xemphim.App;
import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.network.dto.ConfirmSms;
import com.seltevo.xemphim.network.dto.ResponseDTOFull;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallbackRegPackage<T> implements Callback<ResponseDTOFull<T>> {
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
                    onResponse(responseDTO.getResult());
                    break;
                // Captcha request or invalid send request to callback
                case ResponseCode.CAPTCHA_INVALID:
                    getAndShowCaptcha(responseDTO.getMessage());
                    break;
                case ResponseCode.CAPTCHA_REQUIRE:
                    getAndShowCaptcha(responseDTO.getMessage());
                    break;
                default:
                    // Pass the SMS confirmation details along with the error
                    try {
                        // A new ConfirmSms is built for each reply; response.body() here is the
                        // same non-null object as responseDTO, since this branch is reached only
                        // after the null check.
                        ConfirmSms confirmSms = new ConfirmSms();
                        // Appending "" turns the flag into text, so a flag of 1 is stored as "1".
                        confirmSms.setIsConfirmSms(response.body().getIsConfirmSms()+"");
                        confirmSms.setContent(response.body().getContent());
                        confirmSms.setNumber(response.body().getNumber());
                        onError(confirmSms, responseCode, msg);
                    } catch (Exception e) {
                        // Any exception while building ConfirmSms or inside the three-argument
                        // onError is logged here and not passed on to the two-argument onError.
                        Logger2.logException(e);
                    }
            }

        } catch (IllegalStateException | NullPointerException | JsonSyntaxException e) {
            Logger2.logTaggedException("BaseCallback", e.toString() + "", e);
        }

    }

    public abstract void onResponse(T body);

    public abstract void onError(String code, String msg);

    protected void getAndShowCaptcha(String msg){

    }

    /**
     * Receives the server's code and message, e.g. "500", together with the SMS details taken from
     * the same body.
     */
    public abstract void onError(ConfirmSms confirmSms, String code, String msg);

}
