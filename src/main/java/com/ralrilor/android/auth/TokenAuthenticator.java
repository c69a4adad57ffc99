/*
 * OkHttp authenticator that reacts to an authentication challenge by refreshing the session
 * synchronously through `AuthController`. It then replays the failed request with the new `userId`
 * and `token` query parameters read back from `UserSessionStorage`. Returning null tells OkHttp to
 * stop and deliver the failing response. That happens when the refresh fails, when the stored
 * session is invalid afterwards, or when too many attempts have chained.
 */
package com.ralrilor.android.auth;

import com.ralrilor.android.controllers.AuthController;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import timber.log.Timber;

public class TokenAuthenticator implements Authenticator {

    private final AuthController mAuthController;
    private final UserSessionStorage mUserSessionStorage;

    public TokenAuthenticator(final AuthController authController,
                              final UserSessionStorage userSessionStorage) {
        mAuthController = authController;
        mUserSessionStorage = userSessionStorage;
    }

    @Override
    public Request authenticate(final Route route, final Response response) throws IOException {
        Timber.d("A token has expired. Refreshing expired token.");

        // Give up after several failed attempts.
        if (responseCount(response) > 3) {
            // `responseCount` counts this response plus its predecessors, so a fourth consecutive
            // challenge (count 4 > 3) ends the retries.
            return null;
        }

        // `refreshToken` blocks on a network call, which is acceptable here because OkHttp calls
        // authenticators off the main thread.
        final boolean refreshTokenSuccess = mAuthController.refreshToken();
        if (refreshTokenSuccess) {
            final Request request = response.request();
            final HttpUrl.Builder urlBuilder = request.url().newBuilder();

            // Read after the refresh, which has just saved the new session into this storage.
            final UserSession userSession = mUserSessionStorage.getUserSession();

            if (userSession.isValid()) {
                // `setQueryParameter` replaces any existing values of the same name, so the old
                // token in the URL is overwritten rather than kept alongside the new one.
                urlBuilder.setQueryParameter("userId", String.valueOf(userSession.getUserId()));
                urlBuilder.setQueryParameter("token", userSession.getToken());
                final HttpUrl url = urlBuilder.build();

                final Request.Builder requestBuilder = request.newBuilder();
                requestBuilder.url(url);

                return requestBuilder.build();
            }
        }

        return null;
    }

    /**
     * Walks the `priorResponse` chain. For example, a response with two prior responses yields 1 +
     * 2 = 3.
     */
    private int responseCount(final Response response) {
        Response r = response;
        int result = 1;
        while ((r = r.priorResponse()) != null) {
            result++;
        }

        return result;
    }
}
