/*
 * Covers a hero build from the widget entry through to the stored record. One test follows the
 * widget's "Hero selection" action from StartingScreenActivity to AddBuildActivity, and checks
 * that a hero tap starts HeroBuildEditActivity for a result with a new build. Another edits items,
 * item builds, skills, level and a talent, saves through the back dialog, and reads the build back
 * with HeroBuildController. A third checks Back with and without changes. The static helpers open
 * the editor and locate shop items, dialogs, popup buttons and list rows, and await polls
 * background work while advancing the main looper.
 */
package com.ralrilor.android.activities;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dotahero.builder.R;
import com.ralrilor.android.controllers.HeroBuildController;
import com.ralrilor.android.fragments.dialogs.ItemBuildNameDialog;
import com.ralrilor.android.fragments.dialogs.SaveHeroBuildDialog;
import com.ralrilor.android.fragments.dialogs.TalentTreeTooltipDialog;
import com.ralrilor.android.db.DatabaseHelper;
import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.model.Item;
import com.ralrilor.android.parsers.HeroBuildJsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeroBuildEditActivityTest {

    @Before
    public void freshDatabase() {   // the helper is a static singleton: start each test on this test's empty database
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    /** Waits for background work (database loads) while running the main looper. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times, sleeping 50 ms and advancing 50 ms of looper time each round,
        // about ten seconds in all; the final assert fails if the condition is still false.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Widget "Hero selection" -> picker -> a hero tap opens the edit screen with a new build. */
    @Test
    public void widgetHeroSelectionPicksAHeroForANewBuild() throws Exception {
        // today is the no-advert day: the hub shows no launch interstitial
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("no_advert_day", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).commit();
        // An explicit intent to the hub carrying the widget's extras; with them, the hub's first
        // started activity must be the AddBuildActivity picker.
        Intent widget = new Intent(RuntimeEnvironment.getApplication(), StartingScreenActivity.class)
                .putExtra("is_registration_skipped", true).putExtra("widget_action_open_screen", "Hero selection");
        StartingScreenActivity hub = Robolectric.buildActivity(StartingScreenActivity.class, widget).setup().get();
        Intent picker = shadowOf(hub).getNextStartedActivity();
        assertEquals(AddBuildActivity.class.getName(), picker.getComponent().getClassName());

        AddBuildActivity activity = Robolectric.buildActivity(AddBuildActivity.class, picker).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The grid fills after a database load, so it is polled with await rather than idled once.
        await(() -> grid.getChildCount() > 0);
        assertEquals("Axe", ((TextView) grid.getChildAt(0).findViewById(R.id.hero_name)).getText().toString());
        grid.getChildAt(0).performClick();

        // The editor must be started for a result, with request code 100 and the new build under
        // "heroBuild".
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(HeroBuildEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(100, edit.requestCode);
        HeroBuild build = (HeroBuild) edit.intent.getSerializableExtra("heroBuild");
        assertEquals("axe", build.getHeroAlias());
        assertEquals(new HeroBuild("axe"), build);
    }

    /**
     * Opens the editor on a new, unchanged build for axe, and idles once so that posted setup work
     * is done before views are read.
     */
    static HeroBuildEditActivity openEdit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeroBuildEditActivity.class).putExtra("heroBuild", new HeroBuild("axe"));
        HeroBuildEditActivity activity = Robolectric.buildActivity(HeroBuildEditActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * The alias must be in the shop, because the loop stops only when it finds a match.
     */
    static int indexOf(GridView shop, String alias) {
        for (int i = 0; ; i++) if (((Item) shop.getAdapter().getItem(i)).alias.equals(alias)) return i;
    }

    /**
     * Idles first so the show transaction has committed; before that, findFragmentByTag returns
     * null.
     */
    static Dialog dialog(HeroBuildEditActivity a, String tag) {
        shadowOf(getMainLooper()).idle();
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * Takes the window added most recently, which is the popup just opened, follows first children
     * down to its LinearLayout of buttons, and returns the button at index.
     */
    static View popupButton(HeroBuildEditActivity a, int index) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        View v = views.get(views.size() - 1);
        while (!(v instanceof LinearLayout)) v = ((ViewGroup) v).getChildAt(0);
        return ((ViewGroup) v).getChildAt(index);
    }

    /** Scrolls the list to a position, lays it out in place as a frame does, and returns the row shown there. */
    static View row(ListView list, int position) {
        // setSelection alone only requests a layout, so measure and layout are run by hand at the
        // list's current bounds; the child index is the position minus the first visible position.
        list.setSelection(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Shop, derivatives and slot popups, a custom item build renamed, skills, level, a talent; Back -> save stores the build, RESULT_OK. */
    @Test
    public void editAndSaveStoresTheBuild() throws Exception {
        HeroBuildEditActivity activity = openEdit();
        GridView shop = activity.findViewById(R.id.items_grid);
        GridView slots = activity.findViewById(R.id.selected_items_grid);
        shop.performItemClick(null, indexOf(shop, "blink"), 0);
        shop.performItemClick(null, indexOf(shop, "tango"), 0);
        // The total cost label must end with the combined price of blink and tango.
        assertTrue(((TextView) activity.findViewById(R.id.total_cost)).getText().toString().endsWith("2340"));
        // Unlike blink and tango, power_treads does not go straight into a slot; it opens a popup
        // whose second button picks the variant.
        shop.performItemClick(slots, indexOf(shop, "power_treads"), 0);
        popupButton(activity, 1).performClick();                       // power_treads_agi
        // A click on an occupied slot opens its popup, and button 0 deletes; slot 0 is left empty
        // while power_treads_agi stays in slot 2.
        slots.performItemClick(slots, 0, 0);
        popupButton(activity, 0).performClick();                       // delete blink
        assertEquals("empty", ((Item) slots.getAdapter().getItem(0)).alias);
        assertEquals("power_treads_agi", ((Item) slots.getAdapter().getItem(2)).alias);

        ListView itemBuilds = activity.findViewById(R.id.item_builds_list);
        // Row 4, held as custom1, is renamed through ItemBuildNameDialog, and the new name must
        // appear both in the header and in the row.
        View custom1 = row(itemBuilds, 4);
        custom1.findViewById(R.id.item_build_name).performClick();
        AlertDialog rename = (AlertDialog) dialog(activity, ItemBuildNameDialog.TAG);
        ((EditText) rename.findViewById(R.id.item_build_name)).setText("Farm");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Farm", ((TextView) activity.findViewById(R.id.item_build_name)).getText().toString());
        assertEquals("Farm", ((TextView) row(itemBuilds, 4).findViewById(R.id.item_build_name)).getText().toString());
        // Row 3 is built straight from the adapter, and a tap on its name must open no rename
        // dialog, unlike row 4.
        itemBuilds.getAdapter().getView(3, null, itemBuilds).findViewById(R.id.item_build_name).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ItemBuildNameDialog.TAG));

        GridView skills = activity.findViewById(R.id.skill_build_grid);
        // Choosing position 2 at level 1 is read back later as skillBuild[0] equal to 3.
        skills.performItemClick(null, 2, 2);                           // level 1: ability 3
        ((SeekBar) activity.findViewById(R.id.sb_level)).setProgress(9);  // level 10
        // At level 10, position 4 opens the talent tooltip, and the talent picked there is checked
        // later at skillBuild index 9.
        skills.performItemClick(null, 4, 4);                           // talent column
        Dialog talents = dialog(activity, TalentTreeTooltipDialog.TAG);
        talents.findViewById(R.id.talent1_lvl10).performClick();

        // Back on a changed build shows SaveHeroBuildDialog instead of finishing.
        activity.onBackPressed();
        AlertDialog save = (AlertDialog) dialog(activity, SaveHeroBuildDialog.TAG);
        ((EditText) save.findViewById(R.id.hero_build_name)).setText("Blink axe");
        save.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        Application app = RuntimeEnvironment.getApplication();
        // A new controller reads the saved builds back from the database; loading is asynchronous,
        // so the test waits with await.
        HeroBuildController controller = new HeroBuildController(app, new HeroBuildJsonParser(app, "json/pro100_builds.json"));
        await(() -> !controller.getHeroBuilds().isEmpty());
        // The database starts empty for each test, so index 0 is read as the build just saved.
        HeroBuild saved = controller.getHeroBuilds().get(0);
        assertEquals("Blink axe", saved.getName());
        assertEquals(10, saved.getHeroLevel());
        assertEquals("Farm", saved.getItemBuilds()[4].name);
        // Blink was deleted, so only tango and the chosen variant remain, and the empty slot is
        // left out.
        assertEquals(java.util.Arrays.asList("tango", "power_treads_agi"), saved.getItemAliases());
        assertEquals(3, saved.getSkillBuild()[0]);
        assertEquals(6, saved.getSkillBuild()[9]);
    }

    /** Back on an unchanged build ends RESULT_CANCELED with no dialog; after a change, Discard ends RESULT_CANCELED unsaved. */
    @Test
    public void backWithoutSavingCancels() {
        // An unchanged build finishes at once, without the save dialog.
        HeroBuildEditActivity unchanged = openEdit();
        unchanged.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertNull(unchanged.getSupportFragmentManager().findFragmentByTag(SaveHeroBuildDialog.TAG));
        assertTrue(unchanged.isFinishing());

        HeroBuildEditActivity changed = openEdit();
        ((SeekBar) changed.findViewById(R.id.sb_level)).setProgress(4);
        changed.onBackPressed();
        // The negative button discards the change: the activity finishes with RESULT_CANCELED and
        // shows no toast.
        AlertDialog save = (AlertDialog) dialog(changed, SaveHeroBuildDialog.TAG);
        save.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(changed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(changed).getResultCode());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
