/*
 * Streams a response body from any caller-given URL, delivered once through an RxJava Single.
 */
package com.seltevo.xemphim.network;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface TrackService {

    @GET()
    @Streaming
    Single<ResponseBody> getTrackStream(@Url String url);
}
