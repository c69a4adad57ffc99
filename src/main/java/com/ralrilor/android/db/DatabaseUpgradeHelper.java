/*
 * Brings an existing database file forward to the schema the entity classes expect. The steps are
 * cumulative: each block runs when the stored version is below its number, in ascending order, so
 * a file at version 1 passes through every step while one at version 7 only gets the HeroCp table.
 * Some steps only alter or create tables; steps 2 and 4 also rewrite stored hero builds through
 * HeroBuild.upgradeToDatabaseVersion. Any failure is logged and rethrown as an Android
 * SQLException.
 */
package com.ralrilor.android.db;

import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.model.HeroCp;
import com.ralrilor.android.model.HeroKnowledge;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.Callable;

import timber.log.Timber;

abstract class DatabaseUpgradeHelper {
    static void onUpgrade(final DatabaseHelper dbHelper, ConnectionSource connectionSource,
                          final int oldVersion) {
        try {
            // One DAO from the helper serves every step; it is final so the anonymous batch tasks
            // below can use it.
            final Dao<HeroBuild, Integer> heroBuildDao = dbHelper.getHeroBuildDao();

            //Hero builds
            if (oldVersion < 2) {
                // Add new fields to the table
                heroBuildDao.executeRaw("ALTER TABLE `hero_build` ADD COLUMN item_builds SERIALIZABLE;");
                heroBuildDao.executeRaw("ALTER TABLE `hero_build` ADD COLUMN active_item_build INTEGER;");

                // Update existing entries
                heroBuildDao.callBatchTasks(new Callable<Object>() {
                    @Override
                    public Void call() throws Exception {
                        upgradeHeroBuilds(heroBuildDao, 2);
                        return null;
                    }
                });
            }
            if (oldVersion < 3) {
                // Add new fields to the table
                heroBuildDao.executeRaw("ALTER TABLE `hero_build` ADD COLUMN name TEXT;");
            }
            // Repeats the row rewrite with target version 4; a file coming from version 1 has its
            // rows rewritten twice, first for 2 and then for 4.
            if (oldVersion < 4) {
                // Update existing entries
                heroBuildDao.callBatchTasks(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        upgradeHeroBuilds(heroBuildDao, 4);
                        return null;
                    }
                });
            }
            if (oldVersion < 5) {
                // Add new fields to the table
                heroBuildDao.executeRaw("ALTER TABLE `hero_build` ADD COLUMN server_id TEXT;");
                heroBuildDao.executeRaw("ALTER TABLE `hero_build` ADD COLUMN sync_status INTEGER;");
                heroBuildDao.executeRaw("ALTER TABLE `hero_build` ADD COLUMN deleted BOOLEAN DEFAULT 0;");
            }
            // onCreate already creates this table on fresh installs, so this step only matters for
            // files made before version 6.
            if (oldVersion < 6) {
                // Creates the new table, no data migration there
                TableUtils.createTable(connectionSource, HeroKnowledge.class);
            }
            if (oldVersion < 7) {
                // Add new fields to the table
                heroBuildDao.executeRaw("ALTER TABLE `hero_build` ADD COLUMN favorite BOOLEAN DEFAULT 0;");
                heroBuildDao.executeRaw("ALTER TABLE `hero_build` ADD COLUMN need_sync_favorite BOOLEAN DEFAULT 0;");
            }
            if (oldVersion < 8) {
                // Creates the new table, no data migration there
                TableUtils.createTable(connectionSource, HeroCp.class);
            }

            Timber.d("Database upgrade finished successfully");
        } catch (Exception e) {
            Timber.e(e, "Cannot upgrade a database");
            // Thrown on so the open helper rolls the upgrade back and keeps the old version.
            throw new android.database.SQLException("Cannot upgrade a database", e);
        }
    }

    /**
     * Loads every hero build, asks each to restructure itself for dbVersion, and writes back only
     * rows whose upgradeToDatabaseVersion returned true.
     */
    private static void upgradeHeroBuilds(Dao<HeroBuild, Integer> heroBuildDao, int dbVersion)
            throws SQLException {
        // Reads and writes only columns the table has from version 2 on; later steps add the rest.
        for (HeroBuild heroBuild : heroBuildDao.queryBuilder().selectColumns(HeroBuild.COLUMN_HERO_ALIAS,
                HeroBuild.COLUMN_ITEM_ALIASES, HeroBuild.COLUMN_ITEM_BUILDS, HeroBuild.COLUMN_ACTIVE_ITEM_BUILD).query()) {
            // Update the structure
            boolean upgraded = heroBuild.upgradeToDatabaseVersion(dbVersion);

            // Save updates
            if (upgraded) {
                UpdateBuilder<HeroBuild, Integer> updateBuilder = heroBuildDao.updateBuilder();
                // The update touches only hero alias, item builds and active build, matched on the
                // row id, so other columns keep their stored values.
                updateBuilder.updateColumnValue(HeroBuild.COLUMN_HERO_ALIAS, new SelectArg(heroBuild.getHeroAlias()))
                        .updateColumnValue(HeroBuild.COLUMN_ITEM_BUILDS, new SelectArg(heroBuild.getItemBuilds()))
                        .updateColumnValue(HeroBuild.COLUMN_ACTIVE_ITEM_BUILD, new SelectArg(heroBuild.getActiveItemBuild()))
                        .where().eq(HeroBuild.COLUMN_ID, new SelectArg(heroBuild.getId()));
                updateBuilder.update();
            }
        }
    }

}
