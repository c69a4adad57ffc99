/*
 * Drives one long draft session from the hero browser through HeropediaActivity into
 * DraftActivity, and checks the DraftFragment's figures after each change. The data comes from
 * CounterPickerFragmentTest.importData. That test's helpers do the lookups: cell finds grid cells,
 * find finds fragments by class and idleUntil waits for adapters. Each step depends on the one
 * before: slot 6 gets Lion, is cleared and refilled, and a friend suggestion is added to Radiant.
 * After that, quick selection opens another description, and the team relations screen is pushed
 * and popped twice, the second time after Sven is removed from slot 1.
 */
package com.ralrilor.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dotahero.builder.R;
import com.ralrilor.android.fragments.DraftFragment;
import com.ralrilor.android.fragments.DraftQuickSelectionFragment;
import com.ralrilor.android.fragments.DraftTrainerFragment;
import com.ralrilor.android.fragments.HeroSelectionFragment;
import com.ralrilor.android.fragments.HeroSelectionPagerFragment;
import com.ralrilor.android.fragments.dialogs.CounterPickerHeroDescDialog;
import com.ralrilor.android.fragments.dialogs.CounterPickerHeroPickDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ralrilor.android.fragments.CounterPickerFragmentTest.cell;
import static com.ralrilor.android.fragments.CounterPickerFragmentTest.importData;
import static com.ralrilor.android.fragments.CounterPickerFragmentTest.find;
import static com.ralrilor.android.fragments.CounterPickerFragmentTest.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Heropedia "Start draft" → DraftActivity: slots, pick dialog, stats, suggestions, quick selection, team relations. */
@RunWith(RobolectricTestRunner.class)
public class DraftActivityTest {

    /**
     * Reads the text of the TextView with the given id under a root; it serves the fragment and
     * the dialogs alike.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void draftFromHeropedia() throws Exception {
        // The counter, combo and winrate figures asserted below all come from this import.
        importData();
        Context app = RuntimeEnvironment.getApplication();

        // Heropedia of Sven, reached from the hero browser
        NavigationDrawerActivity browser = Robolectric.buildActivity(NavigationDrawerActivity.class,
                NavigationDrawerActivity.getStartingIntent(app, 0)).setup().get();
        // The hero pages are nested fragments, so they are searched in the pager's child manager
        // rather than in the activity's manager.
        Fragment pager = browser.getSupportFragmentManager().findFragmentByTag(HeroSelectionPagerFragment.TAG);
        RecyclerView str = find(pager.getChildFragmentManager(), HeroSelectionFragment.class).getView().findViewById(R.id.recycler_view);
        // The adapter is set only after a background load, and the click loop must not run before
        // that.
        idleUntil(() -> str.getAdapter() != null);
        // Clicks each cell whose name reads Sven, so the browser's next started activity is that
        // hero's Heropedia.
        for (int i = 0; i < str.getAdapter().getItemCount(); i++)
            if (text(cell(str, i), R.id.hero_name).equals("Sven")) cell(str, i).performClick();
        HeropediaActivity heropedia = Robolectric.buildActivity(HeropediaActivity.class,
                shadowOf(browser).getNextStartedActivity()).setup().get();
        heropedia.findViewById(R.id.start_draft).performClick();
        Intent start = shadowOf(heropedia).getNextStartedActivity();
        assertEquals(DraftActivity.class.getName(), start.getComponent().getClassName());

        DraftActivity draft = Robolectric.buildActivity(DraftActivity.class, start).setup().get();
        DraftFragment fragment = (DraftFragment) draft.getSupportFragmentManager().findFragmentByTag(DraftFragment.TAG);
        View v = fragment.getView();
        // A filled slot is detected by the player image having a background drawable.
        assertNotNull(v.findViewById(R.id.player1).getBackground()); // Sven in slot 1

        // A tap on an empty slot opens the pick dialog; idling lets the dialog transaction commit
        // before find looks for it.
        v.findViewById(R.id.player6_slot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CounterPickerHeroPickDialog pick = find(draft.getSupportFragmentManager(), CounterPickerHeroPickDialog.class);
        cell(pick.getDialog().findViewById(R.id.recycler_view), 7).performClick(); // lion
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(v.findViewById(R.id.player6).getBackground());
        // Lion counters Sven: 0 vs 1 counters, 47% vs 53%
        assertEquals("0", text(v, R.id.your_pick_counters));
        assertEquals("1", text(v, R.id.enemy_pick_counters));
        assertEquals("47%", text(v, R.id.your_team_winrate));
        assertEquals("53%", text(v, R.id.enemy_team_winrate));
        // suggestions: counters of Lion, Sven's friends, Lion's victims, Lion's friends
        assertEquals(2, ((ViewGroup) v.findViewById(R.id.counter_pick_list)).getChildCount());
        // Two parents above the enemy list is the row group, and its first child is the section
        // header, here the enemies label.
        ViewGroup rows = (ViewGroup) v.findViewById(R.id.counter_pick_list).getParent().getParent();
        assertEquals(app.getString(R.string.enemies), ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals(1, ((ViewGroup) v.findViewById(R.id.friend_pick_list)).getChildCount());
        assertEquals(2, ((ViewGroup) v.findViewById(R.id.dont_pick_list)).getChildCount());
        assertEquals(2, ((ViewGroup) v.findViewById(R.id.ban_pick_list)).getChildCount());

        // the new pick is the active slot; a tap on it opens the hero with "remove"
        assertEquals(View.VISIBLE, v.findViewById(R.id.player6_active_border).getVisibility());
        // A tap on a filled slot opens CounterPickerHeroDescDialog instead of the pick dialog.
        v.findViewById(R.id.player6_slot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        find(draft.getSupportFragmentManager(), CounterPickerHeroDescDialog.class).getView().findViewById(R.id.remove_hero).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Removing Lion resets the enemy counters to 0 and the team winrate to an even 50%.
        assertEquals("0", text(v, R.id.enemy_pick_counters));
        assertEquals("50%", text(v, R.id.your_team_winrate));
        // Lion is picked again so that the suggestion lists are filled for the steps that follow.
        v.findViewById(R.id.player6_slot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cell(find(draft.getSupportFragmentManager(), CounterPickerHeroPickDialog.class).getDialog().findViewById(R.id.recycler_view), 7).performClick(); // lion again
        shadowOf(Looper.getMainLooper()).idle();

        // a suggestion opens its hero; "add to Radiant" puts it into the first free slot
        ((ViewGroup) v.findViewById(R.id.friend_pick_list)).getChildAt(0).performClick(); // crystal_maiden
        shadowOf(Looper.getMainLooper()).idle();
        CounterPickerHeroDescDialog desc = find(draft.getSupportFragmentManager(), CounterPickerHeroDescDialog.class);
        assertEquals("Crystal Maiden", text(desc.getView(), R.id.hero_name));
        desc.getView().findViewById(R.id.add_radiant).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Slot 2 is the first free Radiant slot after Sven in slot 1, and the Sven and Crystal
        // Maiden pair raises your combos to 1.
        assertNotNull(v.findViewById(R.id.player2).getBackground());
        assertEquals("1", text(v, R.id.your_pick_combos));

        // quick selection: a hero of the STR page opens its description
        v.findViewById(R.id.draft_quick_selection).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.quick_selection_container).getVisibility());
        // A manual measure and layout gives the quick selection's RecyclerView a size; without one
        // it creates no cells to click.
        v.measure(1080, 1920);
        v.layout(0, 0, 1080, 1920);
        RecyclerView quick = find(fragment.getChildFragmentManager(), DraftQuickSelectionFragment.class).getView().findViewById(R.id.recycler_view);
        idleUntil(() -> quick.getAdapter() != null);
        cell(quick, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A different dialog instance shows that quick selection opened a new description rather
        // than reusing the Crystal Maiden one.
        assertNotSame(desc, find(draft.getSupportFragmentManager(), CounterPickerHeroDescDialog.class));

        v.findViewById(R.id.button_team_relations).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The relations screen is found by its tag in the activity's manager and sits on the back
        // stack, which the pops below undo.
        DraftTrainerFragment relations = (DraftTrainerFragment) draft.getSupportFragmentManager().findFragmentByTag(DraftTrainerFragment.TAG);
        assertEquals("48%", text(relations.getView(), R.id.your_team_winrate)); // with the Sven–Crystal Maiden combo

        // Sven removed from slot 1 stays removed when the draft comes back from the relations
        draft.getSupportFragmentManager().popBackStackImmediate();
        // dismissAllowingStateLoss does not throw if the fragment manager has already saved its
        // state.
        find(draft.getSupportFragmentManager(), CounterPickerHeroDescDialog.class).dismissAllowingStateLoss();   // the quick selection's
        shadowOf(Looper.getMainLooper()).idle();
        // Two taps on slot 1 are needed: the first makes it the active slot, and the second opens
        // its description with the remove button.
        for (int tap = 0; tap < 2; tap++) {
            fragment.getView().findViewById(R.id.player1_slot).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        find(draft.getSupportFragmentManager(), CounterPickerHeroDescDialog.class).getView().findViewById(R.id.remove_hero).performClick();
        // The relations screen is opened and closed again so the draft comes back from it; combos
        // reading 0 proves Sven stayed removed.
        fragment.getView().findViewById(R.id.button_team_relations).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        draft.getSupportFragmentManager().popBackStackImmediate();
        assertEquals("0", text(fragment.getView(), R.id.your_pick_combos));
    }
}
