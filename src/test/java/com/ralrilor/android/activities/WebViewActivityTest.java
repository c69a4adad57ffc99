/*
 * Robolectric tests of WebViewActivity: News opened from NavigationDrawerActivity's drawer, the
 * WebViewClient's routing of links, and the empty view when offline. The news test captures the
 * intent the drawer starts and launches the page with it; the other tests launch through
 * getStartingIntent with the INFO URL. offline clears the active network so connectivity checks
 * find none.
 */
package com.ralrilor.android.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dotahero.builder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News and Info in WebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Passed as-is to getStartingIntent; the activity titles a page opened this way as Info.
     */
    private static final String INFO = "http://guides-backend.example/mobile-info/info-%s.jsp";

    /** The drawer's News opens the language page titled and tracked as News. */
    @Test
    public void drawerNewsOpensTheNewsPage() {
        NavigationDrawerActivity drawer = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        DrawerLayout layout = drawer.findViewById(R.id.drawer_layout);
        // The drawer opens and closes without animation. The news intent is read only after the
        // close and a looper idle, so work done on close is included.
        layout.openDrawer(GravityCompat.START, false);
        ((NavigationView) drawer.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.item_news, 0);
        layout.closeDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent news = shadowOf(drawer).getNextStartedActivity();

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, news).setup().get();
        assertEquals(page.getString(R.string.nav_drawer_news), page.getSupportActionBar().getTitle().toString());
        // The expected URL ends with the lang string resource, so it follows the resources of the
        // current locale.
        assertEquals("http://guides-backend.example/news/" + page.getString(R.string.lang),
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // Checks that the logged event under this tag names News as its content.
        assertTrue(ShadowLog.getLogsForTag("Answers").toString().contains("contentName=News"));
    }

    /** Web links and mailto: leave the WebView; offline, a navigation shows the empty view instead. */
    @Test
    public void linksOpenOutsideAndMailtoGoesToEmail() {
        Context app = RuntimeEnvironment.getApplication();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.getStartingIntent(app, INFO)).setup().get();
        WebView web = page.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertEquals(page.getString(R.string.nav_drawer_info), page.getSupportActionBar().getTitle().toString());

        // A true return means the client handled the URL itself: a web link leaves the WebView as
        // an ACTION_VIEW intent with the same data.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://dota2.example/patch"));
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://dota2.example/patch", view.getDataString());

        // The mailto query is split into recipient, subject and body for an ACTION_SENDTO intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:dev@example.com?subject=Hi&body=Text"));
        Intent mail = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"dev@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Text", mail.getStringExtra(Intent.EXTRA_TEXT));

        // A file URL returns false, so the WebView loads it in place and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(web, "file:///android_asset/page.html"));
        assertNull(shadowOf(page).getNextStartedActivity());

        offline();
        // Offline, the link is still consumed but nothing starts; the empty view takes the
        // WebView's place.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://dota2.example/other"));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
    }

    /** Offline at start: only the empty view, nothing loaded. */
    @Test
    public void offlineShowsTheEmptyView() {
        offline();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.getStartingIntent(RuntimeEnvironment.getApplication(), INFO)).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.webview).getVisibility());
        // A null last URL shows that loadUrl was never called.
        assertNull(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    private static void offline() {
        // With null set, getActiveNetworkInfo reports no network for the whole application
        // context.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
