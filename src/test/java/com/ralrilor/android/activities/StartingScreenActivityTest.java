/*
 * Robolectric tests of StartingScreenActivity as a hub: the splash shown until the counter-picker
 * data is stored, its buttons and recent heroes, forwarding by widget extra or starting-screen
 * setting, the double-Back exit, the changelog on upgrade, and the logged-in label with its user
 * level dialog. launch builds the activity from an intent carrying the registration and widget
 * extras. Tests that override the AsyncTask executor queue background work into a list, and
 * runBackground runs it later, so the screen can be checked before and after. next turns the next
 * started intent into a short name plus its open_screen value.
 */
package com.ralrilor.android.activities;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SyncRequest;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dotahero.builder.R;
import com.ralrilor.android.controllers.HeroKnowledgeController;
import com.ralrilor.android.db.DatabaseHelper;
import com.ralrilor.android.fragments.dialogs.ChangelogDialog;
import com.ralrilor.android.fragments.dialogs.UserLevelDialog;
import com.ralrilor.android.model.Hero;
import com.ralrilor.android.model.HeroKnowledge;
import com.ralrilor.android.utils.LastActions;
import com.ralrilor.android.utils.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 (home hub), 3 (exit), 5 (upgrade changelog) and 23 (user level dialog, from the hub label). */
@RunWith(RobolectricTestRunner.class)
public class StartingScreenActivityTest {

    /** Robolectric lacks ContentResolver.requestSync(SyncRequest), which the logged-in hub calls. */
    @Implements(ContentResolver.class)
    public static class SyncRequests extends ShadowContentResolver {
        @Implementation
        protected static void requestSync(SyncRequest request) {
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Holds the runnables captured by the overridden AsyncTask executor; they stay queued until
     * runBackground runs them.
     */
    private final List<Runnable> background = new ArrayList<>();
    private final ShadowAudioManager audio = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE));

    /**
     * Running both before and after each test closes the DatabaseHelper singleton, so every test
     * opens it afresh.
     */
    @Before
    @After
    public void closeDb() {
        DatabaseHelper.getInstance(app).close();
    }

    private AppCompatActivity launch(String widgetAction, boolean skipped) {
        // Storing today's day of month under no_advert_day is what the inline note ties to no
        // launch ad. The skipped flag chooses between the logged-out and logged-in hub, and a null
        // widget action means no forwarding target.
        prefs.edit().putInt("no_advert_day", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).commit(); // no launch ad
        Intent intent = new Intent(app, StartingScreenActivity.class)
                .putExtra("is_registration_skipped", skipped).putExtra("widget_action_open_screen", widgetAction);
        return Robolectric.buildActivity(StartingScreenActivity.class, intent).setup().get();
    }

    private void runBackground() {
        // Runs the captured tasks on the test thread, then idles the main looper so their
        // callbacks can update the views.
        for (Runnable r : background) r.run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // For example, an intent for NavigationDrawerActivity with open_screen 2 gives
        // "NavigationDrawerActivity 2"; without the extra only the name is returned. Each call
        // takes the intent off the queue, so each click needs exactly one call.
        String name = i.getComponent().getShortClassName().replace("com.ralrilor.android.activities.", "");
        return i.hasExtra("open_screen") ? name + " " + i.getIntExtra("open_screen", -1) : name;
    }

    @Test
    public void hubShowsSplashUntilCpDataStoredThenButtonsLoginLabelAndRecentHeroes() {
        // The executor only queues the work, so the splash stays visible until runBackground.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        Activity hub = launch(null, true);
        View splash = hub.findViewById(R.id.splash_screen);
        assertEquals(View.VISIBLE, splash.getVisibility());
        runBackground();
        assertEquals(View.GONE, splash.getVisibility());
        assertFalse(Preferences.isCounterPickerDataDbStoringNotDone());

        RecyclerView recent = hub.findViewById(R.id.recycler_view);
        // The first recent row starts the hero page for a result, with request code 1000 and the
        // hero serialized under "hero".
        assertEquals(3, recent.getAdapter().getItemCount());
        recent.getChildAt(0).performClick();
        ShadowActivity.IntentForResult heropedia = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(1000, heropedia.requestCode);
        assertEquals("sven", ((Hero) heropedia.intent.getSerializableExtra("hero")).alias);

        assertEquals("Sign in", ((TextView) hub.findViewById(R.id.button_user_login)).getText().toString());
        List<String> started = new ArrayList<>();
        // next is called after every click, so the list pairs each button with the screen it
        // starts, in this order.
        for (int id : new int[]{R.id.open_heroes, R.id.open_builds, R.id.open_counter_picker, R.id.new_feature,
                R.id.button_about, R.id.button_settings, R.id.button_user_login}) {
            hub.findViewById(id).performClick();
            started.add(next(hub));
        }
        assertEquals(Arrays.asList("NavigationDrawerActivity 0", "NavigationDrawerActivity 1",
                "NavigationDrawerActivity 2", "NavigationDrawerActivity 5", "AboutActivity",
                "SettingsActivity", "LoginActivity"), started);
    }

    @Test
    public void hubForwardsByWidgetExtraOrStartingScreenSetting() {
        // Version code 172 and the import flag set to true keep the changelog and the import out
        // of the way, so only forwarding is observed.
        prefs.edit().putInt("last_known_version_code", 172).putBoolean("counter_picker_data_db_storing", true).commit();
        List<String> started = new ArrayList<>();
        // Each action launches a fresh hub; two of the actions map to activities that get no
        // open_screen extra.
        for (String action : new String[]{"Heropedia", "Builds", "Counter picker draft", "Hero selection"}) {
            started.add(next(launch(action, true)));
        }
        // With no widget extra the starting screen setting decides, and draft_trainer forwards to
        // the drawer at screen 3.
        prefs.edit().putString(app.getString(R.string.pref_key_starting_screen), "draft_trainer").commit();
        Preferences.load(app);
        started.add(next(launch(null, true)));
        assertEquals(Arrays.asList("NavigationDrawerActivity 0", "NavigationDrawerActivity 1",
                "DraftActivity", "AddBuildActivity", "NavigationDrawerActivity 3"), started);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        prefs.edit().putBoolean(app.getString(R.string.pref_key_navigation_sounds), true).commit();
        Preferences.load(app);
        Activity hub = launch(null, true);
        // Keeps the focus request from the enter sound; a different object after Back shows that
        // another sound played.
        Object enterSound = audio.getLastAudioFocusRequest();
        hub.onBackPressed();
        assertNotSame(enterSound, audio.getLastAudioFocusRequest()); // confirm_exit
        assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(hub.isFinishing());
        // 2.1 seconds pass, so the first press's two-second window has lapsed; the next press
        // opens a new window and only the press after it exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        hub.onBackPressed();
        assertFalse(hub.isFinishing());
        hub.onBackPressed();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void versionBelow172ShowsChangelogAndReimportsCpData() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // Even with the import flag set to true, version code 171 brings up both the changelog and
        // a new import.
        prefs.edit().putInt("last_known_version_code", 171).putBoolean("counter_picker_data_db_storing", true).commit();
        Activity hub = launch(null, true);
        Dialog changelog = ((android.app.DialogFragment) hub.getFragmentManager().findFragmentByTag(ChangelogDialog.TAG)).getDialog();
        assertEquals("file:///android_asset/changelog/changelog-en.html",
                shadowOf((WebView) changelog.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The stored version code is already 172 before the background work runs, so the second
        // launch shows neither the changelog nor the splash.
        assertEquals(172, prefs.getInt("last_known_version_code", 0));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.splash_screen).getVisibility());
        runBackground();
        assertFalse(Preferences.isCounterPickerDataDbStoringNotDone());
        // The counter-picker table is only filled after runBackground; the count checked is its
        // row total.
        assertEquals(24, DatabaseHelper.getInstance(app).getHeroCpDao().countOf());

        Activity again = launch(null, true);
        assertNull(again.getFragmentManager().findFragmentByTag(ChangelogDialog.TAG));
        assertEquals(View.GONE, again.findViewById(R.id.splash_screen).getVisibility());
    }

    @Test
    @Config(shadows = SyncRequests.class)
    public void loggedInLabelShowsNameAndLevelAndOpensUserLevelDialog() {
        // Running AsyncTask work inline makes the tasks started by login and launch finish without
        // runBackground.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        NavigationDrawerActivityTest.logIn(app);
        prefs.edit().putBoolean(app.getString(R.string.pref_key_level_up_sounds), true).commit();
        Preferences.load(app);
        HeroKnowledge[] known = {new HeroKnowledge("axe"), new HeroKnowledge("sven"), new HeroKnowledge("lion")};
        for (HeroKnowledge k : known) {
            k.setSkills(true); k.setCompare(true); k.setRecommended(true);
            // The first two heroes get all six flags and the third gets three; the inline note
            // gives the points these are worth.
            k.setBiography(k != known[2]); k.setAddBuild(k != known[2]); k.setStartDraft(k != known[2]);
        } // 100 + 100 + 50 = 250 points: just level 2
        for (HeroKnowledge k : known) new HeroKnowledgeController(app).saveHeroKnowledge(k);
        AppCompatActivity hub = launch(null, false);
        TextView label = hub.findViewById(R.id.button_user_login);
        assertEquals("Bob / Level 2", label.getText().toString());
        Object before = audio.getLastAudioFocusRequest();
        label.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) hub.getSupportFragmentManager().findFragmentByTag(UserLevelDialog.TAG)).getDialog();
        assertEquals("Level 2", ((TextView) dialog.findViewById(R.id.user_level)).getText().toString());
        assertEquals("Knowledge points: 250", ((TextView) dialog.findViewById(R.id.total_knowledge_points)).getText().toString());
        // With 250 points at level 2, the dialog shows 200 as the points still needed.
        assertEquals("Points to next level: 200", ((TextView) dialog.findViewById(R.id.points_to_next_level)).getText().toString());
        // Level-up sounds were enabled above, so a new focus request means that opening the dialog
        // played a sound.
        assertNotSame(before, audio.getLastAudioFocusRequest()); // a level-up sound
    }

    @Test
    public void lastVisitedHeroesKeepThreeSlotsDroppingTheOldest() {
        LastActions.updateLastVisitedHeroAliases(app, "axe");
        LastActions.updateLastVisitedHeroAliases(app, "phantom_assassin");
        // Two updates still leave exactly three aliases, one of which was stored before these
        // calls.
        assertEquals(Arrays.asList("phantom_assassin", "grimstroke", "axe"), LastActions.getLastVisitedHeroAliases(app));
    }
}
