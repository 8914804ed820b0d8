/*
 * Sets up Retrofit for the API services: an OkHttp client with 30-second connect and read
 * timeouts, Gson for bodies and RxJava2 call adapters. getService makes the MobitvService on first
 * use and returns that same one afterwards.
 */
package com.seltevo.xemphim.network;

import com.seltevo.xemphim.App;
import com.seltevo.xemphim.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one MobitvService of the process. Its base URL is the api_base_url setting.
 */
public class ServiceBuilder {
    private static MobitvService service;

    /**
     * Each call makes a new client and Retrofit, so TrackBuilder's service gets its own with the
     * same settings; App.getInstance() must already return the application.
     */
    static Retrofit buildRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(App.getInstance().getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized MobitvService getService() {
        if (service == null) {
            service = buildRetrofit().create(MobitvService.class);
        }
        return service;
    }
}
