/*
 * Tests the home-screen widget built by BuilDota2WidgetProvider in a shadow AppWidgetManager.
 * Picasso loads the widget images on its own threads, so its static singleton is cleared before
 * each test, and the test waits after each one until its dispatcher has no pending work. One test
 * checks that each of five shortcuts opens StartingScreenActivity with its screen name and a
 * PendingIntent under its own request code. The other checks that with the random background a tap
 * broadcasts an update that redraws the widget, and that a fixed background leaves the view with
 * no click listener.
 */
package com.ralrilor.android.lite;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.dotahero.builder.R;
import com.ralrilor.android.activities.StartingScreenActivity;
import com.ralrilor.android.utils.Preferences;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

/** The home-screen widget. */
@RunWith(RobolectricTestRunner.class)
public class BuilDota2WidgetProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Picasso is a process-wide singleton: an earlier test's one pushes to that test's widget manager. */
    @Before
    public void freshPicasso() {
        // Clearing the static field makes the next Picasso.with build a new instance for this
        // test's context.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
    }

    /** Picasso pushes the widget images from its own threads: let them land before the widgets go away. */
    @After
    public void letPicassoFinish() throws InterruptedException {
        // The private dispatcher is read by field name through reflection.
        Object dispatcher = ReflectionHelpers.getField(Picasso.with(app), "dispatcher");
        // The loop ends after three quiet polls in a row or after 200 polls (about 10 s of sleep);
        // a busy poll resets the quiet count to 0.
        for (int quiet = 0, i = 0; quiet < 3 && i < 200; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // The dispatcher counts as idle when it has no running hunters and no batched results
            // waiting for delivery.
            boolean idle = ((Map<?, ?>) ReflectionHelpers.getField(dispatcher, "hunterMap")).isEmpty()
                    && ((List<?>) ReflectionHelpers.getField(dispatcher, "batch")).isEmpty();
            quiet = idle ? quiet + 1 : 0;
        }
    }

    /** Each shortcut opens the hub with its screen, under its own request code. */
    @Test
    public void shortcutsOpenTheHubWithTheirScreen() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        View widget = widgets.getViewFor(widgets.createWidget(BuilDota2WidgetProvider.class, R.layout.ralrilor_widget_provider));
        // Each row holds a view id, the expected screen extra (null for the starting screen, which
        // sends none) and the request code.
        Object[][] shortcuts = {{R.id.widget_heroes, "Heropedia", 64}, {R.id.widget_counter_picker_draft, "Counter picker draft", 32},
                {R.id.widget_starting_screen, null, 128}, {R.id.widget_builds, "Builds", 16}, {R.id.widget_add_herobuild, "Hero selection", 8}};
        for (Object[] s : shortcuts) {
            widget.findViewById((Integer) s[0]).performClick();
            Intent open = shadowOf(app).getNextStartedActivity();
            assertEquals(StartingScreenActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(s[1], open.getStringExtra("widget_action_open_screen"));
            // FLAG_NO_CREATE returns only an existing PendingIntent. Intent matching ignores
            // extras, so this finds the one the widget created under that request code.
            PendingIntent pending = PendingIntent.getActivity(app, (Integer) s[2],
                    new Intent(app, StartingScreenActivity.class), PendingIntent.FLAG_NO_CREATE);
            assertEquals(s[1], shadowOf(pending).getSavedIntent().getStringExtra("widget_action_open_screen"));
        }
    }

    /** With the random background a tap asks for an update that redraws the widget; a fixed one ignores taps. */
    @Test
    public void randomBackgroundTapLoadsAnother() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Recreating views on each update gives a redrawn widget a new View object, which the
        // assertNotSame below depends on.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        int id = widgets.createWidget(BuilDota2WidgetProvider.class, R.layout.ralrilor_widget_provider);

        widgets.getViewFor(id).findViewById(R.id.widget_background).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The update request is the last broadcast sent.
        Intent update = sent.get(sent.size() - 1);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        // The ids travel in the "widget_ids" extra and hold only this widget's id.
        assertArrayEquals(new int[]{id}, update.getIntArrayExtra("widget_ids"));
        View shown = widgets.getViewFor(id);
        // The broadcast is delivered to a new provider by hand, since it is only recorded.
        new BuilDota2WidgetProvider().onReceive(app, update);
        assertNotSame(shown, widgets.getViewFor(id));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("widget_background", "dark").commit();
        // Preferences.load rereads the stored values so the provider sees the "dark" background.
        Preferences.load(app);
        new BuilDota2WidgetProvider().onReceive(app, update);
        // performClick returns false when no click listener is set, so after this redraw a tap
        // does nothing.
        assertFalse(widgets.getViewFor(id).findViewById(R.id.widget_background).performClick());
    }
}
