/*
 * Exchanges a Google or Facebook credential for a server session, and refreshes that session
 * synchronously when asked. Both login methods store the caller's analytics and context, then
 * start a `SendTokenToServer` task with user ID, provider and token. That task posts the login
 * request, parses the JSON into a session and a user, and saves both. It then broadcasts success
 * or error on the main thread. `refreshToken` follows the same parse-and-save path with the stored
 * refresh token, and `TokenAuthenticator` relies on the saved session afterwards. Analytics
 * tracking only happens once a login method has supplied analytics and context.
 */
package com.ralrilor.android.controllers;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.ralrilor.android.auth.User;
import com.ralrilor.android.auth.UserSession;
import com.ralrilor.android.auth.UserSessionStorage;
import com.ralrilor.android.auth.UserStorage;
import com.ralrilor.android.sync.BuilDota2AuthService;
import com.ralrilor.android.sync.ResponseBodyJsonParser;
import com.ralrilor.android.sync.SocialProvider;
import com.ralrilor.android.utils.analytics.Analytics;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Response;

import timber.log.Timber;

public class AuthController {

    private final BuilDota2AuthService mAuthApiService;
    private final ResponseBodyJsonParser mResponseBodyParser;
    private final UserSessionStorage mUserSessionStorage;
    private final UserStorage mUserStorage;
    private final LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Both fields are set only by the login methods and stay null before the first login, in which
     * case tracking is silently skipped. `refreshToken` reuses whatever the latest login supplied.
     */
    private Analytics mAnalytics;
    private Context mContext;

    public AuthController(final BuilDota2AuthService authApiService,
                          final ResponseBodyJsonParser responseBodyParser,
                          final UserSessionStorage userSessionStorage,
                          final UserStorage userStorage,
                          final LocalBroadcastManager localBroadcastManager) {
        mAuthApiService = authApiService;
        mResponseBodyParser = responseBodyParser;
        mUserSessionStorage = userSessionStorage;
        mUserStorage = userStorage;
        mLocalBroadcastManager = localBroadcastManager;
    }

    /**
     * Send Google sign in data to the server to create current user session.
     * @param acct Google Sign in account.
     */
    public void loginWithGoogle(final GoogleSignInAccount acct, final Analytics analytics, final Context context) {
        mAnalytics = analytics;
        mContext = context;

        final SendTokenToServer tokenAsyncTask = new SendTokenToServer();
        // Argument order (user ID, provider, token) must match the indices read in
        // `doInBackground`.
        tokenAsyncTask.execute(acct.getId(), SocialProvider.GOOGLE.getValue(), acct.getIdToken());
    }

    /**
     * Send Facebook sign in data to the server to create current user session.
     * @param accessToken Facebook access token
     */
    public void loginWithFacebook(final AccessToken accessToken, final Analytics analytics, final Context context) {
        mAnalytics = analytics;
        mContext = context;

        final String userId = accessToken.getUserId();
        final String token = accessToken.getToken();
        final SendTokenToServer tokenAsyncTask = new SendTokenToServer();
        // Facebook's user ID and access token take the same three positions as in the Google path.
        tokenAsyncTask.execute(userId, SocialProvider.FACEBOOK.getValue(), token);
    }

    /**
     * Synchronously refresh a token from server.
     * @return status.
     */
    public boolean refreshToken() {

        // Runs the HTTP call with `execute()` on the caller's thread, so it must not be called
        // from the main thread. It returns true only when the server returns a valid new session
        // that has been saved.
        try {
            // Retrieve the current user session.
            final UserSession userSession = mUserSessionStorage.getUserSession();
            // An invalid stored session has no usable refresh token, so no request is made and the
            // method falls through to the failure path.
            if (userSession.isValid()) {
                final String userId = String.valueOf(userSession.getUserId());
                final String refreshToken = userSession.getRefreshToken();
                Response<ResponseBody> response = mAuthApiService.refreshToken(userId, refreshToken).execute();
                if (response.isSuccessful()) {
                    // The body is read once into `json`, because both the session and the user are
                    // parsed from the same text.
                    final String json = response.body().string();
                    final UserSession userSessionNew = mResponseBodyParser.parseUserSession(json);
                    if (userSessionNew.isValid()) {
                        // Persist refreshed user session.
                        mUserSessionStorage.saveUserSession(userSessionNew);

                        // Save other parts of user.
                        final User user = mResponseBodyParser.parseUser(json);
                        // The session is saved before the user, so `TokenAuthenticator` reading
                        // storage right after this method returns sees the new token.
                        mUserStorage.saveUser(user);

                        Timber.d("Token refresh succeeded.");

                        // The provider is left empty because a refresh is not tied to a sign-in
                        // provider.
                        trackAuthControllerAction(userId, "", "Token refresh succeeded.");

                        return true;
                    } else {
                        Timber.w("A user session is not valid: %s.", userSessionNew.toString());

                        trackAuthControllerAction(userId, "", "Token refresh failed.");
                    }

                } else {
                    Timber.w("Server response is unsuccessful. Response code: " + response.code());
                }
            } else {
                Timber.w("Cannot refresh a token. A current user session is not valid: %s.", userSession.toString());
            }
        } catch (JSONException e) {
            Timber.e(e, "Cannot parse a refresh token server response.");
        } catch (IOException e) {
            Timber.e(e, "Cannot fetch a refresh token from the server.");
        }

        // Every failure path reaches this line, including the invalid-new-session case already
        // tracked above. The user ID is blank here because it is out of scope outside the try
        // block.
        trackAuthControllerAction("", "", "Token refresh failed.");

        // A false result makes `TokenAuthenticator` give up on the request.
        return false;
    }

    private void trackAuthControllerAction(final String userId,
                                           final String provider,
                                           final String message) {
        // Both must be present, because the analytics call needs a context.
        if (mAnalytics != null && mContext != null) {
            mAnalytics.trackAuthControllerAction(mContext, userId, provider, message);
        }
    }

    private void notifyLoginSuccess() {
        // Sent through `LocalBroadcastManager`, so only receivers registered with it in this
        // process receive the login result.
        final Intent broadcastIntent = new Intent("com.dotahero.builder.ACTION_LOGIN_SUCCESS");
        mLocalBroadcastManager.sendBroadcast(broadcastIntent);
    }

    private void notifyLoginError() {
        final Intent broadcastIntent = new Intent("com.dotahero.builder.ACTION_LOGIN_ERROR");
        mLocalBroadcastManager.sendBroadcast(broadcastIntent);
    }

    /**
     * Takes three string arguments and produces a Boolean that `onPostExecute` turns into a
     * success or error broadcast.
     */
    private class SendTokenToServer extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... args) {
            final String userId = args[0];
            final String provider = args[1];
            final String token = args[2];

            trackAuthControllerAction(userId, provider, "Initialize");

            try {
                // Synchronous `execute()` is acceptable because `doInBackground` runs on a worker
                // thread.
                Response<ResponseBody> response = mAuthApiService.login(userId, provider, token).execute();
                if (response.isSuccessful()) {
                    Timber.d("A token successfully sent to the server.");

                    trackAuthControllerAction(userId, provider, "A token successfully sent to the server.");

                    final String json = response.body().string();
                    final UserSession userSession = mResponseBodyParser.parseUserSession(json);

                    // A successful HTTP response still counts as a failure when the parsed session
                    // is not valid. In that case nothing is saved and false is returned.
                    if (userSession.isValid()) {
                        // Persist current user session.
                        mUserSessionStorage.saveUserSession(userSession);

                        // Save other parts of user.
                        final User user = mResponseBodyParser.parseUser(json);
                        mUserStorage.saveUser(user);

                        trackAuthControllerAction(userId, provider, "Authorization completely succeeded.");

                        return true;
                    }

                    Timber.w("SNV.", userSession.toString());
                    trackAuthControllerAction(userId, provider, "SNV." + userSession.toString());
                } else {
                    Timber.w("RU.", response.code());
                    trackAuthControllerAction(userId, provider, "RU." + response.code());
                }
            } catch (JSONException e) {
                Timber.e(e, "CPTR.");
                trackAuthControllerAction(userId, provider, "CPTR." + e);
            } catch (IOException e) {
                Timber.e(e, "CSTS.");
                trackAuthControllerAction(userId, provider, "CSTS." + e);
            }

            // Every path that does not save a valid session ends here, including parse and network
            // exceptions, and leads to the error broadcast.
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Runs on the main thread. `doInBackground` returns only true or false, so unboxing
            // cannot meet null.
            if (success) {
                notifyLoginSuccess();
            } else {
                notifyLoginError();
            }
        }
    }

}
