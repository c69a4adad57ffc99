/*
 * Tests for AppRate, the rate prompt shown as a snackbar, whose launch count and clicked flag live
 * in the app_rate_prefs shared preferences. Each test starts with the store package installed.
 * shows runs one check against a fresh root and anchor view, idles two seconds, and reports a
 * prompt when the root has gained a child besides the anchor.
 */
package com.ralrilor.android.apprate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.dotahero.builder.R;
import com.ralrilor.android.activities.NavigationDrawerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rate prompt, and the counting rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class AppRateTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("app_rate_prefs", Context.MODE_PRIVATE);

    @Before
    public void playInstalled() {
        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(play);
    }

    /** The hero browser asks on the 5th launch; Rate opens the store page and ends the prompts. */
    @Test
    public void heroBrowserPromptOpensTheStore() {
        // A stored count of 4 makes this launch the fifth, so the drawer activity's check shows
        // the prompt.
        prefs.edit().putInt("count", 4).commit();
        Activity heroes = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        heroes.findViewById(R.id.snackbar_action).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent opens the app's own package through a market: URI.
        assertEquals("market://details?id=com.dotahero.builder", store.getDataString());
        assertTrue(prefs.getBoolean("clicked", false));
        assertTrue(ShadowLog.getLogsForTag("Answers").toString().contains("rating"));
    }

    /** Shown at the initial count, then when count / initial is a power of two; never after a click. */
    @Test
    public void promptSchedule() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> shownAt = new ArrayList<>();
        for (int launch = 1; launch <= 21; launch++) {
            if (shows(activity)) shownAt.add(launch);
        }
        // Each call adds one to the count. The prompt shows at 5, the initial count, and at 10 and
        // 20 because 10/5 = 2 and 20/5 = 4 are powers of two; 15/5 = 3 is not.
        assertEquals(Arrays.asList(5, 10, 20), shownAt);

        // Count 39 becomes 40, and 40/5 = 8 is a power of two, so only the clicked flag keeps the
        // prompt from showing.
        prefs.edit().putInt("count", 39).putBoolean("clicked", true).commit();
        assertFalse(shows(activity));
    }

    /** No Play store or no network: not even counted. Too fresh an install: counted, not shown;
     *  once old enough, a count past the initial one restarts at it, so the prompt shows at once. */
    @Test
    public void promptGates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        prefs.edit().putInt("count", 4).commit();
        shadowOf(app.getPackageManager()).removePackage("com.android.vending");
        assertFalse(shows(activity));
        playInstalled();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(shows(activity));
        // Neither failed gate raised the count, which is still 4.
        assertEquals(4, prefs.getInt("count", 0));
        shadowOf(cm).setActiveNetworkInfo(online);

        PackageInfo self = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        long installed = self.firstInstallTime;
        // An install time of now makes the install too fresh; the next two calls raise the count
        // to 5 and then 6 without showing the prompt.
        self.firstInstallTime = System.currentTimeMillis();
        assertFalse(shows(activity));
        assertFalse(shows(activity));
        assertEquals(6, prefs.getInt("count", 0));
        self.firstInstallTime = installed;
        assertTrue(shows(activity));
        // Count 6 was past the initial 5, so it was set back to 5, which is why the prompt showed
        // at once.
        assertEquals(5, prefs.getInt("count", 0));
    }

    private static boolean shows(Activity activity) {
        // The anchor sits inside a FrameLayout so the snackbar has a parent to attach to; the root
        // starts with one child.
        FrameLayout root = new FrameLayout(activity);
        View anchor = new View(activity);
        root.addView(anchor);
        AppRate.with(anchor).text(R.string.snackbar_rate_text).installedSince(AppRate.INSTALLED_TIME)
                .initialLaunchCount(5).checkAndShow();
        // Idling two seconds lets delayed show work run before the children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return root.getChildCount() > 1;
    }
}
