/*
 * Checks that HeroCpController imports the bundled counter-picker JSON into the database and keeps
 * relation edits. Before each test AsyncTasks are made to run inline, the shared DatabaseHelper is
 * closed and the English data is imported. Each test then builds fresh controllers for a language
 * and reads heroes by alias, so every assertion reads what was stored rather than a controller's
 * earlier state.
 */
package com.ralrilor.android.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.ralrilor.android.model.HeroCp;
import com.ralrilor.android.model.HeroTextTuple;
import com.ralrilor.android.parsers.HeroCpJsonParser;
import com.ralrilor.android.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Counter-picker data: JSON → database import, relation edits, the one-edit-a-day limit. */
@RunWith(RobolectricTestRunner.class)
public class HeroCpControllerTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each call makes a new controller with its own parser. The language passed in decides the
     * locale the controller reports: "ru" gives "ru" even though the data was imported through
     * "en".
     */
    private HeroCpController controller(String lang) {
        return new HeroCpController(app, new HeroCpJsonParser(app), lang);
    }

    /**
     * Linear search by alias. It returns null when no tuple matches, so a missing relation fails
     * assertEquals instead of throwing.
     */
    private static String text(Set<HeroTextTuple> set, String alias) {
        for (HeroTextTuple t : set) if (t.getAlias().equals(alias)) return t.getText();
        return null;
    }

    @Before
    public void importData() {
        // AsyncTasks run on the calling thread, so the import has stored its data before the test
        // body starts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        com.ralrilor.android.db.DatabaseHelper.getInstance(app).close();
        controller("en").forwardCounterPickerDataFromJsonToDb();
    }

    @Test
    public void importsCountersAsEnemiesAndVictimsAndAlliesBothWays() {
        final boolean[] stored = {false};
        // The receiver is registered before the main looper is idled. Any broadcast the import
        // left queued on the main thread is delivered during idle and can still reach it.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { stored[0] = true; }
        }, new IntentFilter("com.dotahero.builder.ACTION_HERO_CP_DATA_STORED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stored[0]); // the hub waits for this

        HeroCpController en = controller("en");
        assertEquals(12, en.getAllHeroCps().size());
        // One counter entry is stored on both sides with the same text: under Axe's enemies with
        // Drow Ranger, and under Drow Ranger's victims with Axe. Ally entries likewise appear
        // under both heroes' friends.
        String gust = "Gust silences Axe before he can Blink in and call.";
        assertEquals(gust, text(en.getHeroCpByAlias("axe").getEnemies(), "drow_ranger"));
        assertEquals(gust, text(en.getHeroCpByAlias("drow_ranger").getVictims(), "axe"));
        String ink = "Ink Swell on Axe stuns everyone caught by his Call.";
        assertEquals(ink, text(en.getHeroCpByAlias("axe").getFriends(), "grimstroke"));
        assertEquals(ink, text(en.getHeroCpByAlias("grimstroke").getFriends(), "axe"));
        assertEquals("ru", controller("ru").getHeroCpByAlias("axe").getLocale());
        // An alias with no stored hero throws IllegalArgumentException rather than returning null.
        try {
            en.getHeroCpByAlias("nobody");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void editsSurviveReimportAndAreLimitedToOneADay() {
        assertTrue(Preferences.isRelationsUpdateAllowed(app));
        HeroCpController en = controller("en");
        HeroCp pudge = en.getHeroCpByAlias("pudge"), axe = en.getHeroCpByAlias("axe");
        // Each side of the relation is edited and saved separately. After these saves the
        // preference reports no more updates allowed.
        pudge.getEnemies().add(new HeroTextTuple("axe", "Culling Blade", true));
        axe.getVictims().add(new HeroTextTuple("pudge", "Culling Blade", true));
        en.saveHeroCp(pudge);
        en.saveHeroCp(axe);
        assertFalse(Preferences.isRelationsUpdateAllowed(app));

        // Running the import again keeps both edits. Pudge is marked custom, untouched Sven is
        // not, and the count stays 12, so the import adds no duplicate rows.
        controller("en").forwardCounterPickerDataFromJsonToDb(); // as after an upgrade
        HeroCpController reread = controller("en");
        assertEquals("Culling Blade", text(reread.getHeroCpByAlias("pudge").getEnemies(), "axe"));
        assertEquals("Culling Blade", text(reread.getHeroCpByAlias("axe").getVictims(), "pudge"));
        assertTrue(reread.getHeroCpByAlias("pudge").isCustom());
        assertFalse(reread.getHeroCpByAlias("sven").isCustom());
        assertEquals(12, reread.getAllHeroCps().size());

        // The day of the last edit is kept under "relations_updated_day". Overwriting it makes the
        // check treat the stored day as a different one.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("relations_updated_day", 0).commit(); // another day
        assertTrue(Preferences.isRelationsUpdateAllowed(app));
    }
}
