/*
 * Builds the list of Ability objects from two asset JSON files keyed by the same ability alias: a
 * base file with game data (name, cooldown, mana cost, numeric bonuses, element-based bonuses) and
 * a localized file with display texts. parse reads both objects whole, then converts each base
 * key, and the helper methods fill the bonus lists from nested objects and arrays. The static
 * TARGET_MAPPINGS table is shared state that turns bonus keys into enum targets. Any I/O or JSON
 * failure is logged and rethrown as an unchecked RuntimeException, so callers get either a
 * complete list or no list.
 */
package com.ralrilor.android.parsers;

import android.content.Context;

import com.ralrilor.android.model.Ability;
import com.ralrilor.android.utils.IOUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AbilityJsonParser {
	/**
	 * Lookup from a bonus's JSON key to its enum target; it is filled once in the static block and
	 * only read afterwards, and matching is exact and case-sensitive, so an unlisted key yields
	 * null.
	 */
	private static final Map<String, Ability.Bonus.Target> TARGET_MAPPINGS = new HashMap<>();

	static {
		TARGET_MAPPINGS.put("agility", Ability.Bonus.Target.AGILITY);
		TARGET_MAPPINGS.put("all_attributes", Ability.Bonus.Target.ALL_ATTRIBUTES);
		TARGET_MAPPINGS.put("armor", Ability.Bonus.Target.ARMOR);
		TARGET_MAPPINGS.put("attack_range", Ability.Bonus.Target.ATTACK_RANGE);
		TARGET_MAPPINGS.put("attack_speed", Ability.Bonus.Target.ATTACK_SPEED);
		TARGET_MAPPINGS.put("aura_command_bonus_damage", Ability.Bonus.Target.AURA_COMMAND_BONUS_DAMAGE);
		TARGET_MAPPINGS.put("aura_increase_range_damage", Ability.Bonus.Target.AURA_INCREASE_RANGE_DAMAGE);
		TARGET_MAPPINGS.put("aura_lunar_bonus_damage", Ability.Bonus.Target.AURA_LUNAR_BONUS_DAMAGE);
		TARGET_MAPPINGS.put("aura_mana_regen", Ability.Bonus.Target.AURA_MANA_REGEN);
		TARGET_MAPPINGS.put("aura_move_speed", Ability.Bonus.Target.AURA_MOVE_SPEED);
		TARGET_MAPPINGS.put("aura_resistance", Ability.Bonus.Target.AURA_RESISTANCE);
		TARGET_MAPPINGS.put("base_damage", Ability.Bonus.Target.BASE_DAMAGE);
		TARGET_MAPPINGS.put("damage", Ability.Bonus.Target.DAMAGE);
		TARGET_MAPPINGS.put("damage_percent", Ability.Bonus.Target.DAMAGE_PERCENT);
		TARGET_MAPPINGS.put("health", Ability.Bonus.Target.HEALTH);
		TARGET_MAPPINGS.put("health_regen", Ability.Bonus.Target.HEALTH_REGEN);
		TARGET_MAPPINGS.put("intelligence", Ability.Bonus.Target.INTELLIGENCE);
		TARGET_MAPPINGS.put("mana", Ability.Bonus.Target.MANA);
		TARGET_MAPPINGS.put("mana_regen", Ability.Bonus.Target.MANA_REGEN);
		TARGET_MAPPINGS.put("move_speed", Ability.Bonus.Target.MOVE_SPEED);
		TARGET_MAPPINGS.put("move_speed_percent", Ability.Bonus.Target.MOVE_SPEED_PERCENT);
		TARGET_MAPPINGS.put("resistance", Ability.Bonus.Target.RESISTANCE);
		TARGET_MAPPINGS.put("spell_amplification", Ability.Bonus.Target.SPELL_AMPLIFICATION);
		TARGET_MAPPINGS.put("strength", Ability.Bonus.Target.STRENGTH);
	}

	final String mBaseFileName;
	final String mLocalizedFileName;
	protected final Context mContext;

	/**
	 * Both names are asset paths opened through the context's AssetManager; nothing is read until
	 * parse is called.
	 */
	public AbilityJsonParser(Context context, String baseFileName, String localizedFileName) {
		mContext = context;
		mBaseFileName = baseFileName;
		mLocalizedFileName = localizedFileName;
	}

	/**
	 * Each key of the base object must also exist in the localized object, otherwise getJSONObject
	 * throws and the whole parse fails; keys found only in the localized file are ignored.
	 */
	public List<Ability> parse() {
		List<Ability> abilities = new ArrayList<>();
		InputStream is = null;
		try {
			is = mContext.getAssets().open(mBaseFileName);
			JSONObject jsonObjMain = new JSONObject(IOUtils.toString(is));
			// The first stream is closed here because the variable is reused for the localized
			// file; the finally block only closes whichever stream was assigned last.
			IOUtils.closeSilently(is);
			is = mContext.getAssets().open(mLocalizedFileName);
			JSONObject jsonObjLocalized = new JSONObject(IOUtils.toString(is));
			String key;
			Iterator<String> itr = jsonObjMain.keys();
			Ability ability;
			while (itr.hasNext()) {
				key = itr.next();
				ability = parseAbility(jsonObjMain.getJSONObject(key), jsonObjLocalized.getJSONObject(key));
				// The JSON key becomes the alias, which HeroJsonParser.getAbilityByAlias matches
				// against.
				ability.alias = key;
				abilities.add(ability);
			}
		} catch (Exception e) {
			Timber.e(e, "Cannot parse JSON");
			// Wrapping turns checked I/O and JSON errors into an unchecked failure, so a corrupt
			// asset aborts loading instead of returning a partial list.
			throw new RuntimeException(e);
		} finally {
			IOUtils.closeSilently(is);
		}
		return abilities;
	}

	/**
	 * dname is required and throws if absent; cooldown, mana cost and all localized texts use
	 * optString, which yields an empty string when a key is missing.
	 */
	private Ability parseAbility(JSONObject jsonObjMain, JSONObject jsonObjLocalized) throws JSONException {
		Ability ability = new Ability();
		ability.name = jsonObjMain.getString("dname");
		ability.cooldown = jsonObjMain.optString("cooldown");
		ability.manaCost = jsonObjMain.optString("mana_cost");
		if (jsonObjMain.has("bonuses")) {
			ability.bonuses = parseAbilityBonuses(jsonObjMain.optJSONObject("bonuses"));
		} else {
			// A missing section gets an immutable empty list, so callers can iterate without null
			// checks but must not add to it.
			ability.bonuses = Collections.emptyList();
		}
		if (jsonObjMain.has("invoker_bonuses")) {
			ability.invokerBonuses = parseInvokerBonuses(jsonObjMain.optJSONArray("invoker_bonuses"));
		} else {
			ability.invokerBonuses = Collections.emptyList();
		}
		// Fill localized strings
		ability.affects = jsonObjLocalized.optString("affects");
		ability.description = jsonObjLocalized.optString("desc");
		ability.notes = jsonObjLocalized.optString("notes");
		ability.damage = jsonObjLocalized.optString("dmg");
		ability.effectsDescription = jsonObjLocalized.optString("attrib");
		ability.lore = jsonObjLocalized.optString("lore");
		ability.aghanim = jsonObjLocalized.optString("aghanim");
		return ability;
	}

	/**
	 * Each key of the bonuses object becomes one Bonus and its value must be a JSON array; a key
	 * missing from TARGET_MAPPINGS produces a Bonus with a null target rather than an error.
	 */
	private List<Ability.Bonus> parseAbilityBonuses(JSONObject jsonObjBonuses) throws JSONException {
		List<Ability.Bonus> bonuses = new ArrayList<>();
		Ability.Bonus bonus;
		Iterator<String> itr = jsonObjBonuses.keys();
		String bonusTarget;
		Ability.Bonus.Target target;
		double[] values;
		while (itr.hasNext()) {
			bonusTarget = itr.next();
			target = convertBonusTarget(bonusTarget);
			values = parseBonusValues(jsonObjBonuses.getJSONArray(bonusTarget));
			bonus = new Ability.Bonus(target, values);
			bonuses.add(bonus);
		}
		return bonuses;
	}

	private double[] parseBonusValues(JSONArray jsonArrBonusValues) throws JSONException {
		double[] values = new double[jsonArrBonusValues.length()];
		double bonusValue;
		String str;
		for (int i = 0; i < jsonArrBonusValues.length(); i++) {
			// In some cases returns generic type Object and in some cases string with double
			bonusValue = jsonArrBonusValues.optDouble(i, Integer.MAX_VALUE);
			if (bonusValue == Integer.MAX_VALUE) {
				str = jsonArrBonusValues.getString(i);
				// An empty string counts as zero.
				if (str.isEmpty()) {
					bonusValue = 0;
				} else {
					// The last character is dropped before parsing, so a value such as "15%"
					// becomes 15.0; a remainder that is not a number throws NumberFormatException,
					// which parse turns into a RuntimeException.
					bonusValue = Double.parseDouble(str.substring(0, str.length() - 1));
				}
			}
			values[i] = bonusValue;
		}
		return values;
	}

	/*package*/ Ability.Bonus.Target convertBonusTarget(String bonusTarget) {
		// Returns null for any key not in TARGET_MAPPINGS.
		return TARGET_MAPPINGS.get(bonusTarget);
	}

	/**
	 * Each element must be an object with a string "element", a string "title" and an array
	 * "values"; the title is kept as plain text rather than mapped to an enum.
	 */
	private List<Ability.InvokerBonus> parseInvokerBonuses(JSONArray jsonArrBonuses) throws JSONException {
		List<Ability.InvokerBonus> bonuses = new ArrayList<>();
		Ability.InvokerBonus bonus;
		Ability.InvokerBonus.Element element;
		String target;
		String[] values;
		JSONObject jsonObjBonus;
		for (int i = 0; i < jsonArrBonuses.length(); i++) {
			jsonObjBonus = jsonArrBonuses.getJSONObject(i);
			element = convertInvokerBonusElement(jsonObjBonus.getString("element"));
			target = jsonObjBonus.getString("title");
			values = parseInvokerBonusValues(jsonObjBonus.getJSONArray("values"));
			bonus = new Ability.InvokerBonus(element, target, values);
			bonuses.add(bonus);
		}
		return bonuses;
	}

	private String[] parseInvokerBonusValues(JSONArray jsonArrBonusValues) throws JSONException {
		String[] values = new String[jsonArrBonusValues.length()];
		for (int i = 0; i < jsonArrBonusValues.length(); i++) {
			// getString coerces non-string elements such as numbers to text, so both strings and
			// numbers are accepted here.
			values[i] = jsonArrBonusValues.getString(i);
		}
		return values;
	}

	private Ability.InvokerBonus.Element convertInvokerBonusElement(String element) {
		// Only the single letters Q, W and E are recognised; any other string, lowercase letters
		// included, maps to NONE instead of failing.
		switch (element) {
			case "Q":
				return Ability.InvokerBonus.Element.QUAS;
			case "W":
				return Ability.InvokerBonus.Element.WEX;
			case "E":
				return Ability.InvokerBonus.Element.EXORT;
			default:
				return Ability.InvokerBonus.Element.NONE;
		}
	}
}
