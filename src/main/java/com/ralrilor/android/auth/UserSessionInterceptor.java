/*
 * OkHttp interceptor that attaches the stored session's `userId` and `token` as URL query
 * parameters to each request passing through it. If the session is not valid, the request is
 * forwarded with its URL unchanged.
 */
package com.ralrilor.android.auth;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserSessionInterceptor implements Interceptor {

    private final UserSessionStorage mUserSessionStorage;

    public UserSessionInterceptor(final UserSessionStorage userSessionStorage) {
        mUserSessionStorage = userSessionStorage;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        final Request request = chain.request();
        final HttpUrl.Builder urlBuilder = request.url().newBuilder();

        // The session is read per request, so a session saved by login or refresh applies to the
        // next call without rebuilding the client.
        final UserSession userSession = mUserSessionStorage.getUserSession();

        if (userSession.isValid()) {
            // Add user session params to every request.
            urlBuilder.addQueryParameter("userId", String.valueOf(userSession.getUserId()));
            urlBuilder.addQueryParameter("token", userSession.getToken());
        }

        final HttpUrl url = urlBuilder.build();

        final Request.Builder builder = request.newBuilder();
        builder.url(url);
        final Request newRequest = builder.build();

        // Proceeds with the rebuilt request, so later interceptors and the server see the added
        // parameters.
        return chain.proceed(newRequest);
    }
}
