/*
 * Dispatches Retrofit replies whose ListSeason body holds its own response code and message to two
 * subclass hooks. A failed call, a non-2xx status or a missing body gives onError with 999 and the
 * localized server-error text read through the App instance. Code "200" hands the whole ListSeason
 * to onResponse; every other code, including null, reaches onError with the body's code and
 * message. Exceptions of the three caught types raised in the hooks are logged under the
 * HomeCallback tag and not rethrown.
 */
package com.seltevo.xemphim.network.callback;

import com.seltevo.xemphim.App;
import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.network.dto.ListSeason;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class SeasonCallback implements Callback<ListSeason> {
    interface ResponseCode{
        String SUCCESS = "200";
    }

    public static final String NETWORK_ERROR = "999";

    private String getServerMsg(){
        return App.getInstance().getString(R.string.msg_server_error);
    }

    @Override
    public void onFailure(Call<ListSeason> call, Throwable t) {
        Logger2.logTaggedWarning("HomeCallback", t.toString() + "");
        try {
            onError(NETWORK_ERROR, getServerMsg());
        } catch (IllegalStateException | NullPointerException | JsonSyntaxException e) {
            Logger2.logTaggedException("HomeCallback", e.toString() + "", e);
        }
    }

    @Override
    public void onResponse(Call<ListSeason> call, Response<ListSeason> response) {

        ListSeason responseDTO = null;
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
                    // No unwrapping takes place: the same ListSeason object that carried the code
                    // is delivered, so subclasses read its content directly.
                    onResponse(responseDTO);
                    break;

                default:
                    onError(responseCode, msg);
            }

        } catch (IllegalStateException | NullPointerException | JsonSyntaxException e) {
            Logger2.logTaggedException("HomeCallback", e.toString() + "", e);
        }

    }

    public abstract void onResponse(ListSeason body);

    public abstract void onError(String code, String msg);

}
