/*
 * Writes asset files into a temporary zip, points an AssetManager at it, and runs HeroJsonParser
 * together with its ability and talent parsers over those assets. The context returned by assets
 * replaces only getAssets, so the parsers read the test JSON rather than the app's real assets.
 * hero builds one hero object with fixed stats and abilities listed out of order. The test feeds
 * in edge cases (a repeated order, unknown enum strings, a hero missing from talents.json, percent
 * and empty bonus values) and checks how each one comes out in the parsed heroes.
 */
package com.ralrilor.android.parsers;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.ralrilor.android.model.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.*;
import java.util.*;
import java.util.zip.*;

import static org.junit.Assert.*;

/** The parser branches the hero screens and stats rest on. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    /** A context whose assets are the given files (name, JSON with ' for "). */
    static Context assets(String... files) throws Exception {
        // Every entry is written under "assets/" because a path given to addAssetPath is read like
        // an APK, where assets live in that folder.
        File zip = File.createTempFile("assets", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Arguments come in pairs of name and content, so an odd count fails at files[i + 1].
            for (int i = 0; i < files.length; i += 2) {
                out.putNextEntry(new ZipEntry("assets/" + files[i]));
                // Each apostrophe becomes a double quote, so "{'a':1}" is written as {"a":1};
                // content can therefore never hold a literal apostrophe.
                out.write(files[i + 1].replace('\'', '"').getBytes("UTF-8"));
            }
        }
        // The AssetManager constructor and addAssetPath are reached by reflection because neither
        // is public API.
        final AssetManager am = AssetManager.class.newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(am, zip.getPath());
        // Every other context call still goes to the Robolectric application.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override public AssetManager getAssets() { return am; }
        };
    }

    /**
     * roles is inserted as raw JSON array text. The abilities are listed as a1, a0, a3, a2 so that
     * the test can show they are sorted by their "order" field.
     */
    static String hero(int order, String name, String main, String roles) {
        return "{'order':" + order + ",'name':'" + name + "','main_attribute':'" + main + "','speed_base':300,"
                + "'armor_base':1.5,'damage_min_base':40,'damage_max_base':44,'strength_base':20,'strength_level_bonus':2.5,"
                + "'agility_base':15,'agility_level_bonus':1.5,'intelligence_base':18,'intelligence_level_bonus':1.8,"
                + "'mana_base':75,'attack_range':150,'bat':1.7,'bhr':1.5,'roles':" + roles + ",'abilities':"
                + "{'a1':{'order':1,'active':true},'a0':{'order':0,'active':false},'a3':{'order':3,'active':true},'a2':{'order':2,'active':true}}}";
    }

    @Test
    public void heroesAbilitiesAndTalents() throws Exception {
        // h2 and h3 share order 2, h3 has an unknown main attribute, only h1 appears in
        // talents.json, and a0 has a bonus with an unknown target.
        Context c = assets(
                "abilities.json", "{'a0':{'dname':'Zero','bonuses':{'resistance':['15%','',3.5],'unknown_target':[1]}},"
                        + "'a1':{'dname':'One','invoker_bonuses':[{'element':'Q','title':'T','values':['1','2']},{'element':'q','title':'U','values':[]}]},"
                        + "'a2':{'dname':'Two'},'a3':{'dname':'Three'}}",
                "abilities-en.json", "{'a0':{},'a1':{},'a2':{},'a3':{}}",
                "talents.json", "{'h1':{'level_10':{'left':{'strength':6,'damage':9}},'level_25':{'right':{'armor':2.9}}}}",
                "talents-en.json", "{'h1':{'level_10':{'left':'L10','right':'R10'},'level_15':{'left':'L15','right':'R15'},"
                        + "'level_20':{'left':'L20','right':'R20'},'level_25':{'left':'L25','right':'R25'}}}",
                "heroes.json", "{'h1':" + hero(5, "Late", "agi", "['Carry','Sleeper','LaneSupport']")
                        + ",'h2':" + hero(2, "Replaced", "str", "[]") + ",'h3':" + hero(2, "Duplicate", "xyz", "[]") + "}",
                "heroes-en.json", "{'h1':{'bio':'b1'},'h2':{'bio':'b2'},'h3':{'bio':'b3'}}");
        List<Hero> heroes = new HeroJsonParser(c, "heroes.json", "heroes-en.json",
                new AbilityJsonParser(c, "abilities.json", "abilities-en.json"),
                new TalentsJsonParser(c, "talents.json", "talents-en.json")).parse();

        // sorted by order; a duplicate order replaces the earlier hero
        assertEquals(2, heroes.size());
        // Order 2 sorts before order 5, so the surviving Duplicate hero comes first.
        Hero dup = heroes.get(0), h1 = heroes.get(1);
        assertEquals("Duplicate", dup.name);
        assertNull("an unknown main attribute is left null", dup.mainAttribute);
        assertNull("a hero missing from talents.json has no talent tree", dup.talentTree);
        assertEquals(Attribute.AGILITY, h1.mainAttribute);
        // "Sleeper" is not a known role, so that slot holds null and the list still has three
        // entries.
        assertEquals(Arrays.asList(Hero.Role.CARRY, null, Hero.Role.LANE_SUPPORT), h1.roles);

        // abilities by their order, with their bonuses
        Ability a0 = h1.abilities.get(0);
        assertEquals(Arrays.asList("a0", "a1", "a2", "a3"), Arrays.asList(a0.alias, h1.abilities.get(1).alias,
                h1.abilities.get(2).alias, h1.abilities.get(3).alias));
        assertEquals(Ability.Bonus.Target.RESISTANCE, a0.bonuses.get(0).target);
        // '15%' reads as 15, '' reads as 0 and 3.5 is kept; a delta of 0 demands exact values.
        assertArrayEquals(new double[]{15, 0, 3.5}, a0.bonuses.get(0).values, 0);
        assertNull("an unknown target gives null", a0.bonuses.get(1).target);
        assertTrue(h1.abilities.get(2).bonuses.isEmpty());
        List<Ability.InvokerBonus> invoker = h1.abilities.get(1).invokerBonuses;
        assertEquals(Ability.InvokerBonus.Element.QUAS, invoker.get(0).element);
        // 'Q' maps to QUAS but 'q' gives NONE, so the element letter is matched by case.
        assertEquals(Ability.InvokerBonus.Element.NONE, invoker.get(1).element);

        // talents: L10 left, L10 right, L15 left, ...; the first bonus key only; values read as ints
        List<Talent> talents = h1.talentTree.talents;
        // Talents run level by level with left before right, so the index is level index × 2 +
        // branch; level_10 left lists strength and damage, and only strength 6 is used.
        assertEquals(new Talent(Talent.Branch.LEFT, Talent.TalentLevel.LEVEL_10, "L10",
                new Talent.TalentBonus(Ability.Bonus.Target.STRENGTH, 6)), talents.get(0));
        // R10 has a title but no entry in talents.json, so its bonus is null.
        assertEquals(new Talent(Talent.Branch.RIGHT, Talent.TalentLevel.LEVEL_10, "R10", null), talents.get(1));
        // Index 7 is level 25 right (3 × 2 + 1); armor 2.9 becomes 2, so the value is truncated,
        // not rounded.
        assertEquals(new Talent(Talent.Branch.RIGHT, Talent.TalentLevel.LEVEL_25, "R25",
                new Talent.TalentBonus(Ability.Bonus.Target.ARMOR, 2)), talents.get(7));
    }
}
