/*
 * Tests the tooltip dialogs opened from Heropedia and from a hero build, each found through the
 * dialog helper by fragment tag after idling the looper. The first test taps roles, bio and tips,
 * talents, the skills list with an ability tooltip, and the stat labels that show toasts. The
 * second builds Sven's recommended build from a JSON asset and checks attributes, lit talents,
 * item recipe navigation and Octarine cooldowns. The third binds one skills row to Great Cleave,
 * rebinds it to Warcry, and checks that both cost views show.
 */
package com.ralrilor.android.fragments.dialogs;

import android.content.*;
import android.os.Looper;
import android.support.v4.app.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.dotahero.builder.R;
import com.ralrilor.android.db.DatabaseHelper;
import com.ralrilor.android.activities.*;
import com.ralrilor.android.adapters.HeropediaListSkillAdapter;
import com.ralrilor.android.controllers.HeroBuildController;
import com.ralrilor.android.model.Ability;
import com.ralrilor.android.parsers.HeroBuildJsonParser;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.ralrilor.android.activities.HeropediaActivityTest.*;
import static com.ralrilor.android.fragments.HeroSelectionPagerFragmentTest.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The tooltips of Heropedia and of a build. */
@RunWith(RobolectricTestRunner.class)
public class TooltipDialogsTest {

    @Before @After
    public void freshDatabase() {   // the helper is a static singleton: start and leave with none open
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    final Context app = RuntimeEnvironment.getApplication();

    /** The window of the dialog shown under a tag. */
    static View dialog(FragmentActivity activity, String tag) {
        // Idling first runs the fragment transaction that the preceding click committed, so the
        // tag lookup can find the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // A tag with no fragment gives a NullPointerException, and a fragment that is not a dialog
        // gives a ClassCastException.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    @Test
    public void heropediaRoleBioTipsTalentsSkillsAbilityAndStatToasts() throws Exception {
        HeropediaActivity activity = Robolectric.buildActivity(HeropediaActivity.class,
                HeropediaActivity.getStartingIntent(app, hero("sven"), false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();

        ((ViewGroup) root.findViewById(R.id.hero_roles_container)).getChildAt(0).performClick();
        View role = dialog(activity, RoleDialog.TAG);
        assertEquals("Carry", text(role, R.id.role_name));
        assertTrue(text(role, R.id.role_description).contains(app.getString(R.string.carry_description)));

        root.findViewById(R.id.hero_avatar_video).performClick();
        View bio = dialog(activity, HeroBioDialog.TAG);
        assertEquals("Sven is the bastard son of a Vigil Knight, who wields the Outcast Blade.", text(bio, R.id.text));
        // The tips button replaces the same text view's content: the tips, a blank line, then the
        // reference string.
        bio.findViewById(R.id.button_tips).performClick();
        assertEquals("Storm Hammer into God's Strength cleaves through whole teams.\n\n"
                + app.getString(R.string.tips_reference), text(bio, R.id.text));

        root.findViewById(R.id.hero_talents).performClick();
        View talents = dialog(activity, TalentTreeTooltipDialog.TAG);
        assertEquals("+6 Strength", text(talents, R.id.talent1_lvl10));
        assertEquals("+8 Warcry Armor", text(talents, R.id.talent2_lvl15));
        assertEquals("+65% God's Strength Damage", text(talents, R.id.talent2_lvl25));

        // the skills list (name, cooldown, mana cost), and an ability tooltip from a row
        root.findViewById(R.id.skills).performClick();
        // The skills list dialog is shown under an empty tag.
        RecyclerView list = dialog(activity, "").findViewById(R.id.recycler_view);
        // A RecyclerView in Robolectric binds no rows until it is measured and laid out; a
        // 1000×2000 box fits all four skills.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Each row yields three texts (name, cooldown, mana cost), so four abilities give 12
        // entries; Great Cleave's cooldown and mana cost are empty strings.
        assertEquals("[Storm Hammer, 13, 110/115/120/125, Great Cleave, , , Warcry, 32/28/24/20, 30/40/50/60, "
                + "God's Strength, 110/105/100, 100/150/200]", texts(list, new ArrayList<>()).toString());
        // Row 2 is Warcry, the third ability.
        list.getChildAt(2).performClick();
        View ability = dialog(activity, AbilityTooltipDialog.TAG);
        assertEquals("Warcry", text(ability, R.id.ability_name));
        assertEquals("32/28/24/20", text(ability, R.id.ability_cooldown));

        root.findViewById(R.id.tv_dps).performClick();
        assertEquals(app.getString(R.string.toast_dps), ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.tv_physical_ehp).performClick();
        assertEquals(app.getString(R.string.toast_physical_ehp), ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.tv_magical_ehp).performClick();
        assertEquals(app.getString(R.string.toast_magical_ehp), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buildAttributesTalentTreeItemRecipeNavigationAndOctarineCooldowns() throws Exception {
        // The build is read from json/pro100_builds.json and passed to the activity in the
        // "heroBuild" extra.
        Intent intent = new Intent(app, HeroBuildViewActivity.class).putExtra("heroBuild",
                new HeroBuildController(app, new HeroBuildJsonParser(app, "json/pro100_builds.json")).getRecommendedHeroBuild("sven"));
        HeroBuildViewActivity activity = Robolectric.buildActivity(HeroBuildViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();

        // The attributes tooltip opens on a long click, not a tap.
        root.findViewById(R.id.attributes_group).performLongClick();
        View attributes = dialog(activity, AttributesTooltipDialog.TAG);
        assertEquals("Strength: main attribute", text(attributes, R.id.tv_strength_header));
        assertEquals("Agility", text(attributes, R.id.tv_agility_header));
        assertTrue(text(attributes, R.id.tv_strength_content).endsWith("Gain per level: +3.2"));
        assertTrue(text(attributes, R.id.tv_intelligence_content).endsWith("Gain per level: +1.3"));

        // the talent cell: the build's talents (L10 left, L15 right, L20 left, L25 right) are lit
        ((GridView) root.findViewById(R.id.abilities_grid)).performItemClick(null, 4, 4);
        View talents = dialog(activity, TalentTreeTooltipDialog.TAG);
        int[] ids = {R.id.talent1_lvl10, R.id.talent2_lvl10, R.id.talent1_lvl15, R.id.talent2_lvl15,
                R.id.talent1_lvl20, R.id.talent2_lvl20, R.id.talent1_lvl25, R.id.talent2_lvl25};
        String lit = "";
        // Each talent gets x if its text has the accent color and - otherwise, in pairs per level
        // (left, right). For example, "x-" at L10 means the left talent was chosen.
        for (int id : ids) lit += ((TextView) talents.findViewById(id)).getCurrentTextColor() == app.getColor(R.color.accent) ? "x" : "-";
        assertEquals("x--xx--x", lit);

        // Late Game: treads, Black King Bar (Ogre Axe + Mithril Hammer + recipe), ...
        ((GridView) root.findViewById(R.id.selected_items_grid)).performItemClick(null, 1, 1);
        View item = dialog(activity, ItemTooltipDialog.TAG);
        assertEquals("Black King Bar", text(item, R.id.item_name));
        assertEquals("4050", text(item, R.id.item_cost));
        // The total of 4050 includes the 1450 recipe.
        assertEquals("Recipe: 1450", text(item, R.id.recipe_cost));
        ((ViewGroup) item.findViewById(R.id.item_components)).getChildAt(0).performClick();
        item = dialog(activity, ItemTooltipDialog.TAG);
        assertEquals("Ogre Axe", text(item, R.id.item_name));
        // it builds into Aghanim's Scepter, Black King Bar and Dragon Lance
        ((ViewGroup) item.findViewById(R.id.item_part)).getChildAt(2).performClick();
        assertEquals("Dragon Lance", text(dialog(activity, ItemTooltipDialog.TAG), R.id.item_name));

        // with an Octarine Core, ability cooldowns show at 75%
        activity.showAbilityTooltipDialog(hero("sven").abilities.get(2), true);
        assertEquals("24.0/21.0/18.0/15.0", text(dialog(activity, AbilityTooltipDialog.TAG), R.id.ability_cooldown));
    }

    /** A skills row that showed Great Cleave (no cooldown, no mana cost), rebound for Warcry, shows both. */
    @Test
    public void skillRowRecycledForWarcryShowsCooldownAndManaCost() {
        HeropediaActivity activity = Robolectric.buildActivity(HeropediaActivity.class,
                HeropediaActivity.getStartingIntent(app, hero("sven"), false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getWindow().getDecorView().findViewById(R.id.skills).performClick();
        RecyclerView list = dialog(activity, "").findViewById(R.id.recycler_view);
        // The copy keeps the set below from writing through a subList view; it holds only Great
        // Cleave, ability 1.
        List<Ability> abilities = new ArrayList<>(hero("sven").abilities.subList(1, 2));
        HeropediaListSkillAdapter adapter = new HeropediaListSkillAdapter(activity, abilities);
        list.setAdapter(adapter);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        // The single row at position 0 is rebound from Great Cleave, which has no cooldown or mana
        // cost, to Warcry, which has both.
        abilities.set(0, hero("sven").abilities.get(2));
        adapter.notifyDataSetChanged();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.skill_cooldown).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.skill_mana_cost).getVisibility());
    }
}
