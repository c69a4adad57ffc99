/*
 * Reads and writes per-hero knowledge records through the shared DatabaseHelper's DAO. Reads run
 * on the caller's thread and fall back to an empty list or null on failure. Saves are queued to an
 * AsyncTask that reports only through the log.
 */
package com.ralrilor.android.controllers;

import android.content.Context;
import android.os.AsyncTask;

import com.ralrilor.android.db.DatabaseHelper;
import com.ralrilor.android.model.HeroKnowledge;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class HeroKnowledgeController {

    private final DatabaseHelper mDbHelper;

    public HeroKnowledgeController(Context context) {
        mDbHelper = DatabaseHelper.getInstance(context);
    }

    public List<HeroKnowledge> getHeroKnowledges() {
        try {
            return mDbHelper.getHeroKnowledgeDao().queryForAll();
        } catch (SQLException e) {
            Timber.e(e, "Cannot read all hero knowledge from the database.");
        }
        return Collections.emptyList();
    }

    /**
     * The alias is used as a LIKE pattern, so % or _ in it act as wildcards. Only the first
     * matching row is returned, and null comes back when nothing matches or the query fails.
     */
    public HeroKnowledge getHeroKnowledge(String heroAlias) {
        try {
            Where<HeroKnowledge, Integer> where = mDbHelper.getHeroKnowledgeDao().queryBuilder().where();
            where.like("hero_alias", heroAlias);
            List<HeroKnowledge> readList = where.query();
            if (readList != null && !readList.isEmpty()) {
                return readList.get(0);
            }
        } catch (SQLException e) {
            Timber.e(e, "Cannot read hero knowledge data from the database.");
        }
        return null;
    }

    /**
     * Returns before the write is done and sends no broadcast, so callers are not told when or
     * whether it succeeded.
     */
    public void saveHeroKnowledge(HeroKnowledge heroKnowledge) {
        new SaveHeroKnowledgeTask().execute(heroKnowledge);
    }

    private class SaveHeroKnowledgeTask extends AsyncTask<HeroKnowledge, Void, Void> {

        @Override
        protected Void doInBackground(HeroKnowledge... heroKnowledges) {

            // Only the first argument is used; createOrUpdate inserts the record or updates it by
            // id.
            HeroKnowledge heroKnowledge = heroKnowledges[0];
            try {
                mDbHelper.getHeroKnowledgeDao().createOrUpdate(heroKnowledge);
                Timber.d("The hero knowledge for '" + heroKnowledge.getHeroAlias() + "' has been successfully saved to the database.");
            } catch (SQLException e) {
                Timber.e(e, "Cannot save the hero knowledge for '" + heroKnowledge.getHeroAlias() + "' to the database.");
            }

            return null;
        }
    }

}
