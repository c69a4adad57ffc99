/*
 * Serves hero builds from two sources: user builds stored in the local database through the hero
 * build DAO of the shared DatabaseHelper, and recommended builds parsed once from JSON and held in
 * memory. Reads run synchronously on the caller's thread and return an empty list when the query
 * fails. Each write goes to its own AsyncTask. The task stamps the build as not synced, writes it
 * in the background, then on the main thread asks SyncAdapter for a sync and sends a local
 * broadcast naming the change. Screens learn about writes by listening for those intents rather
 * than through a return value.
 */
package com.ralrilor.android.controllers;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.ralrilor.android.db.DatabaseHelper;
import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.parsers.HeroBuildJsonParser;
import com.ralrilor.android.sync.SyncAdapter;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

public class HeroBuildController {

    private final DatabaseHelper mDbHelper;
    private final HeroBuildJsonParser mHeroBuildJsonParser;
    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Recommended builds after the first parse and sort; null until getRecommendedHeroBuilds first
     * runs, and never reset afterwards within this class.
     */
    private List<HeroBuild> mRecommendedHeroBuildsCache;

    /**
     * Kept for SyncAdapter.requestSync, which each task calls after its write.
     */
    private final Context mContext;

    public HeroBuildController(Context context, HeroBuildJsonParser heroBuildJsonParser) {
        mContext = context;
        mDbHelper = DatabaseHelper.getInstance(context);
        mHeroBuildJsonParser = heroBuildJsonParser;
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * Returns favorite builds not marked deleted, newest last_modified first; deleted rows stay in
     * the table after DeleteHeroBuildTask, so this filter is what hides them.
     */
    public List<HeroBuild> getFavoriteHeroBuilds() {
        try {
            QueryBuilder<HeroBuild, Integer> queryBuilder = mDbHelper.getHeroBuildDao().queryBuilder();
            queryBuilder.orderBy("last_modified", false);
            Where<HeroBuild, Integer> where = queryBuilder.where();
            where.ne("deleted", true);
            where.and();
            where.eq("favorite", true);
            return where.query();
        } catch (SQLException e) {
            Timber.e(e, "Cannot read hero builds from the database.");
        }
        return Collections.emptyList();
    }

    /**
     * Parses the JSON only on the first call and sorts the result in place by hero alias. Every
     * later call returns the same cached list object, so all callers share it.
     */
    public List<HeroBuild> getRecommendedHeroBuilds() {
        if (mRecommendedHeroBuildsCache == null) {
            List<HeroBuild> recommendedHeroBuilds = mHeroBuildJsonParser.parse();
            sortHeroBuildsByHeroAlias(recommendedHeroBuilds);
            mRecommendedHeroBuildsCache = recommendedHeroBuilds;
        }

        return mRecommendedHeroBuildsCache;
    }

    /**
     * Linear scan of the cached list. Throws IllegalArgumentException rather than returning null
     * when no build has that alias, and a null heroAlias fails with NullPointerException at
     * equals.
     */
    public HeroBuild getRecommendedHeroBuild(String heroAlias) {
        List<HeroBuild> recommendedHeroBuilds = getRecommendedHeroBuilds();
        for (HeroBuild recommendedHeroBuild : recommendedHeroBuilds) {
            if (heroAlias.equals(recommendedHeroBuild.getHeroAlias()))
                return recommendedHeroBuild;
        }
        throw new IllegalArgumentException("Unknown hero alias: " + heroAlias);
    }

    /**
     * Same query as getFavoriteHeroBuilds without the favorite condition: all non-deleted builds,
     * newest first.
     */
    public List<HeroBuild> getHeroBuilds() {
        try {
            QueryBuilder<HeroBuild, Integer> queryBuilder = mDbHelper.getHeroBuildDao().queryBuilder();
            queryBuilder.orderBy("last_modified", false);
            Where<HeroBuild, Integer> where = queryBuilder.where();
            where.ne("deleted", true);
            return where.query();
        } catch (SQLException e) {
            Timber.e(e, "Cannot read hero builds from the database.");
        }
        return Collections.emptyList();
    }

    /**
     * Returns at once; the write, sync request and ACTION_BUILD_UPDATED broadcast happen later, so
     * a read right after this call may not see the change.
     */
    public void saveHeroBuild(HeroBuild heroBuild) {
        new SaveHeroBuildTask().execute(heroBuild);
    }

    public void deleteHeroBuild(HeroBuild heroBuild) {
        new DeleteHeroBuildTask().execute(heroBuild);
    }

    public void addHeroBuildToFavorite(HeroBuild heroBuild) {
        new AddHeroBuildToFavoriteTask().execute(heroBuild);
    }

    public void removeHeroBuildFromFavorite(HeroBuild heroBuild) {
        new RemoveHeroBuildFromFavoriteTask().execute(heroBuild);
    }

    public void copyHeroBuild(HeroBuild heroBuild) {
        new CopyHeroBuildTask().execute(heroBuild);
    }

    /**
     * Sorts the given list in place using case-sensitive String.compareTo on hero alias, so an
     * alias starting with an uppercase letter sorts before one starting with a lowercase letter. A
     * null alias throws NullPointerException.
     */
    private List<HeroBuild> sortHeroBuildsByHeroAlias(List<HeroBuild> heroBuilds) {
        Collections.sort(heroBuilds, new Comparator<HeroBuild>() {
            @Override
            public int compare(HeroBuild heroBuild1, HeroBuild heroBuild2) {
                return heroBuild1.getHeroAlias().compareTo(heroBuild2.getHeroAlias());
            }
        });

        return heroBuilds;
    }

    private class SaveHeroBuildTask extends AsyncTask<HeroBuild, Void, Void> {

        @Override
        protected Void doInBackground(HeroBuild... builds) {
            // Only the first argument is used; any further builds passed to execute are ignored.
            HeroBuild heroBuild = builds[0];
            try {
                // Every local write marks the build not synced, as do all the tasks below.
                heroBuild.setSyncStatus(HeroBuild.SYNC_STATUS_NOT_SYNCED);
                // lastModified drives the newest-first ordering of both read queries.
                heroBuild.setLastModified(System.currentTimeMillis());
                // createOrUpdate inserts the build when its id is not in the table and updates the
                // row otherwise.
                mDbHelper.getHeroBuildDao().createOrUpdate(heroBuild);
                Timber.d("The hero build has been successfully saved to the database.");
            } catch (SQLException e) {
                Timber.e(e, "Cannot save the hero build to the database.");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            SyncAdapter.requestSync(mContext);
            mLocalBroadcastManager.sendBroadcast(new Intent("com.dotahero.builder.ACTION_BUILD_UPDATED"));
        }
    }

    private class DeleteHeroBuildTask extends AsyncTask<HeroBuild, Void, Void> {

        @Override
        protected Void doInBackground(HeroBuild... builds) {
            // Only the id is taken from the argument. The row is re-read so that unsaved changes
            // on the caller's object are not written along with the delete flag.
            int heroBuildId = builds[0].getId();
            try {
                HeroBuild heroBuild = mDbHelper.getHeroBuildDao().queryForId(heroBuildId);

                if (heroBuild != null) {
                    // Soft delete: the row stays in the table with deleted set and a not-synced
                    // status, and the read queries filter it out; lastModified is left unchanged
                    // here.
                    heroBuild.setDeleted(true);
                    heroBuild.setSyncStatus(HeroBuild.SYNC_STATUS_NOT_SYNCED);
                    mDbHelper.getHeroBuildDao().update(heroBuild);

                    Timber.d("The hero build has been successfully deleted from the database.");
                } else {
                    Timber.d("The hero build has been already deleted.");
                }
            } catch (SQLException e) {
                Timber.e(e, "Cannot delete the hero build from the database.");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            SyncAdapter.requestSync(mContext);
            mLocalBroadcastManager.sendBroadcast(new Intent("com.dotahero.builder.ACTION_BUILD_DELETED"));
        }
    }

    private class AddHeroBuildToFavoriteTask extends AsyncTask<HeroBuild, Void, Void> {

        @Override
        protected Void doInBackground(HeroBuild... builds) {
            HeroBuild heroBuild = builds[0];
            try {
                heroBuild.setSyncStatus(HeroBuild.SYNC_STATUS_NOT_SYNCED);
                heroBuild.setLastModified(System.currentTimeMillis());
                heroBuild.setFavorite(true);
                // needSyncFavorite flags the favorite change separately from the general sync
                // status; RemoveHeroBuildFromFavoriteTask sets it too.
                heroBuild.setNeedSyncFavorite(true);
                mDbHelper.getHeroBuildDao().createOrUpdate(heroBuild);
                Timber.d("The hero build has been saved to the database and added to favorite.");
            } catch (SQLException e) {
                Timber.e(e, "Cannot save the hero build to the database and add to favorite.");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            SyncAdapter.requestSync(mContext);
            mLocalBroadcastManager.sendBroadcast(new Intent("com.dotahero.builder.ACTION_BUILD_ADDED_TO_FAVORITE"));
        }
    }

    private class RemoveHeroBuildFromFavoriteTask extends AsyncTask<HeroBuild, Void, Void> {
        @Override
        protected Void doInBackground(HeroBuild... builds) {
            HeroBuild heroBuild = builds[0];
            try {
                heroBuild.setSyncStatus(HeroBuild.SYNC_STATUS_NOT_SYNCED);
                heroBuild.setLastModified(System.currentTimeMillis());
                heroBuild.setFavorite(false);
                heroBuild.setNeedSyncFavorite(true);
                // Uses createOrUpdate like the add task, so a build not yet in the table is
                // inserted with favorite false.
                mDbHelper.getHeroBuildDao().createOrUpdate(heroBuild);
                Timber.d("The hero build has been saved to the database and removed from favorite.");
            } catch (SQLException e) {
                Timber.e(e, "Cannot save the hero build to the database and remove from favorite.");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            SyncAdapter.requestSync(mContext);
            mLocalBroadcastManager.sendBroadcast(new Intent("com.dotahero.builder.ACTION_BUILD_REMOVED_FROM_FAVORITE"));
        }
    }

    private class CopyHeroBuildTask extends AsyncTask<HeroBuild, Void, Void> {

        @Override
        protected Void doInBackground(HeroBuild... builds) {
            HeroBuild heroBuild = builds[0];
            try {
                // The copy is built through the HeroBuild copy constructor; the source build
                // itself is neither changed nor written.
                final HeroBuild copyHeroBuild = new HeroBuild(heroBuild);
                copyHeroBuild.setSyncStatus(HeroBuild.SYNC_STATUS_NOT_SYNCED);
                copyHeroBuild.setLastModified(System.currentTimeMillis());
                // The author id is cleared on the copy before writing; whether createOrUpdate
                // inserts a new row or updates one depends on the id the copy carries.
                copyHeroBuild.setAuthorId(null);
                mDbHelper.getHeroBuildDao().createOrUpdate(copyHeroBuild);
                Timber.d("The hero build has been successfully saved to the database.");
            } catch (SQLException e) {
                Timber.e(e, "Cannot save the hero build to the database.");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            SyncAdapter.requestSync(mContext);
            mLocalBroadcastManager.sendBroadcast(new Intent("com.dotahero.builder.ACTION_BUILD_COPIED"));
        }
    }

}
