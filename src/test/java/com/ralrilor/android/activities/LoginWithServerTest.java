/*
 * Signs in through the Google and Facebook buttons against a BackendServer started for each test.
 * It checks what a successful or failed login leaves behind: the session and user preferences, the
 * started starting screen, the toast and the Facebook token. setUp points the app at the server
 * through the backend.url system property and makes AsyncTask work run inline, so a whole round
 * trip ends within the result delivery. tearDown restores the property, stops the server and
 * clears the static Facebook token.
 */
package com.ralrilor.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dotahero.builder.R;
import com.facebook.AccessToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in through the stand-ins of Google and Facebook and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginWithServerTest {

    private BackendServer mServer;
    private String mOldUrl;
    private LoginActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = BackendServer.start(0);
        // setProperty returns the previous value, which tearDown writes back.
        mOldUrl = System.setProperty("backend.url", mServer.getBaseUrl());
        // Runnable::run executes each AsyncTask on the calling thread, so the server request
        // completes before receiveResult returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        mActivity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.setProperty("backend.url", mOldUrl);
        mServer.stop();
        // The current access token is static, so it is cleared for the next test.
        AccessToken.setCurrentAccessToken(null);
    }

    /** Clicks the button and answers its sign-in request with the given result data. */
    private void signIn(int buttonId, int requestCode, Intent data) {
        mActivity.findViewById(buttonId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(mActivity).getNextStartedActivityForResult();
        // The request code shows which provider started the sign-in: 100 for Google and 200 for
        // Facebook in these tests.
        assertEquals(requestCode, request.requestCode);
        shadowOf(mActivity).receiveResult(request.intent, Activity.RESULT_OK, data);
        // Idling runs whatever the result handler posted, such as the toast or the hub start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertLoggedInAndAtHub() {
        SharedPreferences session = mActivity.getSharedPreferences("user_session", 0);
        long userId = session.getLong("user_id", 0);
        // A positive user_id means a session was stored; 0 is the default when none was.
        assertTrue(userId > 0);
        assertFalse(session.getString("token", "").isEmpty());
        assertFalse(session.getString("refresh_token", "").isEmpty());
        // The stored name is User followed by the id the login returned.
        assertEquals("User " + userId, mActivity.getSharedPreferences("user", 0).getString("user_name", null));
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(StartingScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void googleSignInLogsInAtServerAndOpensHub() {
        signIn(R.id.button_google_sign_in, 100, new Intent().putExtra("id", "g-42").putExtra("idToken", "id-token"));
        assertLoggedInAndAtHub();
    }

    @Test
    public void facebookLoginLogsInAtServerAndOpensHub() {
        signIn(R.id.button_facebook_login, 200, new Intent().putExtra("userId", "fb-7").putExtra("token", "fb-token"));
        assertLoggedInAndAtHub();
    }

    @Test
    public void wrongSignInResultShowsProviderError() {
        String providerError = mActivity.getString(R.string.toast_login_provider_error);
        signIn(R.id.button_google_sign_in, 100, new Intent());
        assertEquals(providerError, ShadowToast.getTextOfLatestToast());
        // Clearing the toasts first keeps the Facebook check from passing on the Google toast.
        ShadowToast.reset();
        signIn(R.id.button_facebook_login, 200, new Intent());
        assertEquals(providerError, ShadowToast.getTextOfLatestToast());
        assertFalse(mActivity.isFinishing());
        assertEquals(0, mActivity.getSharedPreferences("user_session", 0).getLong("user_id", 0));
    }

    @Test
    public void serverRefusalShowsServerErrorAndClearsFacebookSession() {
        // A Facebook token without a user id: the server refuses the login (400).
        signIn(R.id.button_facebook_login, 200, new Intent().putExtra("token", "fb-token"));
        assertEquals(mActivity.getString(R.string.toast_login_server_error), ShadowToast.getTextOfLatestToast());
        // A refused login also drops the Facebook token, so a later attempt starts without it.
        assertNull(AccessToken.getCurrentAccessToken());
        assertFalse(mActivity.isFinishing());
        assertEquals(0, mActivity.getSharedPreferences("user_session", 0).getLong("user_id", 0));
    }
}
