/*
 * Tests adding, editing and deleting a counter-picker relation from Pudge's description dialog,
 * opened through CounterPickerFragmentTest.openHero. Each change is checked twice in storage: in
 * Pudge's enemies and in Axe's victims. The stored text is read through a fresh HeroCpController.
 * After one change, a second change on the same day opens UnlockerForwardingDialog. nextDay resets
 * the stored day so the next step is allowed, and the steps depend on this order.
 */
package com.ralrilor.android.fragments.dialogs;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dotahero.builder.R;
import com.ralrilor.android.controllers.HeroCpController;
import com.ralrilor.android.fragments.CounterPickerRelationFragment;
import com.ralrilor.android.model.HeroCp;
import com.ralrilor.android.model.HeroTextTuple;
import com.ralrilor.android.parsers.HeroCpJsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ralrilor.android.fragments.CounterPickerFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Add, edit and delete a relation from the hero description; both heroes; one change a day. */
@RunWith(RobolectricTestRunner.class)
public class CounterPickerHeroDescDialogTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** The stored text of other in hero's enemies (or victims), null if absent. */
    private String stored(String hero, boolean enemies, String other) {
        // A new controller on each call reads what was persisted rather than what the dialog
        // holds.
        HeroCp cp = new HeroCpController(app, new HeroCpJsonParser(app), "en").getHeroCpByAlias(hero);
        // Returns the first tuple whose alias matches; null when none does.
        for (HeroTextTuple t : enemies ? cp.getEnemies() : cp.getVictims()) if (t.getAlias().equals(other)) return t.getText();
        return null;
    }

    private static void clickAndIdle(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void saveText(CounterPickerHeroDescDialog dialog, String text) {
        // The edit dialog lives in the description dialog's own fragment manager, not its child
        // manager.
        SaveHeroCpRelationEditDialog edit = find(dialog.getFragmentManager(), SaveHeroCpRelationEditDialog.class);
        ((EditText) edit.getDialog().findViewById(R.id.counter_relation_description)).setText(text);
        clickAndIdle(((AlertDialog) edit.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private void nextDay() {
        // Writing 0 as the last change day lets the once-a-day check accept one more change.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("relations_updated_day", 0).commit();
    }

    @Test
    public void addEditDeleteRelation() throws Exception {
        CounterPickerHeroDescDialog dialog = openHero("pud");
        View page = null;
        for (Fragment f : dialog.getChildFragmentManager().getFragments())
            if (f instanceof CounterPickerRelationFragment && f.getArguments().getInt("page_type") == 0) page = f.getView();
        RecyclerView grid = page.findViewById(R.id.recycler_view_relations);
        assertEquals(3, grid.getAdapter().getItemCount()); // "+", juggernaut, sniper
        assertEquals(app.getString(R.string.add_relation), ((TextView) cell(grid, 0).findViewById(R.id.hero_name)).getText());

        clickAndIdle(cell(grid, 0));
        CounterPickerHeroPickDialog pick = find(dialog.getChildFragmentManager(), CounterPickerHeroPickDialog.class);
        clickAndIdle(cell(pick.getDialog().findViewById(R.id.recycler_view), 0)); // axe
        // The surrounding spaces are trimmed before saving, as the stored "Culling Blade" shows.
        saveText(dialog, " Culling Blade ");
        // The grid goes from 3 to 4 cells because the new relation to Axe is added.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Culling Blade", stored("pudge", true, "axe"));
        // The same text is mirrored into Axe's victims.
        assertEquals("Culling Blade", stored("axe", false, "pudge"));

        cell(grid, 1).performClick(); // axe: its description
        TextView description = page.findViewById(R.id.description_text);
        assertEquals("Culling Blade", description.getText().toString());
        clickAndIdle(page.findViewById(R.id.edit_relation)); // a second change today
        assertNotNull(find(dialog.getChildFragmentManager(), UnlockerForwardingDialog.class));

        nextDay();
        clickAndIdle(page.findViewById(R.id.edit_relation));
        saveText(dialog, "Dunk");
        assertEquals("Dunk", description.getText().toString());
        assertEquals("Dunk", stored("pudge", true, "axe"));
        assertEquals("Dunk", stored("axe", false, "pudge"));

        nextDay();
        // Delete first asks for confirmation in an AlertDialog; its positive button removes the
        // relation from both heroes.
        clickAndIdle(page.findViewById(R.id.delete_relation));
        clickAndIdle(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(app.getString(R.string.toast_relation_deleted), ShadowToast.getTextOfLatestToast());
        assertNull(stored("pudge", true, "axe"));
        assertNull(stored("axe", false, "pudge"));
        // The grid is back to the "+" cell and the two original relations.
        assertEquals(3, grid.getAdapter().getItemCount());
    }
}
