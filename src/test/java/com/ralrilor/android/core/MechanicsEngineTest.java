package com.ralrilor.android.core;

import android.content.Context;

import com.ralrilor.android.controllers.*;
import com.ralrilor.android.model.*;
import com.ralrilor.android.parsers.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static org.junit.Assert.*;

/** Hero stats from the JSON data against hand computation (skills: 1-3 abilities, 4 ult, 6/7 talents). */
@RunWith(RobolectricTestRunner.class)
public class MechanicsEngineTest {

    final Context c = RuntimeEnvironment.getApplication();
    final MechanicsEngine engine = new MechanicsEngine(
            new HeroController(new HeroJsonParser(c, "json/heroes.json", "json/heroes-en.json",
                    new AbilityJsonParser(c, "json/abilities.json", "json/abilities-en.json"),
                    new TalentsJsonParser(c, "json/talents.json", "json/talents-en.json"))),
            new ItemController(new ItemJsonParser(c, "json/items.json", "json/items-en.json")));

    Mechanics calculate(String hero, int level, int activeItemBuild, int[] skills, String... items) {
        HeroBuild b = new HeroBuild(hero);
        b.setHeroLevel(level);
        b.setActiveItemBuild(activeItemBuild);
        b.setSkillBuild(java.util.Arrays.copyOf(skills, 25));
        for (int i = 0; i < items.length; i++) b.setItem(i, items[i]);
        return engine.calculate(b);
    }

    @Test
    public void svenRecommendedBuildAtLevel25WithItemsTalentsAndUlt() {
        // Late Game: treads (str) 10 str/25 as/45 ms, BKB 10 str/24 dmg, blink, desolator 50 dmg, heart 45 str/250 hp
        // (+7% hp regen), ultimate orb 10 all; talents +6 str (L10 left), +300 hp (L20 left); God's Strength 3: +200%
        Mechanics m = engine.calculate(new HeroBuildController(c, new HeroBuildJsonParser(c, "json/pro100_builds.json"))
                .getRecommendedHeroBuild("sven"));
        // 22 + int(3.2*24), 21 + 2*24, 16 + int(1.3*24); bonuses 10+10+45+10+6, 10, 10
        assertArrayEquals(new int[]{98, 81, 69, 10, 47, 10},
                new int[]{m.strength, m.strengthBonus, m.agility, m.agilityBonus, m.intelligence, m.intelligenceBonus});
        assertEquals(4777, m.health);           // 200 + 179*18*1.25 + 250 + 300
        assertEquals(759, m.mana);              // 75 + 57*12
        assertEquals(221, m.damage);            // (41+179 + 43+179) / 2
        assertEquals(516, m.damageItemBonus);   // 24 + 50 + 221*200%
        assertEquals(198, m.attackSpeed);       // int(170/1.8) + 79 agi + 25
        assertEquals(0.88, m.attackTime, 1e-9); // 180 / 204
        assertEquals(837, m.damagePerSecond);   // 737*100 / 88
        assertEquals(9.84, m.armor, 1e-9);      // 21*0.0265 + 58*0.16
        assertEquals(7126, m.physicalEhp);      // 4777 / (1 - 0.32968)
        assertEquals(38, m.magicRes);           // 25 + 75 * 179*0.1%
        assertEquals(7704, m.magicalEhp);       // 477700 / 62
        assertEquals(384, m.speed);             // (325 + 45) * (1 + 79*0.0005)
        assertEquals(340.5, m.healthRegen, 1e-9); // 2.75 * (1 + 179*0.006875) + 4777*7%
        assertEquals(1.8, m.manaRegen, 1e-9);   // 0.9 * (1 + 57*0.018)
        assertEquals(570, m.totalCosts[0]);     // tango, quelling blade, gauntlets, 2 branches, salve
        assertEquals(18650, m.totalCosts[3]);
    }

    @Test
    public void itemBuildLevelCapPercentStringValuesAndArmorAura() {
        // level 25 capped at 7 by Early Game: Flesh Heap (position 2) counts ranks at levels 1, 3, 5 ("10%"
        // resistance), not the one at 9; gauntlets 3 str, Basilius 2 armor aura and +0.5 mana regen, boots 45 ms
        Mechanics m = calculate("pudge", 25, 1, new int[]{3, 1, 3, 1, 3, 1, 2, 2, 3}, "gauntlets", "ring_of_basilius", "boots");
        assertArrayEquals(new int[]{49, 3, 22, 25}, new int[]{m.strength, m.strengthBonus, m.agility, m.intelligence});
        assertEquals(1370, m.health);           // 200 + 52*18*1.25
        assertEquals(36, m.magicRes);           // 25 + 75*10% = 32.5, + 67.5 * 52*0.1%
        assertEquals(2140, m.magicalEhp);       // 137000 / 64
        assertEquals(0.65, m.armor, 1e-9);      // -1 + 14*0.0265 + 8*0.16
        assertEquals(2.0, m.armorItemBonus, 1e-9);
        assertEquals(2.0, m.manaRegen, 1e-9);   // (0.9 + 0.5) * (1 + 25*0.018)
        assertEquals(328, m.speed);             // (280 + 45) * (1 + 22*0.0005)
        assertEquals(990, m.totalCosts[1]);
    }

    @Test
    public void agilityHeroPercentAuraSelectedAttributeAndRangeItem() {
        // level 6: Precision Aura (position 2) rank 2 = +14% damage, Marksmanship (ult) rank 1 = +20 agi;
        // treads' selected attribute counts as strength; Dragon Lance 12 str/12 agi/+140 range
        Mechanics m = calculate("drow_ranger", 6, 4, new int[]{3, 1, 3, 1, 2, 4}, "power_treads", "dragon_lance");
        assertArrayEquals(new int[]{27, 22, 34, 32, 22, 0},
                new int[]{m.strength, m.strengthBonus, m.agility, m.agilityBonus, m.intelligence, m.intelligenceBonus});
        assertEquals(1082, m.health);           // 200 + 49*18
        assertEquals(81, m.damage);             // (10+66 + 21+66) / 2
        assertEquals(11, m.damageItemBonus);    // 81 * 14%
        assertEquals(207, m.attackSpeed);       // 100 + int(66*1.25 + 25)
        assertEquals(112, m.damagePerSecond);   // 92*100 / round(170/207.5*100)
        assertEquals(8.73, m.armor, 1e-9);      // -1 + 20*0.0265 + 46*0.2
        assertEquals(765, m.attackRange);       // 625 + 140
        assertEquals(343, m.speed);             // (285 + 45) * (1 + 66*0.0005*1.25)
    }
}
