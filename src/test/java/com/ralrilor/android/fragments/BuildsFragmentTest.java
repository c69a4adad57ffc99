/*
 * Drives the build-list screens through Robolectric: the builds page of the navigation drawer with
 * its three tabs, the My builds tab after a failed sync, and the one-hero list reached from
 * Heropedia. Each test starts with the shared DatabaseHelper closed and a new HeroBuildController,
 * which it uses to seed builds or to confirm what the UI wrote. The static helpers page and
 * popupClick select a pager page and choose an entry from a row's action menu. Both idle the main
 * looper after acting, so posted UI work has run before the next assertion.
 */
package com.ralrilor.android.fragments;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dotahero.builder.R;
import com.ralrilor.android.BuilDota2Application;
import com.ralrilor.android.activities.BuildsActivity;
import com.ralrilor.android.activities.HeroBuildEditActivity;
import com.ralrilor.android.activities.HeroBuildViewActivity;
import com.ralrilor.android.activities.HeropediaActivity;
import com.ralrilor.android.activities.NavigationDrawerActivity;
import com.ralrilor.android.auth.UserSession;
import com.ralrilor.android.auth.UserSessionStorage;
import com.ralrilor.android.controllers.HeroBuildController;
import com.ralrilor.android.db.DatabaseHelper;
import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.parsers.HeroBuildJsonParser;
import com.ralrilor.android.sync.SyncStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.ralrilor.android.activities.HeroBuildEditActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuildsFragmentTest {

    Application app = RuntimeEnvironment.getApplication();
    HeroBuildController controller;

    @Before
    public void freshDatabase() {   // the helper is a static singleton: start each test on this test's empty database
        DatabaseHelper.getInstance(app).close();
        // The controller is made after the helper is closed, once per test, and reads the same
        // database the screens under test write to.
        controller = new HeroBuildController(app, new HeroBuildJsonParser(app, "json/pro100_builds.json"));
    }

    /**
     * Switches pages without animation and idles so the page fragment exists.
     * FragmentStatePagerAdapter.instantiateItem returns the fragment it already holds for that
     * position, so this gives the displayed page rather than a new one.
     */
    static View page(Activity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(index, false);
        shadowOf(getMainLooper()).idle();
        return ((BuildsFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, index)).getView();
    }

    /**
     * The actions button opens a popup in a window of its own. The newest window recorded by the
     * shadow window manager is taken and searched through first children until a ListView is
     * found, and the item at position is clicked. Going by the test's assertions, position 0 is
     * Copy on Recommended, Remove on Favorite and Edit on My builds, and position 1 on My builds
     * is Delete.
     */
    static void popupClick(Activity activity, View row, int position) {
        row.findViewById(R.id.button_actions).performClick();
        shadowOf(getMainLooper()).idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        View v = windows.get(windows.size() - 1);
        while (!(v instanceof ListView)) v = ((ViewGroup) v).getChildAt(0);
        ((ListView) v).performItemClick(null, position, 0);
        shadowOf(getMainLooper()).idle();
    }

    /** Drawer page 1, three tabs; Recommended: prefix search, a row opens the view screen, Copy; My builds: favourite, Edit, Delete; Favorite: Remove. */
    @Test
    public void buildsTabsListSearchOpenAndActOnBuilds() throws Exception {
        // Drawer index 1 is the builds page.
        Intent intent = NavigationDrawerActivity.getStartingIntent(app, 1);
        NavigationDrawerActivity activity = Robolectric.buildActivity(NavigationDrawerActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        await(() -> tabs.getTabCount() == 3);
        // The tab order fixes the page indices: 0 Favorite, 1 My builds, 2 Recommended.
        assertEquals("Favorite My builds Recommended", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());

        RecyclerView recommended = page(activity, 2).findViewById(R.id.recycler_view);
        // The Recommended tab lists the 12 builds of the bundled JSON.
        await(() -> recommended.getAdapter().getItemCount() == 12);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.item_search).getActionView()).setQuery("P", false);
        // The wait also requires two laid-out children so that getChildAt(1), Pudge, exists before
        // it is clicked.
        await(() -> recommended.getAdapter().getItemCount() == 2 && recommended.getChildCount() == 2);   // Phantom Assassin, Pudge
        // A tap on a row starts HeroBuildViewActivity for a result, with the build as the
        // Serializable extra "heroBuild".
        recommended.getChildAt(1).performClick();
        ShadowActivity.IntentForResult view = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(HeroBuildViewActivity.class.getName(), view.intent.getComponent().getClassName());
        assertEquals("pudge", ((HeroBuild) view.intent.getSerializableExtra("heroBuild")).getHeroAlias());
        // Copy puts a new Pudge build under My builds, which is why that list then has one row.
        popupClick(activity, recommended.getChildAt(1), 0);
        assertEquals("Build copied to My builds", ShadowToast.getTextOfLatestToast());

        RecyclerView mine = page(activity, 1).findViewById(R.id.recycler_view);
        await(() -> mine.getChildCount() == 1);
        mine.getChildAt(0).findViewById(R.id.button_favorite).performClick();
        assertEquals("Build added to favorites", ShadowToast.getTextOfLatestToast());

        View favoritePage = page(activity, 0);
        RecyclerView favorites = favoritePage.findViewById(R.id.recycler_view);
        await(() -> favorites.getChildCount() == 1);
        // Removing the only favourite empties the tab and shows the empty text.
        popupClick(activity, favorites.getChildAt(0), 0);
        assertEquals("Build removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, favoritePage.findViewById(R.id.text_empty).getVisibility());

        // Switches back to My builds. The return value is not needed because mine still refers to
        // that page's list.
        page(activity, 1);
        popupClick(activity, mine.getChildAt(0), 0);
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(HeroBuildEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals("pudge", ((HeroBuild) edit.intent.getSerializableExtra("heroBuild")).getHeroAlias());
        // Delete asks for confirmation in an AlertDialog. Only the positive button deletes the
        // build.
        popupClick(activity, mine.getChildAt(0), 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Build deleted", ShadowToast.getTextOfLatestToast());
        // The adapter is empty straight after the confirm, while the database state is checked
        // through await on the controller.
        assertEquals(0, mine.getAdapter().getItemCount());
        await(() -> controller.getHeroBuilds().isEmpty());
    }

    /** A logged-in user with no builds after a failed sync sees the empty text, not a spinner that nothing clears. */
    @Test
    public void myBuildsAfterAFailedSyncShowTheEmptyText() throws Exception {
        // A stored session makes the user count as logged in. It and the sync status are set
        // before the activity starts, so the page reads them when it is created.
        new UserSessionStorage(app).saveUserSession(new UserSession(7, "token", "refresh", 0));
        SyncStatus.setSyncStatus(app, 3);
        NavigationDrawerActivity activity = Robolectric.buildActivity(NavigationDrawerActivity.class,
                NavigationDrawerActivity.getStartingIntent(app, 1)).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        await(() -> tabs.getTabCount() == 3);
        View mine = page(activity, 1);
        // Both the empty text being visible and the progress bar being gone are required.
        await(() -> mine.findViewById(R.id.text_empty).getVisibility() == View.VISIBLE
                && mine.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
    }

    /** Heropedia "My builds" opens BuildsActivity showing only that hero's builds. */
    @Test
    public void heropediaMyBuildsShowsOnlyThatHerosBuilds() throws Exception {
        // Two builds for different heroes, so the filtered list can be told apart from the full
        // one.
        for (String alias : new String[]{"axe", "pudge"}) {
            HeroBuild build = new HeroBuild(alias);
            build.setName("");
            controller.saveHeroBuild(build);
        }
        await(() -> controller.getHeroBuilds().size() == 2);
        // The fragment is used only to receive injection. Its mHeroController supplies the Hero
        // object the Heropedia intent needs.
        HeroSelectionFragment heroes = new HeroSelectionFragment();
        ((BuilDota2Application) app).getApplicationComponent().inject(heroes);
        Intent intent = HeropediaActivity.getStartingIntent(app, heroes.mHeroController.getHeroByAlias("pudge"), false);
        HeropediaActivity heropedia = Robolectric.buildActivity(HeropediaActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        heropedia.findViewById(R.id.my_builds).performClick();

        // The My builds button starts BuildsActivity with a plain startActivity, which is why
        // getNextStartedActivity is used here.
        Intent next = shadowOf(heropedia).getNextStartedActivity();
        assertEquals(BuildsActivity.class.getName(), next.getComponent().getClassName());
        BuildsActivity builds = Robolectric.buildActivity(BuildsActivity.class, next).setup().get();
        RecyclerView list = builds.findViewById(R.id.recycler_view);
        // Only Pudge's build is listed, and tapping it opens that build.
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent view = shadowOf(builds).getNextStartedActivityForResult().intent;
        assertEquals("pudge", ((HeroBuild) view.getSerializableExtra("heroBuild")).getHeroAlias());
    }
}
