/*
 * Adapts Retrofit replies wrapped in NewResponseDTO, which carries two independently typed
 * results, into subclass hooks. On code 200 both results go to onResponse together; any other code
 * goes to onError with the server's code and message, and there is no captcha path. Transport
 * failures, non-2xx replies and missing bodies call onError with 999 and the localized
 * server-error string. Log entries are tagged with the runtime class's simple name, and hook
 * exceptions of the caught types are logged and swallowed.
 */
package com.seltevo.xemphim.network.callback;

import com.seltevo.xemphim.App;
import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.network.dto.NewResponseDTO;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class NewBaseCallback<DTO1, DTO2> implements Callback<NewResponseDTO<DTO1, DTO2>> {
    interface ResponseCode{
        String SUCCESS = "200";
    }

    public static final String NETWORK_ERROR = "999";

    private String getServerMsg(){
       return App.getInstance().getString(R.string.msg_server_error);
    }

    @Override
    public void onFailure(Call<NewResponseDTO<DTO1, DTO2>> call, Throwable t) {
        Logger2.logTaggedWarning(getClass().getSimpleName(), t.toString() + "");
        try {
            onError(NETWORK_ERROR, getServerMsg());
        } catch (IllegalStateException | NullPointerException | JsonSyntaxException e) {
            Logger2.logTaggedException(getClass().getSimpleName(), e.toString() + "", e);
        }
    }

    @Override
    public void onResponse(Call<NewResponseDTO<DTO1, DTO2>> call, Response<NewResponseDTO<DTO1, DTO2>> response) {

        NewResponseDTO<DTO1, DTO2> responseDTO = null;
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
                    // Both results come from the same envelope and are passed on as read, null
                    // included.
                    onResponse(responseDTO.getResult1(), responseDTO.getResult2());
                    break;

                default:
                    onError(responseCode, msg);
            }

        } catch (IllegalStateException | NullPointerException | JsonSyntaxException e) {
            Logger2.logTaggedException(getClass().getSimpleName(), e.toString() + "", e);
        }

    }

    public abstract void onResponse(DTO1 result1, DTO2 result2);

    public abstract void onError(String code, String msg);

}
