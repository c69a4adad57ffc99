/*
 * Tests the draft trainer on drawer page 3, where the user picks the stronger of two shown teams.
 * Data comes from CounterPickerFragmentTest.importData. The expected answer comes from the
 * fragment's private mTeamPick map, read by reflection and passed to
 * TeamStatisticsUtils.getTeamCompareResult, the comparison whose win rate the page also shows.
 * Team size is counted over the five slots of each side's list, where only slots holding a hero
 * have a click listener.
 */
package com.ralrilor.android.fragments;

import android.content.Context;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dotahero.builder.R;
import com.ralrilor.android.activities.NavigationDrawerActivity;
import com.ralrilor.android.adapters.DraftTrainerListHeroAdapter;
import com.ralrilor.android.controllers.HeroCpController;
import com.ralrilor.android.model.HeroCp;
import com.ralrilor.android.model.HeroDraftTrainer;
import com.ralrilor.android.parsers.HeroCpJsonParser;
import com.ralrilor.android.utils.Preferences;
import com.ralrilor.android.utils.TeamStatisticsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.ralrilor.android.fragments.CounterPickerFragmentTest.cell;
import static com.ralrilor.android.fragments.CounterPickerFragmentTest.importData;
import static com.ralrilor.android.fragments.HeroSelectionPagerFragmentTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Drawer page 3, pick the stronger team; difficulty 1–5 is the team size; sounds and toasts. */
@RunWith(RobolectricTestRunner.class)
public class DraftTrainerFragmentTest {

    /**
     * Counts how many of the first five slots have an avatar click listener. cell lays the list
     * out first, so all five holders exist.
     */
    private static int teamSize(RecyclerView list) {
        int n = 0;
        for (int i = 0; i < 5; i++) if (cell(list, i).findViewById(R.id.hero_avatar).hasOnClickListeners()) n++;
        return n;
    }

    /**
     * mTeamPick is private, hence reflection. The left team is taken as "your team": a win rate
     * above 50 means left is stronger, and exactly 50 counts as right.
     */
    @SuppressWarnings("unchecked")
    private static boolean leftStronger(DraftTrainerFragment f) throws Exception {
        Field pick = DraftTrainerFragment.class.getDeclaredField("mTeamPick");
        pick.setAccessible(true);
        return TeamStatisticsUtils.getTeamCompareResult((Map<Integer, HeroCp>) pick.get(f)).getYourTeamWinRate() > 50;
    }

    @Test
    public void fiveRightAnswersRaiseTheTeamSizeToFive() throws Exception {
        importData();
        Context app = RuntimeEnvironment.getApplication();
        // Draft trainer sounds are turned on and loaded into Preferences before the page opens, so
        // an answer plays a sound and requests audio focus.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_draft_trainer_sounds), true).commit();
        Preferences.load(app);
        NavigationDrawerActivity a = Robolectric.buildActivity(NavigationDrawerActivity.class,
                NavigationDrawerActivity.getStartingIntent(app, 3)).setup().get();
        DraftTrainerFragment f = (DraftTrainerFragment) a.getSupportFragmentManager().findFragmentByTag(DraftTrainerFragment.TAG);
        View v = f.getView();
        // Opening the page shows the prompt toast.
        assertEquals(app.getString(R.string.toast_draft_trainer_select_stronger_team), ShadowToast.getTextOfLatestToast());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        // a wrong answer keeps the size at 1
        assertEquals(View.GONE, v.findViewById(R.id.versus_container).getVisibility());
        // Clicks the weaker team on purpose.
        v.findViewById(leftStronger(f) ? R.id.button_right_team : R.id.button_left_team).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.versus_container).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.answer_wrong).getVisibility());
        assertNotNull(shadowOf(audio).getLastAudioFocusRequest()); // the answer sound
        // Tapping the wrong-answer marker starts the next round, and the loop below expects its
        // size to still be 1.
        v.findViewById(R.id.answer_wrong).performClick();

        // Each correct answer raises both teams by one hero, from 1 up to 5.
        for (int level = 1; level <= 5; level++) {
            assertEquals(level, teamSize(f.mRecyclerViewLeft));
            assertEquals(level, teamSize(f.mRecyclerViewRight));
            boolean left = leftStronger(f);
            v.findViewById(left ? R.id.button_left_team : R.id.button_right_team).performClick();
            // A click on the other team after answering does not change the result: the correct
            // marker stays and the wrong one stays hidden.
            v.findViewById(left ? R.id.button_right_team : R.id.button_left_team).performClick(); // ignored
            assertEquals(View.VISIBLE, v.findViewById(R.id.answer_correct).getVisibility());
            assertEquals(View.GONE, v.findViewById(R.id.answer_wrong).getVisibility());
            // The displayed win rate, with the percent sign removed, agrees with the reference
            // answer.
            assertEquals(left, Integer.parseInt(((android.widget.TextView) v.findViewById(R.id.your_team_winrate)).getText().toString().replace("%", "")) > 50);
            // The marker is tapped only below size 5. At 5 the congratulations toast is checked
            // first, and the tap after it resets the size to 1.
            if (level < 5) v.findViewById(R.id.answer_correct).performClick();
        }
        assertEquals(app.getString(R.string.toast_draft_trainer_gratz), ShadowToast.getTextOfLatestToast());
        v.findViewById(R.id.answer_correct).performClick();
        assertEquals(1, teamSize(f.mRecyclerViewLeft));
    }

    /** A slot that showed a hero, rebound after the team list empties, keeps neither its avatar nor its tap. */
    @Test
    public void slotEmptiedByAShrunkTeamKeepsNoAvatarOrTap() throws Exception {
        importData();
        Context app = RuntimeEnvironment.getApplication();
        NavigationDrawerActivity a = Robolectric.buildActivity(NavigationDrawerActivity.class,
                NavigationDrawerActivity.getStartingIntent(app, 3)).setup().get();
        // The test drives the page's left team list directly with its own adapter.
        RecyclerView list = ((DraftTrainerFragment) a.getSupportFragmentManager().findFragmentByTag(DraftTrainerFragment.TAG)).mRecyclerViewLeft;
        List<HeroDraftTrainer> team = new ArrayList<>();
        team.add(new HeroDraftTrainer(new HeroCpController(app, new HeroCpJsonParser(app), "en.json").getAllHeroCps().get(0)));
        DraftTrainerListHeroAdapter adapter = new DraftTrainerListHeroAdapter(a, false, team, true);
        list.setAdapter(adapter);
        // waitFor is given the condition that the first avatar has a drawable, so the slot has
        // shown a hero before the team is emptied.
        waitFor(() -> ((ImageView) cell(list, 0).findViewById(R.id.hero_avatar)).getDrawable() != null);

        // The list given to the adapter is cleared in place before the adapter is notified, so the
        // rebind happens on holders that already showed a hero.
        team.clear();
        adapter.notifyDataSetChanged();
        assertEquals(0, teamSize(list));
        // All five slots are still laid out after the team is emptied, and each of them is left
        // with no avatar drawable.
        for (int i = 0; i < 5; i++) assertNull(((ImageView) cell(list, i).findViewById(R.id.hero_avatar)).getDrawable());
    }
}
