/*
 * Keeps counter-pick data per hero (HeroCp) in the local database and refreshes it from the
 * bundled JSON. forwardCounterPickerDataFromJsonToDb rebuilds the table. It reads every locale
 * from the database, parses every locale from JSON, keeps user-edited entries over JSON ones,
 * empties the table and saves the merged list in the background. Reads pick one locale from the
 * language string given at construction and cache the result. Counter video URLs come straight
 * from the JSON parser and are cached on first request.
 */
package com.ralrilor.android.controllers;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.ralrilor.android.db.DatabaseHelper;
import com.ralrilor.android.model.HeroCp;
import com.ralrilor.android.parsers.HeroCpJsonParser;
import com.ralrilor.android.utils.Preferences;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class HeroCpController {
    /**
     * Static, so each new controller replaces the helper and broadcast manager used by every
     * instance and by the static SaveHeroCpsTask.
     */
    private static DatabaseHelper mDbHelper;
    private static LocalBroadcastManager mLocalBroadcastManager;
    private final HeroCpJsonParser mJsonParser;
    private List<HeroCp> mHeroCache;
    private Map<String, Map<String, String>> mHeroCounterVideosCache;
    private String mLang;

    public HeroCpController(Context context, HeroCpJsonParser jsonParser, String lang) {
        mDbHelper = DatabaseHelper.getInstance(context);
        mJsonParser = jsonParser;
        mLang = lang;
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    public List<HeroCp> getAllHeroCps() {
        // Reloads whenever the cache is null or empty, so an empty table is queried again on each
        // call. RU is chosen when the language string starts with the RU code; every other
        // language falls back to EN.
        if (mHeroCache == null || mHeroCache.isEmpty())
            mHeroCache = getHeroCpsFromDbByLocale(mLang.startsWith(HeroCpJsonParser.Locale.RU.getCode()) ? HeroCpJsonParser.Locale.RU : HeroCpJsonParser.Locale.EN);
        return mHeroCache;
    }

    public HeroCp getHeroCpByAlias(String alias) {
        for (HeroCp hero : getAllHeroCps()) {
            if (hero.getAlias().equals(alias))
                return hero;
        }
        throw new IllegalArgumentException("Unknown hero alias: " + alias);
    }

    public void saveHeroCp(HeroCp heroCp) {
        // Marking the entry custom makes prepareResultData keep this version over the JSON one on
        // the next rebuild. A single-entry save sends no broadcast, and the preference is set as
        // soon as the task is queued, not after it finishes.
        heroCp.setCustom(true);
        new SaveHeroCpsTask().execute(heroCp);
        Preferences.setRelationsUpdatedToday();
    }

    /**
     * The video map is keyed by owner alias, then by target alias; returns null when either key is
     * missing.
     */
    public String getHeroCpEnemyVideoUrl(String ownerHeroAlias, String targetHeroAlias) {
        if (mHeroCounterVideosCache == null)
            mHeroCounterVideosCache = mJsonParser.getHeroCounterVideos();

        if (mHeroCounterVideosCache.containsKey(ownerHeroAlias)) {
            return mHeroCounterVideosCache.get(ownerHeroAlias).get(targetHeroAlias);
        } else {
            return null;
        }
    }

    public String getHeroCpVictimVideoUrl(String ownerHeroAlias, String targetHeroAlias) {
        if (mHeroCounterVideosCache == null)
            mHeroCounterVideosCache = mJsonParser.getHeroCounterVideos();

        // Same map as the enemy lookup with the roles swapped: for owner A and target B the entry
        // is read at key B, then A.
        if (mHeroCounterVideosCache.containsKey(targetHeroAlias)) {
            return mHeroCounterVideosCache.get(targetHeroAlias).get(ownerHeroAlias);
        } else {
            return null;
        }
    }

    public void forwardCounterPickerDataFromJsonToDb() {
        List<HeroCp> dbData = getDbData();
        List<HeroCp> jsonData = getJsonData();
        List<HeroCp> resultData = prepareResultData(dbData, jsonData);
        // The database data is read before this delete; otherwise custom entries would be lost.
        // The delete runs now, while the save runs later on a background thread, so the table is
        // empty in between.
        clearHeroCpDbTable();
        saveHeroCps(resultData.toArray(new HeroCp[resultData.size()]));
    }

    private List<HeroCp> getDbData() {
        List<HeroCp> dbData = new ArrayList<HeroCp>();
        for (HeroCpJsonParser.Locale locale : HeroCpJsonParser.Locale.values()) {
            dbData.addAll(getHeroCpsFromDbByLocale(locale));
        }
        return dbData;
    }

    private List<HeroCp> getJsonData() {
        List<HeroCp> jsonData = new ArrayList<HeroCp>();
        for (HeroCpJsonParser.Locale locale : HeroCpJsonParser.Locale.values()) {
            jsonData.addAll(mJsonParser.parse(locale).values());
        }
        return jsonData;
    }

    private List<HeroCp> prepareResultData(List<HeroCp> dbData, List<HeroCp> jsonData) {
        List<HeroCp> resultData = new ArrayList<HeroCp>();
        // With no database rows there is nothing custom to keep, so the JSON data is taken as is.
        if (dbData.isEmpty()) {
            resultData.addAll(jsonData);
        } else {
            // User-edited entries in the database win over the bundled JSON data
            for (HeroCp heroCp : jsonData) {
                HeroCp dbHeroCp = getCorrespondingHeroCpFromDbData(dbData, heroCp);
                // Only JSON entries drive the result, so a database entry with no JSON counterpart
                // of the same alias and locale is dropped on rebuild. For example, a custom
                // database entry for alias X in locale en replaces the JSON X/en entry, while a
                // non-custom one is replaced by it.
                if (dbHeroCp == null || !dbHeroCp.isCustom())
                    resultData.add(heroCp);
                else
                    resultData.add(dbHeroCp);
            }
        }
        return resultData;
    }

    private HeroCp getCorrespondingHeroCpFromDbData(List<HeroCp> dbData, HeroCp heroCp) {
        for (HeroCp dbDatum : dbData) {
            if (heroCp.getAlias().equals(dbDatum.getAlias())
                    && heroCp.getLocale().equals(dbDatum.getLocale())) {
                return dbDatum;
            }
        }
        return null;
    }

    private void clearHeroCpDbTable() {
        try {
            // Raw SQL removes every row of hero_cp across all locales.
            mDbHelper.getHeroCpDao().executeRaw("delete from hero_cp");
        } catch (SQLException e) {
            Timber.e(e, "Cannot clear the heroCps data from the database.");
        }
    }

    private List<HeroCp> getHeroCpsFromDbByLocale(HeroCpJsonParser.Locale locale) {
        List<HeroCp> cpHeroesData = null;
        try {
            Where<HeroCp, Integer> where = mDbHelper.getHeroCpDao().queryBuilder().where();
            where.like("locale", locale.getCode());
            cpHeroesData = where.query();
        } catch (SQLException e) {
            Timber.e(e, "Cannot read the heroCp data from the database.");
        }
        return cpHeroesData;
    }


    private void saveHeroCps(HeroCp... heroCps) {
        new SaveHeroCpsTask().execute(heroCps);
    }


    private static class SaveHeroCpsTask extends AsyncTask<HeroCp, Void, Boolean> {

        @Override
        protected Boolean doInBackground(HeroCp... heroCps) {
            // Becomes true only for more than one entry, whether or not any single write failed; a
            // zero-length call returns false.
            boolean isSaved = false;
            for (HeroCp heroCp : heroCps) {
                try {
                    mDbHelper.getHeroCpDao().createOrUpdate(heroCp);
                    Timber.d("The heroCp for '" + heroCp.getAlias() + "' has been successfully saved to the database.");
                } catch (SQLException e) {
                    Timber.e(e, "Cannot save the heroCp for '" + heroCp.getAlias() + "' to the database.");
                }
            }

            // Only bulk saves are announced with a broadcast
            if (heroCps.length > 1) {
                isSaved = true;
            }

            return isSaved;
        }

        @Override
        protected void onPostExecute(Boolean isSaved) {
            if (isSaved) {
                mLocalBroadcastManager.sendBroadcast(new Intent("com.dotahero.builder.ACTION_HERO_CP_DATA_STORED"));
            }
        }
    }

}
