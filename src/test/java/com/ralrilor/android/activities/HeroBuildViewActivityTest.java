/*
 * Drives the hero build screen under Robolectric and checks its item build list, active item
 * build, item tooltip, skill grid and Edit button. The builds are either loaded from the
 * pro100_builds asset through HeroBuildController or put together by hand. Each test goes through
 * open, which puts the build into the heroBuild extra, runs the activity up to resumed and drains
 * the main looper before any view is read.
 */
package com.ralrilor.android.activities;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dotahero.builder.R;
import com.ralrilor.android.controllers.HeroBuildController;
import com.ralrilor.android.fragments.dialogs.ItemTooltipDialog;
import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.parsers.HeroBuildJsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class HeroBuildViewActivityTest {

    /**
     * setup() takes the activity through create, start and resume. The idle afterwards runs work
     * the activity posted to the main looper, so lists and labels are filled in before the caller
     * reads them.
     */
    static HeroBuildViewActivity open(HeroBuild build) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeroBuildViewActivity.class).putExtra("heroBuild", build);
        HeroBuildViewActivity activity = Robolectric.buildActivity(HeroBuildViewActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * The cast is unchecked, so id must name a TextView in the activity's layout.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A recommended build shows its 4 non-empty item builds with their costs; a tap activates one. */
    @Test
    public void viewShowsNonEmptyItemBuildsAndActivatesATappedOne() {
        Application app = RuntimeEnvironment.getApplication();
        HeroBuild axe = new HeroBuildController(app, new HeroBuildJsonParser(app, "json/pro100_builds.json")).getRecommendedHeroBuild("axe");
        HeroBuildViewActivity activity = open(axe);

        // A recommended build read from the asset keeps the Edit button hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.button_edit_hero_build).getVisibility());
        assertEquals("SampleAuthor Axe", text(activity, R.id.hero_build_name));
        ListView list = activity.findViewById(R.id.item_builds_list);
        // Only the four non-empty item builds get rows, and the last row, position 3, starts
        // checked as the active one.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(3, list.getCheckedItemPosition());
        assertEquals("Late Game (Level 25)", text(activity, R.id.item_build_name));
        View early = list.getAdapter().getView(1, null, list);
        assertEquals("4200", ((TextView) early.findViewById(R.id.total_cost)).getText().toString());

        // Clicking row 1 makes the early-game build active, so the heading and the screen-wide
        // total cost follow it. The check looks only at the end of the total text.
        list.performItemClick(early, 1, 1);
        assertEquals("Early Game (Level 7)", text(activity, R.id.item_build_name));
        assertTrue(text(activity, R.id.total_cost).endsWith("4200"));

        GridView items = activity.findViewById(R.id.selected_items_grid);
        // The grid click is made without a view. The tooltip fragment is committed asynchronously,
        // which is why the looper is idled before the lookup by tag.
        items.performItemClick(null, 2, 2);
        shadowOf(getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ItemTooltipDialog.TAG));

        GridView skills = activity.findViewById(R.id.skill_build_grid);
        assertEquals(125, skills.getAdapter().getCount());
        // Position 2 of the skill grid is the level-1 cell, which shows the number 1.
        assertEquals("1", ((TextView) skills.getAdapter().getView(2, null, skills)).getText().toString());
    }

    /** With an empty build before the active one, the active build's row among the non-empty ones is checked; costs line up with rows; Edit opens the edit screen. */
    @Test
    public void ownBuildHighlightsActiveRowAndEditOpensEditScreen() {
        // Slot 0 is filled in item builds 2 and 4, ending with 4 as the active one; the list then
        // shows just those two rows.
        HeroBuild build = new HeroBuild("axe");
        build.setActiveItemBuild(2);
        build.setItem(0, "blink");
        build.setActiveItemBuild(4);
        build.setItem(0, "tango");
        HeroBuildViewActivity activity = open(build);

        ListView list = activity.findViewById(R.id.item_builds_list);
        assertEquals(2, list.getAdapter().getCount());
        // Item build 4 is the second of the non-empty ones, so its row is 1: the checked position
        // counts shown rows, not item build indices.
        assertEquals(1, list.getCheckedItemPosition());
        assertEquals("Custom 1", text(activity, R.id.item_build_name));
        // Row 0 holds the blink build and row 1 the tango build, so each row's cost must come from
        // its own item build and not from the active one.
        assertEquals("2250", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.total_cost)).getText().toString());
        assertEquals("90", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.total_cost)).getText().toString());

        View edit = activity.findViewById(R.id.button_edit_hero_build);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(HeroBuildEditActivity.class.getName(), next.intent.getComponent().getClassName());
        // Edit starts the edit screen for a result with request code 100 and hands it a build
        // equal to the one shown.
        assertEquals(100, next.requestCode);
        assertEquals(build, next.intent.getSerializableExtra("heroBuild"));
    }

    /** The level-1 cell's view, reused for the level-10 talent cell, leaves no level number over the talent. */
    @Test
    public void levelCellRecycledForATalentCellShowsNoNumber() {
        Application app = RuntimeEnvironment.getApplication();
        HeroBuildViewActivity activity = open(new HeroBuildController(app, new HeroBuildJsonParser(app, "json/pro100_builds.json")).getRecommendedHeroBuild("axe"));
        GridView skills = activity.findViewById(R.id.skill_build_grid);
        // The level-1 view is passed as convertView for position 49, the level-10 talent cell, so
        // the adapter must clear the old number when it reuses a view.
        View level1 = skills.getAdapter().getView(2, null, skills);
        assertEquals("", ((TextView) skills.getAdapter().getView(49, level1, skills)).getText().toString());
    }
}
