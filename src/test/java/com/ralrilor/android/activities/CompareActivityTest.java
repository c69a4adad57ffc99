/*
 * Exercises the compare flow across its two screens, along with the hero-grid click routing it
 * shares with the navigation drawer. The first test taps a hero in CompareRequestActivity's grid
 * and checks that the CompareDisplayActivity intent carries both heroes. It then recreates that
 * activity and checks that each panel shows one hero's name and strength, with the actions area
 * and toolbar hidden. The second test keeps the drawer's grid and a compare grid alive together
 * and checks that a tap on the drawer's grid still starts HeropediaActivity. Each test begins and
 * ends with the shared DatabaseHelper closed.
 */
package com.ralrilor.android.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dotahero.builder.R;
import com.ralrilor.android.db.DatabaseHelper;
import com.ralrilor.android.model.Hero;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static com.ralrilor.android.activities.HeropediaActivityTest.*;
import static com.ralrilor.android.fragments.HeroSelectionPagerFragmentTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Compare: the request grid, then two Heropedia panels. */
@RunWith(RobolectricTestRunner.class)
public class CompareActivityTest {

    @Before @After
    public void freshDatabase() {   // the helper is a static singleton: start and leave with none open
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    @Test
    public void requestGridTapOpensTwoComparePanels() throws Exception {
        // hero, imported from HeropediaActivityTest, supplies the initial hero that is passed in
        // the starting intent.
        CompareRequestActivity request = Robolectric.buildActivity(CompareRequestActivity.class,
                CompareRequestActivity.getStartingIntent(RuntimeEnvironment.getApplication(), hero("sven"))).setup().get();
        final ViewPager pager = request.findViewById(R.id.pager_hero_selection);
        // Cells appear only after background loading, so the test waits until the first page's
        // RecyclerView holds four cells before tapping index 2.
        waitFor(() -> pager.getChildCount() > 0
                && ((RecyclerView) pager.getChildAt(0).findViewById(R.id.recycler_view)).getChildCount() == 4);
        ((RecyclerView) pager.getChildAt(0).findViewById(R.id.recycler_view)).getChildAt(2).performClick();   // Pudge
        // The tap must produce an explicit intent to CompareDisplayActivity, with the first hero
        // under "hero" and the tapped one under "anotherHero".
        Intent display = shadowOf(request).getNextStartedActivity();
        assertEquals(CompareDisplayActivity.class.getName(), display.getComponent().getClassName());
        assertEquals("sven", ((Hero) display.getSerializableExtra("hero")).alias);
        assertEquals("pudge", ((Hero) display.getSerializableExtra("anotherHero")).alias);

        CompareDisplayActivity compare = Robolectric.buildActivity(CompareDisplayActivity.class, display)
                .setup().recreate().get();   // recreated, as after a rotation
        // Idling lets posted fragment work finish before the panels are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) compare.findViewById(R.id.another_hero_to_compare)).getChildCount());
        View left = compare.findViewById(R.id.initial_hero_to_compare), right = compare.findViewById(R.id.another_hero_to_compare);
        assertEquals("Sven", text(left, R.id.hero_build_name));
        // Strength is shown as the base value plus the per-level gain, here 22 plus 3.2.
        assertEquals("22 + 3.2", text(left, R.id.strength));
        assertEquals("Pudge", text(right, R.id.hero_build_name));
        assertEquals("25 + 4.0", text(right, R.id.strength));
        // In compare mode each panel keeps its hero name but hides its Heropedia actions and its
        // own toolbar.
        for (View panel : new View[]{left, right}) {
            assertEquals(View.VISIBLE, panel.findViewById(R.id.hero_build_name).getVisibility());
            assertEquals(View.GONE, panel.findViewById(R.id.heropedia_actions_area).getVisibility());
            assertEquals(View.GONE, panel.findViewById(R.id.toolbar).getVisibility());
        }
    }

    /** A compare grid opened over the drawer's hero grid leaves that grid's taps opening Heropedia. */
    @Test
    public void heroGridBehindACompareGridStillOpensHeropedia() throws Exception {
        NavigationDrawerActivity drawer = Robolectric.buildActivity(NavigationDrawerActivity.class,
                NavigationDrawerActivity.getStartingIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        final ViewPager heroes = drawer.findViewById(R.id.pager_hero_selection);
        waitFor(() -> heroes.getChildCount() > 0
                && ((RecyclerView) heroes.getChildAt(0).findViewById(R.id.recycler_view)).getChildCount() == 4);
        // The compare grid is built second, while the drawer's grid is still alive; the tap below
        // must still be handled by the drawer's own grid.
        CompareRequestActivity request = Robolectric.buildActivity(CompareRequestActivity.class,
                CompareRequestActivity.getStartingIntent(RuntimeEnvironment.getApplication(), hero("sven"))).setup().get();
        final ViewPager compare = request.findViewById(R.id.pager_hero_selection);
        waitFor(() -> compare.getChildCount() > 0
                && ((RecyclerView) compare.getChildAt(0).findViewById(R.id.recycler_view)).getChildCount() == 4);

        ((RecyclerView) heroes.getChildAt(0).findViewById(R.id.recycler_view)).getChildAt(2).performClick();   // Pudge
        // The intent is read from the drawer's shadow, so a start made by the compare screen would
        // not satisfy this check.
        Intent heropedia = shadowOf(drawer).getNextStartedActivity();
        assertEquals(HeropediaActivity.class.getName(), heropedia.getComponent().getClassName());
        assertEquals("pudge", ((Hero) heropedia.getSerializableExtra("hero")).alias);
    }
}
