/*
 * Reaches the Invoker spell screen through the ult cell of the recommended invoker build and
 * checks which of the ten spells light up as Quas, Wex and Exort are tapped in turn. Images load
 * asynchronously, so lit samples a pixel of each spell picture and the test waits on its answer
 * instead of asserting it once. Native graphics mode gives the bitmaps real pixels to sample. A
 * spell tap and an element long press then each show the ability tooltip with the matching name.
 */
package com.ralrilor.android.activities;

import android.content.*;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.dotahero.builder.R;
import com.ralrilor.android.controllers.HeroBuildController;
import com.ralrilor.android.fragments.dialogs.AbilityTooltipDialog;
import com.ralrilor.android.parsers.HeroBuildJsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.*;

import butterknife.internal.DebouncingOnClickListener;

import static com.ralrilor.android.activities.HeropediaActivityTest.text;
import static com.ralrilor.android.fragments.HeroSelectionPagerFragmentTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Invoker's spells from the ult cell of an invoker build. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvokerExtraActivityTest {

    /**
     * The spells are listed in the order lit reports them, so every expected string names them in
     * this order.
     */
    static final int[] SPELLS = {R.id.cold_snap, R.id.ghost_walk, R.id.ice_wall, R.id.tornado, R.id.deafening_blast,
            R.id.forge_spirit, R.id.emp, R.id.alacrity, R.id.chaos_meteor, R.id.sun_strike};

    /** The spells drawn in colour (the placeholder images are teal; unlit spells are drawn grey). */
    static String lit(View root) {
        List<String> out = new ArrayList<>();
        for (int id : SPELLS) {
            ImageView picture = root.findViewById(id).findViewById(R.id.picture);
            // Any picture that is not yet a bitmap turns the whole answer into loading, so a wait
            // on a spell list cannot pass on a half-loaded screen.
            if (!(picture.getDrawable() instanceof BitmapDrawable)) return "loading";
            int c = ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(8, 8);
            // Grey has equal red and green channels and the teal placeholder does not, so a
            // coloured pixel counts the spell as lit. The resource entry name, such as cold_snap,
            // goes into the list.
            if (Color.red(c) != Color.green(c)) out.add(root.getResources().getResourceEntryName(id));
        }
        return out.toString();
    }

    @Test
    public void ultCellOpensSpellsLitByElementsWithTooltips() throws Exception {
        // ButterKnife's click debounce is static: make sure no earlier test left it off
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);

        Context app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(app, HeroBuildViewActivity.class).putExtra("heroBuild",
                new HeroBuildController(app, new HeroBuildJsonParser(app, "json/pro100_builds.json")).getRecommendedHeroBuild("invoker"));
        HeroBuildViewActivity buildActivity = Robolectric.buildActivity(HeroBuildViewActivity.class, view).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView abilities = buildActivity.findViewById(R.id.abilities_grid);
        // Position 3 of the ability grid is the ult cell, and the invoker extra icon shows on it.
        View ultExtra = abilities.getAdapter().getView(3, null, abilities).findViewById(R.id.iv_invoker_ult_extra);
        assertEquals(View.VISIBLE, ultExtra.getVisibility());
        ultExtra.performClick();
        Intent extra = shadowOf(buildActivity).getNextStartedActivity();
        assertEquals(InvokerExtraActivity.class.getName(), extra.getComponent().getClassName());

        // The intent the build screen started is replayed into a new activity, so the spell screen
        // reads the extras the build screen put in.
        InvokerExtraActivity activity = Robolectric.buildActivity(InvokerExtraActivity.class, extra).setup().get();
        final View root = activity.getWindow().getDecorView();
        // Before any element is chosen, no spell is lit.
        waitFor(() -> lit(root).equals("[]"));
        root.findViewById(R.id.quas).performClick();
        waitFor(() -> lit(root).equals("[cold_snap]"));
        root.findViewById(R.id.wex).performClick();
        // The elements add up: after Quas and Wex, four spells are lit.
        waitFor(() -> lit(root).equals("[cold_snap, ghost_walk, tornado, emp]"));
        root.findViewById(R.id.exort).performClick();
        waitFor(() -> lit(root).equals(
                "[cold_snap, ghost_walk, ice_wall, tornado, deafening_blast, forge_spirit, emp, alacrity, chaos_meteor, sun_strike]"));
        root.findViewById(R.id.quas).performClick();
        // A second Quas tap changes the set again, this time to four spells.
        waitFor(() -> lit(root).equals("[emp, alacrity, chaos_meteor, sun_strike]"));

        // a spell tap and an element long press open their tooltips
        root.findViewById(R.id.ghost_walk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AbilityTooltipDialog tooltip = (AbilityTooltipDialog) activity.getSupportFragmentManager().findFragmentByTag(AbilityTooltipDialog.TAG);
        assertEquals("Ghost Walk", text(tooltip.getDialog().getWindow().getDecorView(), R.id.ability_name));
        // The first tooltip is dismissed and the looper idled, so the lookup by the same tag below
        // finds the Exort tooltip and not a leftover.
        tooltip.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(R.id.exort).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        tooltip = (AbilityTooltipDialog) activity.getSupportFragmentManager().findFragmentByTag(AbilityTooltipDialog.TAG);
        assertEquals("Exort", text(tooltip.getDialog().getWindow().getDecorView(), R.id.ability_name));
    }
}
