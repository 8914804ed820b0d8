/*
 * Asks Firebase Messaging for the device's registration token asynchronously. Once the token
 * arrives, it is sent to the backend together with the stored bearer token, the fixed value 1 and
 * the current language code. The server's reply is not inspected, so callers get no signal of
 * whether registration worked.
 */
package com.seltevo.xemphim.auth;

import android.content.Context;

import androidx.annotation.NonNull;

import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.dto.ResponseDTO;
import com.seltevo.xemphim.screen.home.language.LanguageManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushRegistrar {
    public static void registerDevice(final Context context) {
        // A one-element array lets the anonymous listener write the token, because captured local
        // variables must be effectively final.
        final String[] token = {""};
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // If Firebase fails to produce a token, nothing is sent to the server.
                        if (!task.isSuccessful()) {
                            task.getException();
                            return;
                        }

                        // Firebase messaging registration token
                        token[0] = task.getResult();

                        // The bearer token and language are read when the token arrives, not when
                        // registerDevice was called.
                        String jwtToken = AppPreferences.getBearerToken(context);
                        Call<ResponseDTO<Object>> call = ServiceBuilder.getService().registerClientId(jwtToken, token[0],
                                1, LanguageManager.getCurrentLanguage().getCode());
                        // enqueue sends the request on a background thread and does not block the
                        // listener.
                        call.enqueue(new Callback<ResponseDTO<Object>>() {
                            @Override
                            public void onResponse(Call<ResponseDTO<Object>> call, Response<ResponseDTO<Object>> response) {
                            }

                            @Override
                            public void onFailure(Call<ResponseDTO<Object>> call, Throwable t) {
                            }
                        });
                    }
                });
    }

}
