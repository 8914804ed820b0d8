/*
 * Declares the backend's HTTP endpoints for Retrofit. Each method maps to a relative path: @Query
 * values go into the URL, @Field values go into a form body on the POST endpoints, and callers
 * supply any Authorization header themselves. Methods that return Call leave running or enqueueing
 * the request to the caller. Those that return Single need an RxJava call adapter and send the
 * request on subscription. Several paths are declared twice with different parameters or response
 * types, so a change to one server endpoint can affect two methods here.
 */
package com.seltevo.xemphim.network;

import io.reactivex.Single;

import com.seltevo.xemphim.network.dto.AppSettings;
import com.seltevo.xemphim.network.dto.AuthenData;
import com.seltevo.xemphim.network.dto.Box;
import com.seltevo.xemphim.network.dto.CheckNewUserModel;
import com.seltevo.xemphim.network.dto.ConfirmSms;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.network.dto.DataStream;
import com.seltevo.xemphim.network.dto.FilmDetail;
import com.seltevo.xemphim.network.dto.GameInfo;
import com.seltevo.xemphim.network.dto.HomeBox;
import com.seltevo.xemphim.network.dto.HomeBoxSeries;
import com.seltevo.xemphim.network.dto.LinkAccount;
import com.seltevo.xemphim.network.dto.ListResponse;
import com.seltevo.xemphim.network.dto.ListSeason;
import com.seltevo.xemphim.network.dto.NewResponseDTO;
import com.seltevo.xemphim.network.dto.NoDataDTO;
import com.seltevo.xemphim.network.dto.Notification;
import com.seltevo.xemphim.network.dto.OTPVerification;
import com.seltevo.xemphim.network.dto.RecommendMovies;
import com.seltevo.xemphim.network.dto.ResponseDTO;
import com.seltevo.xemphim.network.dto.ResponseDTOFull;
import com.seltevo.xemphim.network.dto.ResponseFavourite;
import com.seltevo.xemphim.network.dto.Season;
import com.seltevo.xemphim.network.dto.Suggestion;
import com.seltevo.xemphim.network.dto.TrailerResponse;
import com.seltevo.xemphim.network.dto.UpdatedFilmDTO;
import com.seltevo.xemphim.network.dto.UserProfile;
import com.google.gson.JsonElement;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MobitvService {

    /**
     * One form POST carries every login style. Retrofit leaves out fields whose value is null, so
     * callers can pass null for fields they do not use and those keys are not sent.
     */
    @FormUrlEncoded
    @POST("auth/authorize")
    Call<ResponseDTO<AuthenData>> authorize(@Header("Authorization") String auth,
                                            @Field("grant_type") String grant_type,
                                            @Field("msisdn") String msisdn,
                                            @Field("username") String username,
                                            @Field("password") String password,
                                            @Field("refresh_token") String refresh_token,
                                            @Field("captcha") String captcha,
                                            @Field("access_token") String access_token,
                                            @Field("social_id") String social_id,
                                            @Field("os_type") String os_type,
                                            @Field("os_version_code") String os_version_code,
                                            @Field("language") String language,
                                            @Field("data") String data);

    /**
     * Same endpoint and fields as authorize minus data; the Java parameter order differs, with
     * language before os_version_code, so callers must follow this signature.
     */
    @FormUrlEncoded
    @POST("auth/authorize")
    Call<ResponseDTO<AuthenData>> checkLogin(@Header("Authorization") String auth,
                                             @Field("grant_type") String grant_type,
                                             @Field("msisdn") String msisdn,
                                             @Field("username") String username,
                                             @Field("password") String password,
                                             @Field("refresh_token") String refresh_token,
                                             @Field("captcha") String captcha,
                                             @Field("access_token") String access_token,
                                             @Field("social_id") String social_id,
                                             @Field("os_type") String os_type,
                                             @Field("language") String language,
                                             @Field("os_version_code") String os_version_code);

    /**
     * Returns the unparsed body instead of a model; the caller reads it and must close it to free
     * the connection.
     */
    @GET("auth/get-captcha")
    Call<ResponseBody> getCaptcha(@Header("Authorization") String authorization,
                                  @Query("language") String language);

    /**
     * The data type is Object, so no model class is bound to the payload and callers only get a
     * generic structure.
     */
    @FormUrlEncoded
    @POST("auth/sign-up-by-msisdn")
    Call<ResponseDTO<Object>> signUp(@Header("Authorization") String auth,
                                     @Field("msisdn") String msisdn,
                                     @Field("password") String password,
                                     @Field("otp") String otp,
                                     @Field("captcha") String captcha,
                                     @Field("language") String language);

    /**
     * type is a Content.Type enum that Retrofit turns into text for the form field, which is its
     * toString() value unless a converter supplies another string form.
     */
    @FormUrlEncoded
    @POST("account/buy")
    Call<ResponseDTO<Object>> buyRetail(@Header("Authorization") String authorization,
                                        @Field("item_id") String itemId,
                                        @Field("type") Content.Type type,
                                        @Field("language") String language);


    @GET("playlist/get-detail")
    Call<ResponseDTO<FilmDetail>> getDetailFilm(@Header("Authorization") String auth,
                                                @Query("id") String id,
                                                @Query("video_id") String videoId,
                                                @Query("network_device_id") String networkDeviceId,
                                                @Query("device_type") String deviceType,
                                                @Query("language") String language,
                                                @Query("view") String view,
                                                @Query("noti") String noti);

    /**
     * Sent without an Authorization header, unlike most requests here, and returned as a Single
     * rather than a Call.
     */
    @GET("playlist/get-link-trailer")
    Single<ResponseDTO<TrailerResponse>> fetchTrailer(@Query("id") String id,
            @Query("device_id") String deviceId, @Query("device_type") String deviceType,
            @Query("language") String language);

    /**
     * Same path as getDetailFilm, but reactive and without language, view and noti.
     */
    @GET("playlist/get-detail")
    Single<ResponseDTO<FilmDetail>> fetchDetail(@Header("Authorization") String auth,
            @Query("id") String id,
            @Query("video_id") String videoId,
            @Query("network_device_id") String networkDeviceId,
            @Query("device_type") String deviceType);

    /**
     * Sends the item id and its playlist id together in the query string.
     */
    @GET("playlist/get-playlist-stream")
    Call<ResponseDTO<DataStream>> getStreams(@Header("Authorization") String auth,
                                             @Query("id") String id,
                                             @Query("playlist_id") String playlistId,
                                             @Query("language") String language);

    @GET("account/get-user-profile")
    Call<ResponseDTO<UserProfile>> getUserProfile(@Header("Authorization") String auth,
                                                  @Query("language") String language);


    /**
     * offset and limit are primitive ints, so they are always sent, 0 included, while the string
     * parameters are dropped when null.
     */
    @GET("collection/get-detail")
    Call<ResponseDTO<Box>> loadMoreContent(@Header("Authorization") String auth,
                                           @Query("id") String id,
                                           @Query("offset") int offset,
                                           @Query("limit") int limit,
                                           @Query("language") String language);

    /**
     * Same paging parameters as loadMoreContent on the series path; the response is again a Box in
     * the wrapper.
     */
    @GET("collection/get-series-detail")
    Call<ResponseDTO<Box>> loadMoreContentSeries(@Header("Authorization") String auth,
                                                 @Query("id") String id,
                                                 @Query("offset") int offset,
                                                 @Query("limit") int limit,
                                                 @Query("language") String language);

    /**
     * Same paging parameters as loadMoreContent on the odd-film path.
     */
    @GET("collection/get-odd-film-detail")
    Call<ResponseDTO<Box>> loadMoreContentMovies(@Header("Authorization") String auth,
                                                 @Query("id") String id,
                                                 @Query("offset") int offset,
                                                 @Query("limit") int limit,
                                                 @Query("language") String language);

    @GET("account/map-account")
    Call<ResponseDTO<LinkAccount>> mapAccount(@Header("Authorization") String auth,
                                              @Query("msisdn") String msisdn,
                                              @Query("otp") String otp,
                                              @Query("language") String language);

    @GET("default/get-setting")
    Call<ResponseDTO<AppSettings>> getSettings(@Header("Authorization") String auth,
                                               @Query("language") String language);

    /**
     * Returns HomeBox directly, without the ResponseDTO wrapper most calls use, so the converter
     * parses the top-level body as HomeBox.
     */
    @GET("film/get-home-film-v2")
    Call<HomeBox> getHomeBox(@Header("Authorization") String auth,
                             @Query("language") String language);

    @FormUrlEncoded
    @POST("account/delete-history")
    Call<ResponseDTO<Object>> deleteHistory(@Header("Authorization") String auth,
                                            @Field("id") String id,
                                            @Field("language") String language);

    @FormUrlEncoded
    @POST("playlist/toggle-like-playlist")
    Call<ResponseDTO<ResponseFavourite>> addFavoriteFilm(@Header("Authorization") String auth,
                                                         @Field("id") String id,
                                                         @Field("language") String language);

    /**
     * Paged like the collection calls, with the same primitive offset and limit.
     */
    @GET("default/get-more-content")
    Call<ResponseDTO<Box>> getMoreContent(@Header("Authorization") String auth,
                                          @Query("id") String id,
                                          @Query("offset") int offset,
                                          @Query("limit") int limit,
                                          @Query("language") String language);

    /**
     * The response type names two payload types, boxes and recommendations, so one call yields
     * both.
     */
    @GET("default/search")
    Call<NewResponseDTO<Box, RecommendMovies>> search(@Header("Authorization") String auth,
            @Query("query") String query,
                                         @Query("language") String language);

    /**
     * Same path as searchSuggestion, but sent without Authorization and parsed as a list response
     * of Suggestion rather than boxes.
     */
    @GET("default/search-suggestion")
    Single<ListResponse<Suggestion>> fetchSuggestions(@Query("query") String query, @Query("language") String language);

    /**
     * Sends no language parameter, unlike fetchSuggestions on the same path.
     */
    @GET("default/search-suggestion")
    Call<ResponseDTO<List<Box>>> searchSuggestion(@Header("Authorization") String auth,
                                                  @Query("query") String query);

    /**
     * type is a primitive int and always sent; its meaning is fixed by callers.
     */
    @FormUrlEncoded
    @POST("account/register-client-id")
    Call<ResponseDTO<Object>> registerClientId(@Header("Authorization") String auth,
                                               @Field("client_id") String id,
                                               @Field("type") int type,
                                               @Field("language") String language);

    /**
     * type is converted like in buyRetail. time is a primitive long, so it is always sent, 0
     * included.
     */
    @FormUrlEncoded
    @POST("account/watch-time")
    Call<ResponseDTO<Object>> updateWatchTime(@Header("Authorization") String auth,
                                              @Field("type") Content.Type type,
                                              @Field("id") String id,
                                              @Field("time") long time,
                                              @Field("language") String language);

    /**
     * Wrapped in ResponseDTOFull rather than ResponseDTO, with a ConfirmSms payload.
     */
    @FormUrlEncoded
    @POST("account/register-service")
    Call<ResponseDTOFull<ConfirmSms> > registerPackage(@Header("Authorization") String auth,
                                                       @Field("package_id") String packageId,
                                                       @Field("content_type") String contentType,
                                                       @Field("content_name") String contentName,
            @Field("language") String language);

    @FormUrlEncoded
    @POST("account/unregister-service")
    Call<ResponseDTO<Object>> unregisterPackage(@Header("Authorization") String auth,
                                                @Field("package_id") String packageId,
                                                @Field("language") String language);

    @FormUrlEncoded
    @POST("auth/change-password")
    Call<ResponseDTO<Object>> changePassword(@Header("Authorization") String auth,
                                             @Field("password") String password,
                                             @Field("new_password") String newPassword,
                                             @Field("repeat_password") String repeatPassword,
                                             @Field("captcha") String captcha,
                                             @Field("language") String language);


    /**
     * The position goes out under the one-letter query key p, and the body is parsed straight into
     * HomeBox.
     */
    @GET("collection/get-by-position")
    Call<HomeBox> fetchCollectionByPosition(@Header("Authorization") String auth,
                                            @Query("p") int position,
                                            @Query("language") String language);

    @GET("film/odd-film")
    Call<HomeBox> getOddHomeBox(@Header("Authorization") String auth,
                                @Query("language") String language);

    /**
     * Uses its own HomeBoxSeries type, unlike the other film home calls that return HomeBox.
     */
    @GET("film/series-film")
    Call<HomeBoxSeries> getSeriesHomeBox(@Header("Authorization") String auth,
                                         @Query("language") String language);


    /**
     * Takes language before id, the reverse of most methods here, so positional arguments must
     * follow this signature.
     */
    @GET("playlist/get-list-season")
    Call<Season> getListSeason(@Header("Authorization") String auth,
                               @Query("language") String language,
                               @Query("id") String id);

    /**
     * Same argument order as getListSeason, but parsed as ListSeason.
     */
    @GET("playlist/get-film-detail")
    Call<ListSeason> getFilmSeason(@Header("Authorization") String auth,
                                   @Query("language") String language,
                                   @Query("id") String id);


    /**
     * Sent without an Authorization header; only the phone number and language go in the query.
     */
    @GET("default/get-otp")
    Call<ResponseDTO<List<NoDataDTO>>> getOTP(@Query("msisdn") String msisdn,
            @Query("language") String language);

    /**
     * Same path as getListNotify, but reactive and without a language parameter.
     */
    @GET("default/get-list-notify")
    Single<ResponseDTO<List<Notification>>> getListNotification(@Header("Authorization") String auth);

    @GET("default/get-list-notify")
    Call<ResponseDTO<List<Notification>>> getListNotify(@Header("Authorization") String auth,
                                                        @Query("language") String language);

    @FormUrlEncoded
    @POST("auth/push-otp")
    Call<ResponseDTO<Object>> pushOtp(@Header("Authorization") String auth,
                                      @Field("msisdn") String msisdn,
                                      @Field("language") String language);

    /**
     * Same path as changePassword, with otp sent in place of the current password field.
     */
    @FormUrlEncoded
    @POST("auth/change-password")
    Call<ResponseDTO<Object>> changePasswordByOTP(@Header("Authorization") String auth,
                                                  @Field("otp") String otp,
                                                  @Field("new_password") String newPassword,
                                                  @Field("repeat_password") String repeatPassword,
                                                  @Field("captcha") String captcha,
                                                  @Field("language") String language);

    @FormUrlEncoded
    @POST("account/register-promotion-app")
    Call<ResponseDTO<JsonElement>> registerPromotionMonthFree(@Header("Authorization") String auth,
                                                              @Field("language") String language);

    /**
     * Same path as loadMoreContent, but sent without Authorization and parsed as UpdatedFilmDTO.
     */
    @GET("collection/get-detail")
    Call<ResponseDTO<UpdatedFilmDTO>> getListUpdated(@Query("id") String id,
                                                     @Query("offset") int offset,
                                                     @Query("limit") int limit,
                                                     @Query("language") String language);

    @FormUrlEncoded
    @POST("default/check-new-user")
    Call<ResponseDTO<CheckNewUserModel>> checkNewUser(@Field("phoneNumber") String phoneNumber, @Field("language") String language);

    @GET("default/get-game")
    Call<ResponseDTO<GameInfo>> getGame(@Header("Authorization") String authorization, @Query("language") String language);

    @GET("default/list-package")
    Call<ResponseDTOFull<List<com.seltevo.xemphim.network.dto.Package>>> getPackageData(@Header("Authorization") String token,
                                                                                      @Query("language") String language);
    @FormUrlEncoded
    @POST("default/verify-otp")
    Call<ResponseDTO<OTPVerification>> verifyOTP(@Field("msisdn") String msisdn,
                                                 @Field("code") String code,
                                                 @Field("language") String language);

    @FormUrlEncoded
    @POST("video/trace-kpi")
    Call<ResponseDTO<Object>> sendTrace(@Header("Authorization") String authorization,
                                        @Field("video_id") String video_id,
                                        @Field("duration_buffer") String duration_buffer,
                                        @Field("duration_waiting") String duration_waiting,
                                        @Field("duration_watch") String duration_watch,
                                        @Field("wait_times") String wait_times,
                                        @Field("pause_times") String pause_times,
                                        @Field("seek_times") String seek_times,
                                        @Field("trace_key") String trace_key,
                                        @Field("os_type") String platform);
}
