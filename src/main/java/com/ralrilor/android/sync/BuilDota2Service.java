/*
 * Declares the Retrofit endpoints for hero builds and the public chat. Each method returns a Call
 * that sends nothing until it is executed, and the raw ResponseBody is left for the caller to
 * parse, for builds through ResponseBodyJsonParser.
 */
package com.ralrilor.android.sync;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BuilDota2Service {

    /**
     * Both ids travel as URL query parameters, not in a form body.
     */
    @POST("builds/collect")
    Call<ResponseBody> addHeroBuildToFavorite(@Query("buildId") String serverId,
                                              @Query("userIdFrom") long authorId);

    @POST("builds/deleteCollected")
    Call<ResponseBody> removeHeroBuildFromFavorite(@Query("buildId") String serverId);

    /**
     * The cursor is the "text" value from a previous parseHeroBuilds result; Retrofit leaves a
     * null cursor or timestamp out of the URL.
     */
    @GET("builds/getBuilds")
    Call<ResponseBody> getHeroBuilds(@Query("page") String pageCursor,
                                     @Query("timestamp") Long lastModified);

    /**
     * Expects the JSON array of build objects built by
     * RequestBodyConverter.convertHeroBuildsForCreateRequest.
     */
    @POST("builds/addBuilds")
    Call<ResponseBody> createHeroBuilds(@Body RequestBody builds);

    /**
     * Expects the JSON array of server ids built by convertHeroBuildsForDeleteRequest.
     */
    @POST("builds/deleteBuilds")
    Call<ResponseBody> deleteHeroBuilds(@Body RequestBody serverIds);

    /**
     * The public chat, oldest message first: {"data":[{"content", "isPhoto", "userName",
     * "userLevel", "userPhoto", "sendTimeMillis"}, …]}.
     */
    @GET("chat/getMessages")
    Call<ResponseBody> getChatMessages();

    /**
     * The server adds the sender's name and photo and the send time.
     */
    @FormUrlEncoded
    @POST("chat/sendMessage")
    Call<ResponseBody> sendChatMessage(@Field("content") String content,
                                       @Field("userLevel") int userLevel);
}
