/*
 * Builds, per hero alias, a HeroCp holding three relation sets read from localized asset files:
 * friends from the allies file, enemies from the counters file, and victims derived by reversing
 * the enemy relation. parse first creates one empty HeroCp per key of the counters file, then
 * fills allies, counters and victims in that order; victims must come last because they are
 * computed from the enemies already collected. The map is a TreeMap, so it iterates in key order.
 * A separate method reads a locale-independent map of counter videos.
 */
package com.ralrilor.android.parsers;

import android.content.Context;

import com.ralrilor.android.model.HeroCp;
import com.ralrilor.android.model.HeroTextTuple;
import com.ralrilor.android.utils.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class HeroCpJsonParser {

	private final Context mContext;

	public HeroCpJsonParser(Context context) {
		mContext = context;
	}

	public Map<String, HeroCp> parse(Locale locale) {
		try {
			// The locale code picks the file; Locale.RU, for example, reads
			// "json/counters_ru.json".
			JSONObject countersJsonObj = getJsonObject(String.format("json/counters_%s.json", locale.getCode()));
			JSONObject alliesJsonObj = getAlliesJsonObj(locale.getCode());

			// Only heroes that are keys of the counters file get an entry; allies and victims
			// pointing at other aliases are dropped by the null checks below.
			Map<String, HeroCp> map = createHeroCpMapWithEmptyObjects(countersJsonObj, locale);
			fulfillHeroCpListWithAllies(map, alliesJsonObj);
			fulfillHeroCpListWithCounters(map, countersJsonObj);
			fulfillHeroCpListWithVictims(map);

			return map;
		} catch (Exception e) {
			Timber.e(e, "Cannot parse JSON");
			throw new RuntimeException(e);
		}
	}

	public JSONObject getAlliesJsonObj(String localeCode) throws IOException, JSONException {
		return getJsonObject(String.format("json/allies_%s.json", localeCode));
	}

	/**
	 * The whole asset is read into a string and the stream is closed before parsing; IOException
	 * and JSONException both propagate to the caller.
	 */
	private JSONObject getJsonObject(String filePath) throws JSONException, IOException {
		InputStream is = null;
		String string;
		try {
			is = mContext.getAssets().open(filePath);
			string = IOUtils.toString(is);
		} finally {
			IOUtils.closeSilently(is);
		}
		return new JSONObject(string);
	}

	private Map<String, HeroCp> createHeroCpMapWithEmptyObjects(JSONObject jsonObj, Locale locale) {
		Map<String, HeroCp> map = new TreeMap<>();
		Iterator<String> iter = jsonObj.keys();
		while (iter.hasNext()) {
			String key = iter.next();
			map.put(key, new HeroCp(key, locale.getCode()));
		}
		return map;
	}

	private void fulfillHeroCpListWithAllies(Map<String, HeroCp> map, JSONObject heroesObject) throws JSONException {
		JSONObject heroObject;
		Set<HeroTextTuple> allies;
		Iterator<String> heroesIter = heroesObject.keys();
		while (heroesIter.hasNext()) {
			String heroKey = heroesIter.next();
			HeroCp heroCp = map.get(heroKey);
			// Heroes in the allies file without a counters entry are skipped entirely.
			if (heroCp == null) {
				continue;
			}
			allies = heroCp.getFriends();
			heroObject = heroesObject.getJSONObject(heroKey);
			Iterator<String> heroIter = heroObject.keys();
			while (heroIter.hasNext()) {
				String allyKey = heroIter.next();
				String allyText = heroObject.getString(allyKey);
				// The relation is mirrored: if A lists B with some text, B also gets A with the
				// same text when B has a map entry; since these are Sets, whether a pair written
				// in both directions is stored twice depends on HeroTextTuple's equality.
				allies.add(new HeroTextTuple(allyKey, allyText));
				HeroCp ally = map.get(allyKey);
				if (ally != null) {
					ally.getFriends().add(new HeroTextTuple(heroKey, allyText));
				}
			}
		}
	}

	private void fulfillHeroCpListWithCounters(Map<String, HeroCp> map, JSONObject heroesObject) throws JSONException {
		JSONObject heroObject;
		Set<HeroTextTuple> counters;
		Iterator<String> heroesIter = heroesObject.keys();
		while (heroesIter.hasNext()) {
			String heroKey = heroesIter.next();
			// No null check is needed because the map keys were created from this same counters
			// object.
			counters = map.get(heroKey).getEnemies();
			heroObject = heroesObject.getJSONObject(heroKey);
			Iterator<String> heroIter = heroObject.keys();
			while (heroIter.hasNext()) {
				String counterKey = heroIter.next();
				String counterText = heroObject.getString(counterKey);
				counters.add(new HeroTextTuple(counterKey, counterText));
			}
		}
	}

	private void fulfillHeroCpListWithVictims(Map<String, HeroCp> map) {
		Set<HeroTextTuple> victims;
		for (final HeroCp heroCp : map.values()) {
			for (final HeroTextTuple counterTuple : heroCp.getEnemies()) {
				// When hero A lists B as a counter, B gets A as a victim carrying the same text;
				// counters without a map entry are ignored.
				if (map.get(counterTuple.getAlias()) != null) {
					victims = map.get(counterTuple.getAlias()).getVictims();
					victims.add(new HeroTextTuple(heroCp.getAlias(), counterTuple.getText()));
				}
			}
		}
	}

	/**
	 * Returns hero alias to a map of other alias to video string; unlike parse, a failure is
	 * rethrown without being logged.
	 */
	public Map<String, Map<String, String>> getHeroCounterVideos() {
		JSONObject heroObject;
		Map<String, Map<String, String>> videoCounters = new HashMap<>();
		try {
			JSONObject videosJsonObj = getJsonObject("json/counters_video.json");

			Iterator<String> heroesIter = videosJsonObj.keys();
			while (heroesIter.hasNext()) {
				String heroKey = heroesIter.next();
				heroObject = videosJsonObj.getJSONObject(heroKey);
				Iterator<String> heroIter = heroObject.keys();
				Map<String, String> heroVideos = new HashMap<>();
				while (heroIter.hasNext()) {
					String subHeroKey = heroIter.next();
					String videoUrl = heroObject.getString(subHeroKey);
					heroVideos.put(subHeroKey, videoUrl);
				}
				videoCounters.put(heroKey, heroVideos);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return videoCounters;
	}

	/**
	 * Inside this class the name Locale refers to this enum, not java.util.Locale; each code is
	 * the suffix used in asset file names.
	 */
	public enum Locale {

		EN("en"),
		RU("ru");

		private final String code;

		Locale(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}
}
