/*
 * Opens drawer page 4 and checks the items grid and its tooltip. Item cells are told apart from
 * header and filler cells by a non-negative adapter id. Tapping Iron Branch shows
 * ItemTooltipDialog with that item's name and cost.
 */
package com.ralrilor.android.fragments;

import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.dotahero.builder.R;
import com.ralrilor.android.activities.NavigationDrawerActivity;
import com.ralrilor.android.fragments.dialogs.ItemTooltipDialog;
import com.ralrilor.android.model.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import static com.ralrilor.android.activities.HeropediaActivityTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The items catalogue of drawer page 4. */
@RunWith(RobolectricTestRunner.class)
public class ItemsFragmentTest {

    @Test
    public void gridOfCoreItemsByTypeAndTapOpensTooltip() throws Exception {
        NavigationDrawerActivity activity = Robolectric.buildActivity(NavigationDrawerActivity.class,
                NavigationDrawerActivity.getStartingIntent(RuntimeEnvironment.getApplication(), 4)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is found by its TAG after the looper has run the transaction.
        GridView grid = activity.getSupportFragmentManager().findFragmentByTag(ItemsFragment.TAG).getView().findViewById(R.id.items_grid);

        // the cells that hold items (the others are section headers and fillers)
        ListAdapter cells = grid.getAdapter();
        List<String> aliases = new ArrayList<>();
        // Item cells have ids of 0 or more; negative ids mark headers and fillers, whose getItem
        // is not cast.
        for (int i = 0; i < cells.getCount(); i++) if (cells.getItemId(i) >= 0) aliases.add(((Item) cells.getItem(i)).alias);
        // the 42 items less the three derivative Power Treads, consumables first, Roshan's last
        assertEquals(39, aliases.size());
        assertFalse(aliases.contains("power_treads_str"));
        assertEquals("[tango, healing_salve, clarity, tpscroll, iron_branch]", aliases.subList(0, 5).toString());
        assertEquals("[cheese, aegis]", aliases.subList(37, 39).toString());

        int cell = 0;
        while (cells.getItemId(cell) < 0 || !((Item) cells.getItem(cell)).alias.equals("iron_branch")) cell++;
        // A null view is passed because the click listener needs only the position and id.
        grid.performItemClick(null, cell, cells.getItemId(cell));
        shadowOf(Looper.getMainLooper()).idle();
        View tooltip = ((ItemTooltipDialog) activity.getSupportFragmentManager().findFragmentByTag(ItemTooltipDialog.TAG))
                .getDialog().getWindow().getDecorView();
        assertEquals("Iron Branch", text(tooltip, R.id.item_name));
        assertEquals("50", text(tooltip, R.id.item_cost));
    }
}
