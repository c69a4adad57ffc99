/*
 * Tests the 401 handling of the app's API client against a local BackendServer. setUp starts the
 * server, points the backend.url system property at it, builds a SyncAdapter and reads its private
 * API service and session storage by reflection; tearDown puts the property back and stops the
 * server. Each test logs in directly at the server with a chosen token lifetime, stores the
 * session, and then walks the priorResponse chain of a call to count attempts.
 */
package com.ralrilor.android.auth;

import com.ralrilor.android.sync.BuilDota2Service;
import com.ralrilor.android.sync.ResponseBodyJsonParser;
import com.ralrilor.android.sync.SyncAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main client's 401 handling: TokenAuthenticator with AuthController.refreshToken and the server. */
@RunWith(RobolectricTestRunner.class)
public class TokenAuthenticatorTest {

    private BackendServer mServer;
    private String mOldUrl;
    private BuilDota2Service mApi;
    private UserSessionStorage mStorage;

    @Before
    public void setUp() throws Exception {
        mServer = BackendServer.start(0);
        // The previous value is kept so tearDown can put it back after the test.
        mOldUrl = System.setProperty("backend.url", mServer.getBaseUrl());
        // The app's own client and session storage, as the component injects them.
        SyncAdapter adapter = new SyncAdapter(RuntimeEnvironment.getApplication(), true);
        // The private fields are read by name, so renaming them in SyncAdapter breaks these tests.
        mApi = (BuilDota2Service) field(adapter, "mApiService");
        mStorage = (UserSessionStorage) field(adapter, "mUserSessionStorage");
    }

    @After
    public void tearDown() {
        System.setProperty("backend.url", mOldUrl);
        mServer.stop();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Logs in at the server directly, as another client would; returns the server's answer. */
    public static String loginJson(BackendServer server) throws Exception {
        // Sends fixed form fields and returns the raw session JSON from the response body.
        return new OkHttpClient().newCall(new Request.Builder().url(server.getBaseUrl() + "auth/login")
                .post(new FormBody.Builder().add("socialId", "g-1").add("socialProvider", "google")
                        .add("accessToken", "t").build()).build()).execute().body().string();
    }

    private UserSession login() throws Exception {
        return new ResponseBodyJsonParser().parseUserSession(loginJson(mServer));
    }

    private static int chainLength(okhttp3.Response response) {
        int n = 0;
        // Counts the final response plus every earlier response it replaced, so 2 means exactly
        // one retry.
        for (okhttp3.Response r = response; r != null; r = r.priorResponse()) {
            n++;
        }
        return n;
    }

    @Test
    public void expiredTokenIsRefreshedOnceAndRequestRetried() throws Exception {
        // Lifetime 0 makes the issued token already expired; 3600 is restored before the call so
        // the refresh returns a usable token.
        mServer.setTokenLifetime(0);
        UserSession expired = login();
        mServer.setTokenLifetime(3600);
        mStorage.saveUserSession(expired);

        Response<ResponseBody> response = mApi.getHeroBuilds(null, 0L).execute();

        assertEquals(200, response.code());
        assertEquals(401, response.raw().priorResponse().code());
        // A chain of two, the 401 and the retried 200, shows that the refresh ran once.
        assertEquals(2, chainLength(response.raw()));
        UserSession refreshed = mStorage.getUserSession();
        assertEquals(expired.getUserId(), refreshed.getUserId());
        assertNotEquals(expired.getToken(), refreshed.getToken());
        // The retried URL carries a single token parameter, and it is the new token.
        assertEquals(1, response.raw().request().url().queryParameterValues("token").size());
        assertEquals(refreshed.getToken(), response.raw().request().url().queryParameter("token"));
    }

    @Test
    public void refusedRefreshOrStillExpiredTokenEndsIn401WithoutLoop() throws Exception {
        mServer.setTokenLifetime(0);
        UserSession expired = login();
        // Keeps the user id and token but uses a refresh token the server refuses.
        UserSession wrongRefresh = new UserSession(expired.getUserId(), expired.getToken(), "wrong", 0);
        mStorage.saveUserSession(wrongRefresh);

        Response<ResponseBody> response = mApi.getHeroBuilds(null, 0L).execute();
        assertEquals(401, response.code());
        // There is no prior response: the authenticator gave up without retrying, and the stored
        // session is unchanged.
        assertNull(response.raw().priorResponse());
        assertEquals(wrongRefresh, mStorage.getUserSession());

        // Each refresh succeeds but gives a token that has already expired: three tries, then 401.
        mStorage.saveUserSession(expired);
        // The lifetime is still 0, so each refreshed token has already expired when it is used.
        response = mApi.getHeroBuilds(null, 0L).execute();
        assertEquals(401, response.code());
        // Four responses, the first 401 and three retried 401s, so retries stop instead of
        // looping.
        assertEquals(4, chainLength(response.raw()));
        // The session left in storage is the last refreshed one, and isValid reports true for it.
        assertTrue(mStorage.getUserSession().isValid());
    }
}
