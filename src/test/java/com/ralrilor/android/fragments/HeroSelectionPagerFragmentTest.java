/*
 * Robolectric test of the hero browser on drawer page 0, plus the shared helpers waitFor, texts
 * and drawable; TooltipDialogsTest imports texts. The test first seeds state: a knowledge record
 * for Axe in the database, a rate counter in preferences and a package registered with the package
 * manager. It then launches NavigationDrawerActivity and checks, in order, the tabs and grids, a
 * hero tap, the rate snackbar, the knowledge-display toggle and Back navigation. Because the
 * database helper is a static singleton, it is closed before and after each test.
 */
package com.ralrilor.android.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.dotahero.builder.R;
import com.ralrilor.android.db.DatabaseHelper;
import com.ralrilor.android.activities.*;
import com.ralrilor.android.controllers.HeroKnowledgeController;
import com.ralrilor.android.model.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;
import java.util.*;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The hero browser of drawer page 0. */
@RunWith(RobolectricTestRunner.class)
public class HeroSelectionPagerFragmentTest {

    @Before @After
    public void freshDatabase() {   // the helper is a static singleton: start and leave with none open
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    /** Runs main-looper work and clock time until the condition holds (loaders, tasks, Picasso). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The first idle runs tasks already posted, so a condition that is true by then passes
        // without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
        // There are up to 300 rounds, each moving the looper clock 50 ms and sleeping 20 ms of
        // real time so background threads can post results. That is at most about 15 s simulated
        // and 6 s real.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // A timeout becomes an assertion failure instead of a silent return; the condition is
        // called once more here, so it must tolerate repeated calls.
        assertTrue(condition.call());
    }

    /** The texts of all TextViews under a view, in order. */
    public static List<String> texts(View v, List<String> out) {
        // This is a pre-order walk with children left to right, so grid texts come out in cell
        // order; empty texts are kept as "" entries.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static int drawable(View image) {
        // This is the resource id Robolectric recorded when the drawable was inflated; a view that
        // is not an ImageView throws ClassCastException.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsGridsHeroTapRatePromptEyeToggleAndBack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A package with this name is registered in the shadow package manager so the store link
        // from the rate snackbar has a target.
        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(play);
        // A count of 4 followed by this launch reaches the fifth count that the snackbar check
        // below relies on.
        app.getSharedPreferences("app_rate_prefs", 0).edit().putInt("count", 4).commit();
        HeroKnowledge axe = new HeroKnowledge("axe");
        axe.setBiography(true);
        final HeroKnowledgeController knowledge = new HeroKnowledgeController(app);
        knowledge.saveHeroKnowledge(axe);
        // The wait covers a save that may finish after saveHeroKnowledge returns.
        waitFor(() -> knowledge.getHeroKnowledge("axe") != null);

        // The page argument 0 selects the hero selection page of the drawer.
        NavigationDrawerActivity activity = Robolectric.buildActivity(NavigationDrawerActivity.class,
                NavigationDrawerActivity.getStartingIntent(app, 0)).setup().get();
        final View root = activity.getWindow().getDecorView();
        final TabLayout tabs = root.findViewById(R.id.tabs_hero_selection);
        final ViewPager pager = root.findViewById(R.id.pager_hero_selection);
        // The grid is re-found on every call because the pager's page views can be rebuilt, as
        // after the eye toggle.
        final Callable<RecyclerView> firstGrid = () -> pager.getChildAt(0).findViewById(R.id.recycler_view);
        // There are three tabs but only two attached pages, because ViewPager keeps only the
        // current page and its neighbour by default. Each grid holds four heroes.
        waitFor(() -> tabs.getTabCount() == 3 && pager.getChildCount() == 2 && firstGrid.call().getChildCount() == 4
                && ((RecyclerView) pager.getChildAt(1).findViewById(R.id.recycler_view)).getChildCount() == 4);
        assertEquals("[Strength, Agility, Intelligence]", texts(tabs, new ArrayList<>()).toString());
        assertEquals("[Axe, Earthshaker, Pudge, Sven]", texts(firstGrid.call(), new ArrayList<>()).toString());
        assertEquals("[Drow Ranger, Juggernaut, Phantom Assassin, Sniper]", texts(pager.getChildAt(1), new ArrayList<>()).toString());

        // Child 3 is Sven, the fourth name in the alphabetical order asserted above, and the Hero
        // is passed as a serializable extra.
        firstGrid.call().getChildAt(3).performClick();
        Intent heropedia = shadowOf(activity).getNextStartedActivity();
        assertEquals(HeropediaActivity.class.getName(), heropedia.getComponent().getClassName());
        assertEquals("sven", ((Hero) heropedia.getSerializableExtra("hero")).alias);

        // the app-rate snackbar on the 5th count; its action opens the store page
        assertTrue(texts(root, new ArrayList<>()).contains(app.getString(R.string.snackbar_rate_text)));
        root.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals("market://details?id=com.dotahero.builder", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(app.getSharedPreferences("app_rate_prefs", 0).getBoolean("clicked", false));

        // the eye toggle is saved and shows the knowledge icons (Axe: biography seen, skills not)
        View eye = root.findViewById(R.id.image_hero_knowledge_display);
        // Before the toggle, the biography icon holds only a transparent color.
        assertEquals(android.R.color.transparent, drawable(firstGrid.call().getChildAt(0).findViewById(R.id.knowledge_icon_biography)));
        eye.performClick();
        assertTrue(app.getSharedPreferences("hero_selection", 0).getBoolean("is_hero_knowledge_display", false));
        assertEquals(R.drawable.ic_visibility_off_white_24dp, drawable(eye));
        // The grids rebuild after the toggle, so the test waits for them again before reading
        // Axe's cell.
        waitFor(() -> pager.getChildCount() == 2 && firstGrid.call().getChildCount() == 4);
        View axeCell = firstGrid.call().getChildAt(0);
        assertEquals(R.drawable.hero_knowledge_icon_biography_visited, drawable(axeCell.findViewById(R.id.knowledge_icon_biography)));
        assertEquals(R.drawable.hero_knowledge_icon_skills_missing, drawable(axeCell.findViewById(R.id.knowledge_icon_skills)));
        eye.performClick();
        // The default of true makes this pass only if false was actually written.
        assertFalse(app.getSharedPreferences("hero_selection", 0).getBoolean("is_hero_knowledge_display", true));

        // Back walks the tabs back to the first one, then leaves
        pager.setCurrentItem(2);
        activity.onBackPressed();
        assertEquals(1, pager.getCurrentItem());
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
