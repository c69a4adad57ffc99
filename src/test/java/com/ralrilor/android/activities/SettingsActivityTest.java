/*
 * Robolectric tests that drive SettingsActivity by clicking its preference rows and list dialogs,
 * then check the static Preferences snapshot, the broadcasts sent by the app and the audio focus
 * requests made by MediaPlayerManager. click finds a row by comparing each adapter item with
 * findPreference, and choose builds on it by picking an item in the latest AlertDialog. Both idle
 * the main looper so posted work finishes before the assertions run. widgetUpdates narrows the
 * recorded broadcasts to widget update intents.
 */
package com.ralrilor.android.activities;

import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dotahero.builder.R;
import com.ralrilor.android.utils.MediaPlayerManager;
import com.ralrilor.android.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (and a settings change is recorded). */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Choosing in a list reloads Preferences; only the widget background refreshes the widgets. */
    @Test
    public void listChoicesReloadPreferencesAndWidgetBackgroundRefreshesWidgets() {
        // setup() drives the activity through create, start and resume, so the preference list and
        // its adapter exist before any click.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        choose(settings, "starting_screen", 1);
        assertEquals("heroes", Preferences.getStartingScreen());
        // Changing the starting screen must not broadcast a widget update, so the filtered
        // broadcast list is still empty here.
        assertTrue(widgetUpdates().isEmpty());

        choose(settings, "widget_background", 1);
        assertEquals("dark", Preferences.getWidgetBackgroundImageName());
        // There is exactly one update broadcast after the background change, and it carries the
        // widget id array extra.
        assertEquals(1, widgetUpdates().size());
        assertNotNull(widgetUpdates().get(0).getIntArrayExtra("widget_ids"));

        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        // Only the newest entry under this log tag is checked, so events logged by the first
        // choice do not affect the result.
        assertEquals("settings_action settings_key=widget_background", events.get(events.size() - 1).msg);
    }

    /** A sound toggle takes effect at once: the navigation sound then asks for audio focus. */
    @Test
    public void soundToggleTakesEffect() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        new MediaPlayerManager(app).playNavigationSound("confirm_exit");
        // Before the toggle, no focus request is recorded, which means the sound did not play with
        // the default setting.
        assertNull(shadowOf(audio).getLastAudioFocusRequest());

        click(settings, "navigation_sounds");
        new MediaPlayerManager(app).playNavigationSound("confirm_exit");
        assertNotNull(shadowOf(audio).getLastAudioFocusRequest());
    }

    /** A sound keeps the audio focus it was granted while it plays. */
    @Test
    public void soundKeepsItsAudioFocus() {
        // commit() writes synchronously and Preferences.load re-reads the values, so the
        // MediaPlayerManager created next sees sounds enabled.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_navigation_sounds), true).commit();
        Preferences.load(app);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Every data source reports a 1000 ms duration and no preparation delay, so the sound is
        // still playing when focus is checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        new MediaPlayerManager(app).playNavigationSound("confirm_exit");
        assertNotNull(shadowOf(audio).getLastAudioFocusRequest());
        // No focus listener has been abandoned, so the focus the sound was granted is still held.
        assertNull(shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    /**
     * The match is by reference against findPreference, so the key must belong to a row in the
     * top-level list; an unknown key fails with an AssertionError instead of passing silently.
     */
    static void click(PreferenceActivity activity, String key) {
        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == activity.findPreference(key)) {
                list.performItemClick(null, i, adapter.getItemId(i));
                // Idling runs the work the click posted, such as showing a dialog, before the
                // caller continues.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    private static void choose(PreferenceActivity activity, String key, int item) {
        click(activity, key);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Intent> widgetUpdates() {
        List<Intent> all = shadowOf(app).getBroadcastIntents();
        // Drops every recorded intent whose action is not the widget update action, so only those
        // intents are counted.
        all.removeIf(i -> !AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(i.getAction()));
        return all;
    }
}
