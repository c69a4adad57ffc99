/*
 * Builds a flat list of Item objects from two JSON asset files: a base file whose objects nest
 * three levels deep (group, then type, then item alias), and a localized file keyed by item alias.
 * parse() reads both files, keeps the localized object in a field, and walks the group and type
 * levels down to parseType. parseType merges each item's base and localized data through
 * parseItem. String keys are turned into enums through switch tables and the two static maps. Any
 * read or parse failure is logged and rethrown as a RuntimeException, so callers get either a
 * complete list or an exception.
 */
package com.ralrilor.android.parsers;

import android.content.Context;
import android.util.SparseArray;

import com.ralrilor.android.apprate.Utils;
import com.ralrilor.android.model.Item;
import com.ralrilor.android.utils.IOUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ItemJsonParser {

    private final Context mContext;
    private final String mBaseFileName;
    private final String mLocalizedFileName;
    /**
     * Maps type-level keys of the base JSON to Item.Type; convertItemType rejects any key not
     * listed here.
     */
    private static final Map<String, Item.Type> TYPE_MAPPINGS = new HashMap<>();
    /**
     * Holds both attribute targets (lower-case keys) and aura targets (upper-case keys) in one
     * Item.Target map. The lookup is case-sensitive, so "armor" and "ARMOR" are different keys,
     * and any effect key found in neither set is dropped by parseEffects.
     */
    private static final Map<String, Item.Target> TARGET_MAPPINGS;
    /**
     * Set by parse() before any group is walked; parseType reads it for every item, so parseType
     * depends on parse() having loaded it first.
     */
    private JSONObject mJsonLocalized;
    public ItemJsonParser(Context context, String baseFileName, String localizedFileName) {
        mContext = context;
        mBaseFileName = baseFileName;
        mLocalizedFileName = localizedFileName;
    }

    static {
        TYPE_MAPPINGS.put("consumables", Item.Type.CONSUMABLE);
        TYPE_MAPPINGS.put("attributes", Item.Type.ATTRIBUTE);
        TYPE_MAPPINGS.put("armaments", Item.Type.ARMAMENT);
        TYPE_MAPPINGS.put("arcane", Item.Type.ARCANE);
        TYPE_MAPPINGS.put("common", Item.Type.COMMON);
        TYPE_MAPPINGS.put("support", Item.Type.SUPPORT);
        TYPE_MAPPINGS.put("caster", Item.Type.CASTER);
        TYPE_MAPPINGS.put("armor", Item.Type.ARMOR);
        TYPE_MAPPINGS.put("weapons", Item.Type.WEAPON);
        TYPE_MAPPINGS.put("artifacts", Item.Type.ARTIFACT);
        TYPE_MAPPINGS.put("secret_shop", Item.Type.SECRET_SHOP);
        TYPE_MAPPINGS.put("roshan", Item.Type.ROSHAN);
    }

    static {
        TARGET_MAPPINGS = new HashMap<>();
        TARGET_MAPPINGS.put("agility", Item.AttributeTarget.AGILITY);
        TARGET_MAPPINGS.put("intelligence", Item.AttributeTarget.INTELLIGENCE);
        TARGET_MAPPINGS.put("strength", Item.AttributeTarget.STRENGTH);
        TARGET_MAPPINGS.put("damage", Item.AttributeTarget.DAMAGE);
        TARGET_MAPPINGS.put("armor", Item.AttributeTarget.ARMOR);
        TARGET_MAPPINGS.put("health", Item.AttributeTarget.HEALTH);
        TARGET_MAPPINGS.put("health_regen", Item.AttributeTarget.HEALTH_REGEN);
        TARGET_MAPPINGS.put("mana", Item.AttributeTarget.MANA);
        TARGET_MAPPINGS.put("mana_regen", Item.AttributeTarget.MANA_REGEN);
        TARGET_MAPPINGS.put("attack_speed", Item.AttributeTarget.ATTACK_SPEED);
        TARGET_MAPPINGS.put("attack_speed_pt", Item.AttributeTarget.ATTACK_SPEED_PT);
        TARGET_MAPPINGS.put("movement_speed", Item.AttributeTarget.MOVEMENT_SPEED);
        TARGET_MAPPINGS.put("spell_resist", Item.AttributeTarget.SPELL_RESIST);
        TARGET_MAPPINGS.put("selected_attr", Item.AttributeTarget.SELECTED_ATTRIBUTE);
        TARGET_MAPPINGS.put("all_attributes", Item.AttributeTarget.ALL_ATTRIBUTES);
        TARGET_MAPPINGS.put("spell_amplification", Item.AttributeTarget.SPELL_AMPLIFICATION);
        TARGET_MAPPINGS.put("attack_range", Item.AttributeTarget.ATTACK_RANGE);
        TARGET_MAPPINGS.put("movement_speed_cyclone", Item.AttributeTarget.MOVEMENT_SPEED_CYCLONE);
        TARGET_MAPPINGS.put("movement_speed_wind_lace", Item.AttributeTarget.MOVEMENT_SPEED_WIND_LACE);

        TARGET_MAPPINGS.put("BONUS_REGEN", Item.AuraTarget.BONUS_REGEN);
        TARGET_MAPPINGS.put("BONUS_HP_REGEN", Item.AuraTarget.BONUS_HP_REGEN);
        TARGET_MAPPINGS.put("AURA_MANA_REGEN", Item.AuraTarget.AURA_MANA_REGEN);
        TARGET_MAPPINGS.put("AURA_BONUS_DAMAGE", Item.AuraTarget.AURA_BONUS_DAMAGE);
        TARGET_MAPPINGS.put("AURA_ATTACK_SPEED", Item.AuraTarget.AURA_ATTACK_SPEED);
        TARGET_MAPPINGS.put("AURA_BONUS_ARMOR_ASSAULT", Item.AuraTarget.AURA_BONUS_ARMOR_ASSAULT);
        TARGET_MAPPINGS.put("AURA_BONUS_ARMOR_BASILIUS", Item.AuraTarget.AURA_BONUS_ARMOR_BASILIUS);
        TARGET_MAPPINGS.put("AURA_BONUS_ARMOR_GUARDIAN", Item.AuraTarget.AURA_BONUS_ARMOR_GUARDIAN);
        TARGET_MAPPINGS.put("AURA_MOVE_SPEED", Item.AuraTarget.AURA_MOVE_SPEED);
        TARGET_MAPPINGS.put("AURA_MAGIC_RESIST", Item.AuraTarget.AURA_MAGIC_RESIST);
    }

    public List<Item> parse() {
        List<Item> items = new ArrayList<>();

        // Kept outside the try so the finally block can close whichever stream is open at the time
        // of a failure.
        InputStream is = null;
        try {
            is = mContext.getAssets().open(mBaseFileName);
            JSONObject jsonObj = new JSONObject(IOUtils.toString(is));

            // Closed before the variable is reused for the localized stream; the finally block
            // then closes only that second stream.
            IOUtils.closeSilently(is);
            is = mContext.getAssets().open(mLocalizedFileName);
            mJsonLocalized = new JSONObject((IOUtils.toString(is)));

            Iterator<String> itr = jsonObj.keys();
            while (itr.hasNext()) {
                String groupName = itr.next();
                // Top-level values that are not objects give null here and are skipped rather than
                // treated as errors.
                JSONObject jsonObjGroup = jsonObj.optJSONObject(groupName);
                if (jsonObjGroup != null) {
                    items.addAll(parseGroup(jsonObjGroup, groupName));
                }
            }
        } catch (Exception e) {
            // Every checked and unchecked failure ends here, including IllegalArgumentException
            // for an unknown group or type, and is rethrown as a RuntimeException.
            Timber.e(e, "Cannot parse JSON");
            throw new RuntimeException(e);
        } finally {
            IOUtils.closeSilently(is);
        }
        return items;
    }

    private List<Item> parseGroup(JSONObject jsonObjGroup, String groupName) throws JSONException {
        List<Item> items = new ArrayList<>();
        Iterator<String> itr = jsonObjGroup.keys();
        while (itr.hasNext()) {
            String typeName = itr.next();
            JSONObject jsonObjType = jsonObjGroup.optJSONObject(typeName);
            if (jsonObjType != null) {
                items.addAll(parseType(jsonObjType, groupName, typeName));
            }
        }
        return items;
    }

    private List<Item> parseType(JSONObject jsonObjType, String groupName, String typeName)
            throws JSONException {
        // Items are keyed by their "order" value to keep them in display order
        SparseArray<Item> items = new SparseArray<>();
        Iterator<String> itr = jsonObjType.keys();
        while (itr.hasNext()) {
            String itemAlias = itr.next();
            JSONObject jsonObjItemCore = jsonObjType.optJSONObject(itemAlias);
            if (jsonObjItemCore != null) {
                // getJSONObject throws when the localized file has no entry for this alias, so one
                // missing translation aborts the whole parse.
                JSONObject jsonObjItemLocalized = mJsonLocalized.getJSONObject(itemAlias);
                Item item = parseItem(jsonObjItemCore, jsonObjItemLocalized, itemAlias);
                // Group and type come from the enclosing JSON keys, not from the item object, so
                // they are set after parseItem.
                item.group = convertItemGroup(groupName);
                item.type = convertItemType(typeName);
                // A missing "order" throws. Two items with the same order value share one key, and
                // the later one replaces the earlier: orders 3, 1, 3 leave two items.
                items.put(jsonObjItemCore.getInt("order"), item);
            }
        }
        return Utils.asList(items);
    }

    private Item parseItem(JSONObject jsonObjCore, JSONObject jsonObjLocalized, String itemAlias)
            throws JSONException {
        Item item = new Item(itemAlias);
        // optString gives an empty string when "dname" is absent, whereas the localized fields
        // below fall back to null.
        item.name = jsonObjCore.optString("dname");
        item.effects = parseEffects(jsonObjCore.optJSONObject("effects"));
        // cost is required and getInt throws without it; cd, mc and recipe_cost use optInt and
        // default to 0.
        item.cost = jsonObjCore.getInt("cost");
        item.description = jsonObjLocalized.optString("desc", null);
        item.notes = jsonObjLocalized.optString("notes", null);
        item.effectsDescription = jsonObjLocalized.optString("attrib", null);
        item.lore = jsonObjLocalized.optString("lore", null);
        item.cooldown = jsonObjCore.optInt("cd");
        item.manaCost = jsonObjCore.optInt("mc");
        item.components = parseStringsArray(jsonObjCore.optJSONArray("components"));
        item.part = parsePart(jsonObjCore.optJSONArray("part"));
        item.recipeCost = jsonObjCore.optInt("recipe_cost");
        item.derivative = jsonObjCore.optBoolean("derivative");
        item.derivatives = parseStringsArray(jsonObjCore.optJSONArray("derivatives"));

        return item;
    }

    /**
     * Only "basics", "upgrades" and "secret" are accepted, and any other top-level key stops
     * parsing with an exception.
     */
    private Item.Group convertItemGroup(String groupName) {
        switch (groupName) {
            case "basics":
                return Item.Group.BASIC;
            case "upgrades":
                return Item.Group.UPGRADE;
            case "secret":
                return Item.Group.SECRET;

            default:
                throw new IllegalArgumentException("Unknown item group: " + groupName);
        }
    }

    private Item.Type convertItemType(String typeName) {
        if (!TYPE_MAPPINGS.containsKey(typeName)) {
            throw new IllegalArgumentException("Unknown item type: " + typeName);
        }
        return TYPE_MAPPINGS.get(typeName);
    }

    private List<Item.Effect> parseEffects(JSONObject jsonObjEffects) throws JSONException {
        List<Item.Effect> effects = new ArrayList<>();
        if (jsonObjEffects != null) {
            Iterator<String> itr = jsonObjEffects.keys();
            while(itr.hasNext()) {
                String effectTarget = itr.next();
                // Keys without a mapping are skipped silently. A mapped key whose value is not
                // numeric makes getDouble throw.
                if (convertItemTarget(effectTarget) != null) {
                    Item.Target target = convertItemTarget(effectTarget);
                    double factor = jsonObjEffects.getDouble(effectTarget);
                    Item.Effect effect = new Item.Effect(target, factor);
                    effects.add(effect);
                }
            }
        }
        return effects;
    }

    /**
     * Returns an empty list for a missing array, so item fields are never null here. Any element
     * that cannot be read as a string aborts the parse.
     */
    private List<String> parseStringsArray(JSONArray jsonArrStrings) throws JSONException {
         List<String> components = new ArrayList<>();
        if (jsonArrStrings != null) {
            for (int i = 0; i < jsonArrStrings.length(); i++) {
                components.add(jsonArrStrings.getString(i));
            }
        }
        return components;
    }

    /**
     * Unlike parseStringsArray, an element that getString rejects is skipped after its stack trace
     * is printed, and the rest of the array is still read.
     */
    private List<String> parsePart(JSONArray jsonArrPart) {
        List<String> part = new ArrayList<>();
        if (jsonArrPart != null) {
            for (int i = 0; i < jsonArrPart.length(); i++) {
                try {
                    part.add(jsonArrPart.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return part;
    }

    /**
     * Returns null for unknown keys; parseEffects uses that null as its filter.
     */
    private Item.Target convertItemTarget(String effectTarget) {
        return TARGET_MAPPINGS.get(effectTarget);
    }
}
