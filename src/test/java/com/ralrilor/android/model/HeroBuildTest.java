package com.ralrilor.android.model;

import com.ralrilor.android.adapters.HeroBuildGridSelectedItemAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class HeroBuildTest {

    static int[] first(HeroBuild build, int n) {
        return Arrays.copyOf(build.getSkillBuild(), n);
    }

    /** A basic ability takes one point per two levels, the ult unlocks at 6 (meepo 3), each point goes to the first allowed empty slot. */
    @Test
    public void skillPointsFollowTheLevelUpRules() {
        HeroBuild build = new HeroBuild("axe");
        build.setHeroLevel(5);
        for (int i = 0; i < 4; i++) build.addSkillPoint(SkillType.ABILITY_1);
        build.addSkillPoint(SkillType.ULTIMATE);
        assertArrayEquals(new int[]{1, 0, 1, 0, 1}, first(build, 5));
        build.addSkillPoint(SkillType.ABILITY_2);
        build.setHeroLevel(6);
        build.addSkillPoint(SkillType.ULTIMATE);
        assertArrayEquals(new int[]{1, 2, 1, 0, 1, 4}, first(build, 6));
        assertEquals(3, build.getAbilityLevel(0));
        assertEquals(1, build.getAbilityLevel(3));
        assertTrue(build.hasFreePoints());
        build.addSkillPoint(SkillType.ABILITY_3);
        assertFalse(build.hasFreePoints());

        build.setActiveItemBuild(0);                                     // "Starting Game": capped at level 1
        assertEquals(1, build.getItemBuildMaxAbilityLevel(0));

        HeroBuild meepo = new HeroBuild("meepo");
        meepo.setHeroLevel(3);
        meepo.addSkillPoint(SkillType.ULTIMATE);
        assertArrayEquals(new int[]{0, 0, 4}, first(meepo, 3));
    }

    /** Talents open at 10, 15, 20, 25 and share one count; the n-th trained talent gives that level's bonus, up to the active item build's level. */
    @Test
    public void talentsUnlockEveryFiveLevelsAndGiveTheirLevelsBonus() {
        HeroBuild build = new HeroBuild("axe");
        build.setHeroLevel(15);
        build.addSkillPoint(SkillType.LEFT);
        build.addSkillPoint(SkillType.RIGHT);
        build.addSkillPoint(SkillType.LEFT);
        assertEquals(SkillType.LEFT, build.getSkillType(9));
        assertEquals(SkillType.RIGHT, build.getSkillType(14));
        assertEquals(2, build.getTalentTreeLevel());
        assertEquals(2, build.getAbilityLevel(4));

        List<Talent> talents = new ArrayList<>();
        for (Talent.TalentLevel level : Talent.TalentLevel.values())
            for (Talent.Branch branch : Talent.Branch.values())
                talents.add(new Talent(branch, level, level + " " + branch,
                        new Talent.TalentBonus(Ability.Bonus.Target.DAMAGE, level.ordinal() * 10 + branch.ordinal())));
        TalentTree tree = new TalentTree(talents);
        assertEquals(new HashSet<>(Arrays.asList(new Talent.TalentBonus(Ability.Bonus.Target.DAMAGE, 0),
                new Talent.TalentBonus(Ability.Bonus.Target.DAMAGE, 11))), build.getTalentBonuses(tree));
        build.setActiveItemBuild(1);                                     // "Early Game": capped at level 7
        assertEquals(Collections.emptySet(), build.getTalentBonuses(tree));
    }

    /** Lowering the level clears the points above it and keeps the ones below. */
    @Test
    public void trimSkillBuildClearsPointsAboveTheLevel() {
        HeroBuild build = new HeroBuild("axe");
        build.setSkillBuild(new int[]{1, 2, 3, 1, 2, 4, 1, 2, 3, 6, 3, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        build.setHeroLevel(5);
        build.trimSkillBuild();
        assertArrayEquals(new int[]{1, 2, 3, 1, 2}, first(build, 5));          // level 5's own point stays
        assertEquals(25, build.getSkillBuild().length);
        for (int i = 5; i < 25; i++) assertEquals(0, build.getSkillBuild()[i]);
    }

    /** Items go to the active item build; removed 7.07 items read as empty; empty builds are left out; a copy is independent (the edit screen's change check). */
    @Test
    public void itemsGoToTheActiveItemBuildAndCopiesStayApart() {
        HeroBuild build = new HeroBuild("axe");
        assertTrue(build.isEmpty());
        build.setItem(1, "blink");
        build.setItem(3, "iron_talon");
        ItemBuild[] notEmpty = build.getNotEmptyItemBuilds();
        assertEquals(1, notEmpty.length);
        assertSame(build.getItemBuilds()[HeroBuild.DEFAULT_ACTIVE_ITEM_BUILD], notEmpty[0]);
        assertEquals(Arrays.asList("blink"), build.getItemAliases());
        assertFalse(build.isEmpty());
        build.setActiveItemBuild(0);
        assertEquals(Collections.emptyList(), build.getItemAliases());

        HeroBuild copy = new HeroBuild(build);
        assertEquals(build, copy);
        copy.getItemBuilds()[5].name = "Farm";
        assertNotEquals(build, copy);
        assertEquals("Custom 2", build.getItemBuilds()[5].name);
        copy.getItemBuilds()[5].name = "Custom 2";
        copy.getSkillBuild()[0] = SkillType.ABILITY_1.get();
        assertNotEquals(build, copy);
        assertEquals(0, build.getSkillBuild()[0]);
    }

    /** The six slots: an item fills the first free slot, a full grid takes nothing, a removed slot becomes free again. */
    @Test
    public void selectedItemsFillTheFirstFreeSlot() {
        HeroBuildGridSelectedItemAdapter slots = new HeroBuildGridSelectedItemAdapter(null, Arrays.asList(new Item("tango"), new Item("blink")));
        slots.removeItem(0);
        slots.insertItem(new Item("heart"));
        assertEquals("heart", slots.getItem(0).alias);
        for (int i = 0; i < 5; i++) slots.insertItem(new Item("item" + i));
        assertEquals("item3", slots.getItem(5).alias);
        assertEquals("blink", slots.getItem(1).alias);
        slots.removeItem(3);
        assertEquals("empty", slots.getItem(3).alias);
        assertEquals(6, slots.getCount());
    }
}
