package com.ralrilor.android.sync;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * These endpoints send form-encoded fields and return raw bodies for ResponseBodyJsonParser. login
 * takes socialId before socialProvider, which differs from the order in its docs, so callers must
 * pass the arguments in the declared order.
 */
public interface BuilDota2AuthService {

    /**
     * Refresh a user session token.
     *
     * @param userId       A user id.
     * @param refreshToken The latest user session's refresh token.
     * @return A retrofit {@link Call}, which, when executed, sends a request
     * that will return a server response.
     */
    @FormUrlEncoded
    @POST("auth/refresh")
    Call<ResponseBody> refreshToken(@Field("userId") String userId,
                                    @Field("refreshToken") String refreshToken);

    /**
     * @param socialProvider A social provider name.
     * @param socialId       A social id.
     * @param accessToken    A social access token.
     * @return A retrofit {@link Call}, which, when executed, sends a request
     * that will return a server response.
     */
    @FormUrlEncoded
    @POST("auth/login")
    Call<ResponseBody> login(@Field("socialId") String socialId,
                             @Field("socialProvider") String socialProvider,
                             @Field("accessToken") String accessToken);
}
