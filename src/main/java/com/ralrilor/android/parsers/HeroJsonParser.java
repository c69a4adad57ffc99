/*
 * Builds the ordered hero list from a base and a localized asset JSON file keyed by hero alias,
 * joining them with the abilities and talent trees produced by the two injected parsers. parse
 * runs both sub-parsers first so that ability lookups by alias inside parseHero can succeed, then
 * converts each hero and stores it in a SparseArray under its "order" value before turning that
 * array into the returned list. Missing required keys, unknown ability aliases and unreadable
 * files are logged and rethrown as RuntimeException.
 */
package com.ralrilor.android.parsers;

import android.content.Context;
import android.util.SparseArray;

import com.ralrilor.android.apprate.Utils;
import com.ralrilor.android.model.Ability;
import com.ralrilor.android.model.Attribute;
import com.ralrilor.android.model.Hero;
import com.ralrilor.android.model.TalentTree;
import com.ralrilor.android.utils.IOUtils;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class HeroJsonParser {

    /**
     * Role names must match the JSON exactly, case included; an unlisted role yields null.
     */
    private static final Map<String, Hero.Role> ROLE_MAPPINGS = new HashMap<>();

    static {
        ROLE_MAPPINGS.put("Carry", Hero.Role.CARRY);
        ROLE_MAPPINGS.put("Disabler", Hero.Role.DISABLER);
        ROLE_MAPPINGS.put("Durable", Hero.Role.DURABLE);
        ROLE_MAPPINGS.put("Escape", Hero.Role.ESCAPE);
        ROLE_MAPPINGS.put("Initiator", Hero.Role.INITIATOR);
        ROLE_MAPPINGS.put("Jungler", Hero.Role.JUNGLER);
        ROLE_MAPPINGS.put("LaneSupport", Hero.Role.LANE_SUPPORT);
        ROLE_MAPPINGS.put("Nuker", Hero.Role.NUKER);
        ROLE_MAPPINGS.put("Pusher", Hero.Role.PUSHER);
        ROLE_MAPPINGS.put("Support", Hero.Role.SUPPORT);
    }

    private final Context mContext;
    private final String mBaseFileName;
    private final String mLocalizedFileName;
    private final AbilityJsonParser mAbilityParser;
    private final TalentsJsonParser mTalentsJsonParser;

    public HeroJsonParser(Context context, String baseFileName, String localizedFilename, AbilityJsonParser abilityParser, TalentsJsonParser talentsJsonParser) {
        mContext = context;
        mBaseFileName = baseFileName;
        mLocalizedFileName = localizedFilename;
        mAbilityParser = abilityParser;
        mTalentsJsonParser = talentsJsonParser;
    }

    public List<Hero> parse() {
        // Abilities are parsed in full on every call, and heroes receive the instances from this
        // list, not copies.
        List<Ability> abilities = mAbilityParser.parse();
        Map<String, TalentTree> heroTalentTreeMap = mTalentsJsonParser.parseTalents();

        SparseArray<Hero> heroes = new SparseArray<>();
        InputStream is = null;
        try {
            is = mContext.getAssets().open(mBaseFileName);
            JSONObject jsonObjMain = new JSONObject(IOUtils.toString(is));
            IOUtils.closeSilently(is);
            is = mContext.getAssets().open(mLocalizedFileName);
            JSONObject jsonObjLocalized = new JSONObject(IOUtils.toString(is));

            String key;
            Iterator<String> itr = jsonObjMain.keys();
            Hero hero;
            while (itr.hasNext()) {
                key = itr.next();
                hero = parseHero(jsonObjMain.getJSONObject(key), jsonObjLocalized.getJSONObject(key), abilities);
                hero.alias = key;
                hero.talentTree = heroTalentTreeMap.get(key);
                // The "order" field positions the hero: SparseArray keeps keys in ascending order
                // and put replaces an existing entry, so two heroes with the same order leave only
                // the later one.
                heroes.put(jsonObjMain.getJSONObject(key).getInt("order"), hero);
            }
        } catch (Exception e) {
            Timber.e(e, "Cannot parse heroes JSON");
            throw new RuntimeException(e);
        } finally {
            IOUtils.closeSilently(is);
        }
        return Utils.asList(heroes);
    }

    private Hero parseHero(JSONObject jsonObjMain, JSONObject jsonObjLocalized, List<Ability> abilities) throws JSONException {
        Hero hero = new Hero();
        hero.name = jsonObjMain.getString("name");
        // Only "str", "agi" and "int" are recognised; any other value leaves mainAttribute as the
        // new Hero object had it.
        if (jsonObjMain.getString("main_attribute").equals("str")) {
            hero.mainAttribute = Attribute.STRENGTH;
        } else if (jsonObjMain.getString("main_attribute").equals("agi")) {
            hero.mainAttribute = Attribute.AGILITY;
        } else if (jsonObjMain.getString("main_attribute").equals("int")) {
            hero.mainAttribute = Attribute.INTELLIGENCE;
        }
        hero.speedBase = jsonObjMain.getInt("speed_base");
        hero.armorBase = jsonObjMain.getDouble("armor_base");
        hero.damageMinBase = jsonObjMain.getInt("damage_min_base");
        hero.damageMaxBase = jsonObjMain.getInt("damage_max_base");
        hero.strengthBase = jsonObjMain.getInt("strength_base");
        hero.strengthLevelBonus = jsonObjMain.getDouble("strength_level_bonus");
        hero.agilityBase = jsonObjMain.getInt("agility_base");
        hero.agilityLevelBonus = jsonObjMain.getDouble("agility_level_bonus");
        hero.intelligenceBase = jsonObjMain.getInt("intelligence_base");
        hero.intelligenceLevelBonus = jsonObjMain.getDouble("intelligence_level_bonus");
        hero.manaBase = jsonObjMain.getInt("mana_base");
        hero.attackRange = jsonObjMain.getInt("attack_range");
        hero.baseAttackTime = jsonObjMain.getDouble("bat");
        hero.baseHealthRegen = jsonObjMain.getDouble("bhr");
        // Parse abilities
        String key;
        Iterator<String> itr = jsonObjMain.getJSONObject("abilities").keys();
        // The array is sized by the number of ability entries and each ability goes to its own
        // "order" index, so orders must be exactly 0 to n-1 without repeats: with three abilities
        // ordered 0, 1 and 2 every slot is filled, an order of 3 throws
        // ArrayIndexOutOfBoundsException, and a repeated order leaves a null slot.
        Ability[] heroAbilities = new Ability[jsonObjMain.getJSONObject("abilities").length()];
        Ability ability;
        JSONObject jsonAbility;
        while (itr.hasNext()) {
            key = itr.next();
            jsonAbility = jsonObjMain.getJSONObject("abilities").getJSONObject(key);
            ability = getAbilityByAlias(abilities, key);
            // active is written onto the Ability instance from the shared list, so every reference
            // to that instance sees the value set by the last hero that lists it.
            ability.active = jsonAbility.getBoolean("active");
            heroAbilities[jsonAbility.getInt("order")] = ability;
        }
        // Arrays.asList gives a fixed-size list backed by the array, so abilities cannot be added
        // or removed later.
        hero.abilities = Arrays.asList(heroAbilities);
        // Parse roles
        JSONArray jsonArrRoles = jsonObjMain.getJSONArray("roles");
        for (int i = 0; i < jsonArrRoles.length(); i++) {
            // Roles missing from ROLE_MAPPINGS are added as null entries.
            hero.roles.add(ROLE_MAPPINGS.get(jsonArrRoles.getString(i)));
        }
        // Fill localized strings
        hero.bio = jsonObjLocalized.getString("bio");
        hero.tips = jsonObjLocalized.optString("tips");
        return hero;
    }

    /**
     * Linear search over all abilities for each lookup; an unknown alias throws
     * IllegalArgumentException, which parse reports as a RuntimeException.
     */
    private Ability getAbilityByAlias(List<Ability> abilities, String alias) {
        for (Ability ability : abilities) {
            if (ability.alias.equals(alias)) {
                return ability;
            }
        }
        throw new IllegalArgumentException("Unknown ability: " + alias);
    }
}
