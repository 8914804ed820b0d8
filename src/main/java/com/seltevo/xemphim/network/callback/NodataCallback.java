/*
 * Reduces a Retrofit ResponseDTO reply to a success signal carrying only the server's message and
 * code, and ignores any result. Failures and empty or non-2xx replies report text codes instead of
 * numeric ones: a socket timeout also shows a short toast and reports NETWORK TIMEOUT, and
 * everything else reports NETWORK ERROR. A body whose code is exactly "200" calls onSuccess; any
 * other code, null included, calls onError with the server's code and message.
 */
package com.seltevo.xemphim.network.callback;

import android.widget.Toast;

import com.seltevo.xemphim.App;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.network.dto.ResponseDTO;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class NodataCallback<T> implements Callback<ResponseDTO<T>> {
    private static final String NETWORK_TIMEOUT = "NETWORK TIMEOUT";
    private static final String NETWORK_ERROR = "NETWORK ERROR";

    /**
     * Holds the latest reply's body; it is reset to null at the start of each onResponse, so a
     * non-2xx reply never reuses an earlier body.
     */
    private ResponseDTO<T> mBody;

    @Override
    public void onFailure(Call<ResponseDTO<T>> call, Throwable t) {
        Logger2.logTaggedWarning("onFailure", "onFailure");
        // Only a timeout shows a toast. Other failures get NETWORK_ERROR as both the code and the
        // message.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(App.getInstance().getApplicationContext(), NETWORK_TIMEOUT, Toast.LENGTH_SHORT).show();
            onError(NETWORK_TIMEOUT, NETWORK_TIMEOUT);
        } else {
            onError(NETWORK_ERROR, NETWORK_ERROR);
        }
    }

    @Override
    public void onResponse(Call<ResponseDTO<T>> call, Response<ResponseDTO<T>> response) {
        mBody = null;
        if (response.isSuccessful()) {
            mBody = response.body();
        }

        Logger2.logTaggedWarning("devtrace", "respone===" + response.toString());
        if (mBody == null) {
            Logger2.logTaggedWarning("devtrace NodataCallback", "Body null");
            try {
                onError(NETWORK_ERROR, NETWORK_ERROR);
            } catch (IllegalStateException | NullPointerException e) {
                Logger2.logException(e);
            }
            return;
        }

        String msg = mBody.getMessage();
        String responseCode = mBody.getResponseCode();

        // The constant comes first, so a null code goes to onError instead of throwing; a code
        // such as "201" also counts as an error here.
        if (!"200".equals(responseCode)) {
            onError(responseCode, msg);
            return;
        }

        onSuccess(msg, responseCode);
    }

    public abstract void onSuccess(String msg, String responseCode);

    public abstract void onError(String responseCode, String msg);

}
