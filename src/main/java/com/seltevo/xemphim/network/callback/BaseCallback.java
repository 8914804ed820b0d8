/*
 * Adapts Retrofit's two callback methods, for replies wrapped in ResponseDTO, into subclass hooks:
 * onResponse with the unwrapped result, onError with a code and message, and an optional
 * getAndShowCaptcha. Transport failures, non-2xx replies and missing bodies all reach onError with
 * NETWORK_ERROR and the localized server-error string from the App instance. A parsed body is
 * routed by its own response code. Exceptions of the three caught types thrown inside the hooks
 * are logged and never propagate back to Retrofit.
 */
package com.seltevo.xemphim.network.callback;

import com.seltevo.xemphim.App;
import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.network.dto.ResponseDTO;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<ResponseDTO<T>> {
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
    public void onFailure(Call<ResponseDTO<T>> call, Throwable t) {
        Logger2.logTaggedWarning("BaseCallback", t.toString() + "");
        try {
            onError(NETWORK_ERROR, getServerMsg());
        } catch (IllegalStateException | NullPointerException | JsonSyntaxException e) {
            Logger2.logTaggedException("BaseCallback", e.toString() + "", e);
        }
    }

    @Override
    public void onResponse(Call<ResponseDTO<T>> call, Response<ResponseDTO<T>> response) {

        // The request URL is logged as a warning for every reply, before any status check.
        Logger2.logTaggedWarning("TraceTag", "TraceTag Request url: " + call.request().url().toString());

        ResponseDTO<T> responseDTO = null;
        // These defaults stand for the no-body case; they are overwritten only when the reply is
        // 2xx with a parsed body.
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
                // Any code besides 200, 800 and 808, e.g. "500", is forwarded with the server's
                // own message; a null code arrives here as null, not as the empty string used for
                // the switch.
                default:
                    onError(responseCode, msg);
            }

        } catch (IllegalStateException | NullPointerException | JsonSyntaxException e) {
            Logger2.logTaggedException("BaseCallback", e.toString() + "", e);
        }

    }

    public abstract void onResponse(T body);

    public abstract void onError(String code, String msg);

    /**
     * Empty by default, so 800 and 808 replies call no hook unless a subclass overrides this; it
     * receives the server's message.
     */
    protected void getAndShowCaptcha(String msg){

    }

}
