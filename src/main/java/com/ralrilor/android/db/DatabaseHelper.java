/*
 * Opens the app's ORMLite-backed SQLite database through one shared helper and hands out DAOs for
 * HeroBuild, HeroKnowledge and HeroCp rows. A fresh install gets all three tables in onCreate at
 * schema version 8, while an existing file with a lower version is carried forward by
 * DatabaseUpgradeHelper, which works through this helper's DAOs. Closing the helper clears the
 * shared instance so the next getInstance call opens a new one.
 */
package com.ralrilor.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.model.HeroCp;
import com.ralrilor.android.model.HeroKnowledge;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import timber.log.Timber;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static DatabaseHelper instance;

    public static synchronized DatabaseHelper getInstance(Context ctx) {
        if (instance == null)
            instance = new DatabaseHelper(ctx);
        return instance;
    }

    private DatabaseHelper(Context ctx) {
        // Raising this number makes onUpgrade run with the stored version as oldVersion, so each
        // schema change needs a matching step in DatabaseUpgradeHelper.
        super(ctx, "ralrilor.db", null, 8);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, HeroBuild.class);
            TableUtils.createTable(connectionSource, HeroKnowledge.class);
            TableUtils.createTable(connectionSource, HeroCp.class);
        } catch (SQLException e) {
            Timber.e(e, "Cannot create tables");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Timber.d("Upgrading the database to version %d", newVersion);
        DatabaseUpgradeHelper.onUpgrade(this, connectionSource, oldVersion);
    }

    public Dao<HeroBuild, Integer> getHeroBuildDao() throws SQLException {
        return getDao(HeroBuild.class);
    }

    public Dao<HeroKnowledge, Integer> getHeroKnowledgeDao() throws SQLException {
        return getDao(HeroKnowledge.class);
    }

    public Dao<HeroCp, Integer> getHeroCpDao() throws SQLException {
        return getDao(HeroCp.class);
    }

    @Override
    public void close() {
        super.close();
        instance = null;
    }
}
