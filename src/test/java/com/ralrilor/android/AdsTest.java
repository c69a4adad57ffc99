package com.ralrilor.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.dotahero.builder.R;
import com.google.android.gms.ads.AdView;
import com.ralrilor.android.activities.NavigationDrawerActivity;
import com.ralrilor.android.activities.StartingScreenActivity;
import com.ralrilor.android.utils.Preferences;
import com.ralrilor.android.utils.analytics.AnswersAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import ru.norberen.ads.InterstitialView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adverts (AdMob and Norberen through their stand-ins; the unlocker is absent). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdsTest.RecordingWebView.class)
public class AdsTest {

    /** Keeps the last WebView that loaded a URL: the Norberen interstitial is held by nothing else. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        static WebView last;
        @RealObject WebView real;

        @Implementation @Override protected void loadUrl(String url) {
            last = real;
            super.loadUrl(url);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** A loaded interstitial shows at once when asked so, otherwise on every fifth request. */
    @Test
    public void interstitialEveryFifthRequest() {
        AdMobInterstitialImpl interstitial = new AdMobInterstitialImpl(app, new AnswersAnalytics());
        Object ad = ReflectionHelpers.getField(interstitial, "mInterstitialAd");
        ReflectionHelpers.setField(ad, "mLoaded", true);
        for (int i = 0; i < 4; i++) {
            interstitial.show(false);
        }
        assertTrue(interstitial.isLoaded());
        interstitial.show(false);
        assertFalse(interstitial.isLoaded());

        ReflectionHelpers.setField(ad, "mLoaded", true);
        interstitial.show(true);
        assertFalse(interstitial.isLoaded());
    }

    /** The unlocker banner holds the slot until an AdMob banner loads; it leads to the unlocker's store page. */
    @Test
    public void unlockerBannerUntilAdLoaded() {
        Activity screen = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        AdView ad = screen.findViewById(R.id.ad_view);
        View unlocker = screen.findViewById(R.id.easy_unlocker_banner);
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(View.VISIBLE, unlocker.getVisibility());

        ad.getAdListener().onAdLoaded();
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(View.GONE, unlocker.getVisibility());

        unlocker.performClick();
        assertEquals("market://details?id=com.agat.unlocker", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** At launch the Norberen page is requested from ads.url; "complete" shows it, a URL alert opens outside. */
    @Test
    public void norberenInterstitialAtLaunch() {
        RecordingWebView.last = null;
        // What a device has and Robolectric leaves null (the ad's query would NPE on them).
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        ShadowBuild.setManufacturer("Google");
        ReflectionHelpers.setField(((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo(), "mTypeName", "MOBILE");
        Activity hub = Robolectric.buildActivity(StartingScreenActivity.class,
                new Intent(app, StartingScreenActivity.class).putExtra("is_registration_skipped", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        WebView page = RecordingWebView.last;
        assertTrue(page instanceof InterstitialView);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(System.getProperty("ads.url") + "device="));
        List<String> keys = new ArrayList<>(Uri.parse(url).getQueryParameterNames());
        keys.removeAll(Arrays.asList("sim_operator_id", "advertising_id", "advertising_tracking_enabled"));
        assertEquals(Arrays.asList("device", "mrgs_device_id", "dpi", "operator_name", "appbuild", "app_lang", "formats",
                "connection_type", "appver", "sim_loc", "lang", "android_id", "wifi", "operator_id", "app",
                "osver", "density", "h", "manufacture", "timezone", "w", "os", "wifi1", "connection", "adman_ver",
                "htmlsupport", "euname", "slot_id", "version"), keys);
        assertEquals("com.dotahero.builder", Uri.parse(url).getQueryParameter("app"));

        shadowOf(page).getWebChromeClient().onJsAlert(page, url, "complete", new JsResult(r -> { }));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ViewGroup) hub.findViewById(android.R.id.content)).indexOfChild(page) >= 0);
        String events = ShadowLog.getLogsForTag("FirebaseAnalytics").toString();
        assertTrue(events, events.contains("action=Loaded") && events.contains("action=Showed") && events.contains("network=ru.norberen.ads"));

        shadowOf(page).getWebChromeClient().onJsAlert(page, url, "http://ad.example/offer", new JsResult(r -> { }));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.getVisibility());
        assertEquals("http://ad.example/offer", shadowOf(hub).getNextStartedActivity().getDataString());
    }

    /** The no-advert day: the first check stores today's day of month; on that day no advert and no banner. */
    @Test
    public void noAdvertDay() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        assertFalse(Preferences.isNoAdvertToday(app));
        assertEquals(today, PreferenceManager.getDefaultSharedPreferences(app).getInt("no_advert_day", -1));
        assertTrue(Preferences.isNoAdvertToday(app));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("no_advert_day", today % 28 + 1).commit();
        assertFalse(Preferences.isNoAdvertToday(app));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("no_advert_day", today).commit();

        Activity screen = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.easy_unlocker_banner).getVisibility());
        assertNull(((AdView) screen.findViewById(R.id.ad_view)).getAdListener());

        RecordingWebView.last = null;
        Robolectric.buildActivity(StartingScreenActivity.class,
                new Intent(app, StartingScreenActivity.class).putExtra("is_registration_skipped", true)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(RecordingWebView.last instanceof InterstitialView);
    }
}
