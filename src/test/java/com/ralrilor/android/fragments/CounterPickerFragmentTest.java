/*
 * Tests the counter-picker page of the navigation drawer and supplies static helpers that the
 * draft trainer tests reuse. importData runs AsyncTasks inline, resets the shared DatabaseHelper
 * and imports the English counter-picker JSON. openHero builds on importData: it opens drawer page
 * 2, searches the hero grid and taps the single match, then returns the description dialog that
 * opens. idleUntil, cell and find poll the main looper, force a RecyclerView layout and find a
 * fragment by type.
 */
package com.ralrilor.android.fragments;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dotahero.builder.R;
import com.ralrilor.android.activities.DraftActivity;
import com.ralrilor.android.activities.HeroBuildViewActivity;
import com.ralrilor.android.activities.NavigationDrawerActivity;
import com.ralrilor.android.controllers.HeroCpController;
import com.ralrilor.android.db.DatabaseHelper;
import com.ralrilor.android.fragments.dialogs.CounterPickerHeroDescDialog;
import com.ralrilor.android.fragments.dialogs.TalentTreeTooltipDialog;
import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.parsers.HeroCpJsonParser;
import com.ralrilor.android.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Counter picker grid (5 columns, search) → hero description dialog. */
@RunWith(RobolectricTestRunner.class)
public class CounterPickerFragmentTest {

    /**
     * Runs up to 500 rounds of idling plus a 5 ms sleep, about 2.5 s of sleeping in all, stopping
     * as soon as done holds. It returns without failing if done never holds, so the caller's next
     * assertion reports that. The final idle runs whatever the last round left queued.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and returns the cell at a position. */
    public static View cell(RecyclerView list, int position) {
        // Without a forced layout the list may have no bound view holder at a position, and
        // findViewHolderForAdapterPosition would return null. The fixed 1080 by 1920 size gives
        // room for the cells the tests ask for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the first fragment of the given type held by the manager, or null if there is none.
     */
    public static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The counter-picker data, imported into a fresh database as at launch (saves run at once). */
    public static void importData() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context app = RuntimeEnvironment.getApplication();
        DatabaseHelper.getInstance(app).close(); // the helper is static: drop the previous test's
        // The English data gives the 12 heroes that openHero expects in the grid.
        new HeroCpController(app, new HeroCpJsonParser(app), "en").forwardCounterPickerDataFromJsonToDb();
    }

    /** Drawer page 2; searches and taps the one hit. */
    public static CounterPickerHeroDescDialog openHero(String query) throws Exception {
        importData();
        Context app = RuntimeEnvironment.getApplication();
        // Drawer index 2 is the counter-picker page.
        AppCompatActivity a = Robolectric.buildActivity(NavigationDrawerActivity.class,
                NavigationDrawerActivity.getStartingIntent(app, 2)).setup().get();
        Fragment page = a.getSupportFragmentManager().findFragmentByTag(CounterPickerFragment.TAG);
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        // The grid's adapter is set only after loading, so the looper is polled until it exists.
        idleUntil(() -> grid.getAdapter() != null);
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        Toolbar toolbar = page.getView().findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.item_search).getActionView()).setQuery(query, false);
        assertEquals(1, grid.getAdapter().getItemCount());
        cell(grid, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap adds the description dialog as a fragment of the activity's manager once the
        // looper has run.
        return find(a.getSupportFragmentManager(), CounterPickerHeroDescDialog.class);
    }

    @Test
    public void gridSearchOpensHeroDescription() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The greeting-sound preference is turned on and Preferences.load reads it into memory
        // before the page opens, so opening the dialog plays a sound and requests audio focus.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_hero_greeting_sounds), true).commit();
        Preferences.load(app);
        CounterPickerHeroDescDialog dialog = openHero("pud");

        assertTrue(dialog.getDialog().isShowing());
        View v = dialog.getView();
        assertEquals("Pudge", ((TextView) v.findViewById(R.id.hero_name)).getText().toString());
        assertEquals(4, ((ViewGroup) v.findViewById(R.id.hero_skills_container)).getChildCount());
        TabLayout tabs = v.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(app.getString(R.string.enemies), tabs.getTabAt(0).getText().toString());
        assertEquals(app.getString(R.string.counter), tabs.getTabAt(2).getText().toString());
        // the greeting sound asks for audio focus
        assertNotNull(shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest());

        // The talents view opens TalentTreeTooltipDialog, found by its tag in the same fragment
        // manager.
        v.findViewById(R.id.hero_talents).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialog.getFragmentManager().findFragmentByTag(TalentTreeTooltipDialog.TAG));

        // The forward button starts HeroBuildViewActivity with a build for the shown hero.
        v.findViewById(R.id.buildota_forward).performClick();
        Intent build = shadowOf(dialog.getActivity()).getNextStartedActivity();
        assertEquals(HeroBuildViewActivity.class.getName(), build.getComponent().getClassName());
        assertEquals("pudge", ((HeroBuild) build.getSerializableExtra("heroBuild")).getHeroAlias());

        // the toolbar's draft item opens an empty draft
        Toolbar toolbar = dialog.getActivity().findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the draft menu item was handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.item_start_draft, 0));
        assertEquals(DraftActivity.class.getName(), shadowOf(dialog.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
