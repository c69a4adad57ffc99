/*
 * Covers two sign-in paths that need no server. One is skipping registration, which sends the user
 * to the starting screen and leaves that screen in place when it opens. The other is a Google
 * sign-in that fails because no network is active. Each test builds LoginActivity afresh and reads
 * the outcome from the started intents and the latest toast.
 */
package com.ralrilor.android.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.preference.PreferenceManager;

import com.dotahero.builder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in beyond the server round trips of LoginWithServerTest: skipping, and failing offline. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void skipRegistrationReturnsToTheHubWhichThenStays() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Two seconds of looper time let the fade finish, so both the image alpha and the view
        // alpha are at full.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the logo fades in
        ImageView logo = login.findViewById(R.id.image_logo);
        assertEquals(255, logo.getImageAlpha());
        assertEquals(1f, logo.getAlpha(), 0f);
        login.findViewById(R.id.button_skip_registration).performClick();
        Intent hub = shadowOf(login).getNextStartedActivity();
        assertEquals(StartingScreenActivity.class.getName(), hub.getComponent().getClassName());
        // The hub learns of the skip through this extra.
        assertTrue(hub.getBooleanExtra("is_registration_skipped", false));
        assertTrue(login.isFinishing());
        // commit writes synchronously, so the hub built next already sees the setting.
        PreferenceManager.getDefaultSharedPreferences(app).edit() // a no-advert day: the launch ad is not shown
                .putInt("no_advert_day", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).commit();
        // The hub is built from the very intent that login sent, extra included.
        Activity started = Robolectric.buildActivity(StartingScreenActivity.class, hub).setup().get();
        assertFalse(started.isFinishing()); // no login redirect this time
        assertNull(shadowOf(started).getNextStartedActivity());
    }

    @Test
    public void failedSignInOfflineSaysNoInternet() {
        // A null active network is how the shadow ConnectivityManager reports being offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.button_google_sign_in).performClick();
        ShadowActivity.IntentForResult google = shadowOf(login).getNextStartedActivityForResult();
        // The result carries an empty intent, the same data that yields the provider error when
        // online. Offline, the connectivity toast is shown instead and login stays open.
        shadowOf(login).receiveResult(google.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
