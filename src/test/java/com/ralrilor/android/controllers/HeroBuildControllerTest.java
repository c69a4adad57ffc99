/*
 * Checks with Robolectric how HeroBuildController writes hero builds to the database, and how a
 * database left at version 1 is upgraded when it is opened. Before each test the shared
 * DatabaseHelper is closed. The first test then takes one build through save, favourite,
 * unfavourite, copy and delete, reading it back after each step through getHeroBuilds,
 * getFavoriteHeroBuilds or the DAO. The second test writes a raw version 1 table with plain
 * SQLiteDatabase and only then asks DatabaseHelper for the database, so the helper meets that old
 * file.
 */
package com.ralrilor.android.controllers;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ralrilor.android.db.DatabaseHelper;
import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.parsers.HeroBuildJsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import static com.ralrilor.android.activities.HeroBuildEditActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HeroBuildControllerTest {

    @Before
    public void freshDatabase() {   // the helper is a static singleton: start each test on this test's empty database
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    /** Every write marks the row for sync (status 0); favourites set need_sync_favorite; a copy is a new unsynced row; delete only flags the row. */
    @Test
    public void writesLeaveTheFlagsTheSyncReads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The parser reads the recommended-builds asset, but getHeroBuilds here returns only the
        // builds this test saves: the count after one save is 1.
        HeroBuildController controller = new HeroBuildController(app, new HeroBuildJsonParser(app, "json/pro100_builds.json"));
        HeroBuild build = new HeroBuild("axe");
        build.setName("Blink axe");
        // SYNC_STATUS_SUCCESS is set before the save to show that saveHeroBuild replaces the
        // caller's status with SYNC_STATUS_NOT_SYNCED instead of keeping it.
        build.setSyncStatus(HeroBuild.SYNC_STATUS_SUCCESS);
        controller.saveHeroBuild(build);
        // Each write is checked through await on a read-back condition rather than read at once.
        await(() -> controller.getHeroBuilds().size() == 1);
        HeroBuild stored = controller.getHeroBuilds().get(0);
        assertEquals(HeroBuild.SYNC_STATUS_NOT_SYNCED, stored.getSyncStatus());
        assertTrue(stored.getLastModified() > 0);

        // The status is reset to success again, so the NOT_SYNCED read after favouriting can only
        // come from addHeroBuildToFavorite.
        stored.setSyncStatus(HeroBuild.SYNC_STATUS_SUCCESS);
        controller.addHeroBuildToFavorite(stored);
        await(() -> controller.getFavoriteHeroBuilds().size() == 1);
        HeroBuild favorite = controller.getFavoriteHeroBuilds().get(0);
        assertTrue(favorite.isNeedSyncFavorite());
        assertEquals(HeroBuild.SYNC_STATUS_NOT_SYNCED, favorite.getSyncStatus());

        // The flag is cleared only in memory. The assertion after removal shows that
        // removeHeroBuildFromFavorite sets need_sync_favorite again on the stored row. The row is
        // read through getHeroBuilds because the favourites list is empty by then.
        favorite.setNeedSyncFavorite(false);
        controller.removeHeroBuildFromFavorite(favorite);
        await(() -> controller.getFavoriteHeroBuilds().isEmpty());
        assertTrue(controller.getHeroBuilds().get(0).isNeedSyncFavorite());

        // The server and author ids are set on the in-memory object only and never saved, so a
        // null server id on the copy must come from copyHeroBuild itself.
        HeroBuild synced = controller.getHeroBuilds().get(0);
        synced.setServerId("server-1");
        synced.setAuthorId("5989376941096960");
        // The pause gives the copy a later timestamp than the original, so the newest-first order
        // puts the copy at index 0.
        Thread.sleep(5);
        controller.copyHeroBuild(synced);
        await(() -> controller.getHeroBuilds().size() == 2);
        List<HeroBuild> builds = controller.getHeroBuilds();
        HeroBuild copy = builds.get(0);                                  // newest first
        assertNotEquals(synced.getId(), copy.getId());
        assertNull(copy.getServerId());
        assertFalse(copy.isFavorite());
        assertEquals("Blink axe", copy.getName());
        // This passes alongside the different id and the null server id asserted above, so
        // HeroBuild equality does not compare those fields.
        assertEquals(synced, copy);

        controller.deleteHeroBuild(copy);
        await(() -> controller.getHeroBuilds().size() == 1);
        // The DAO is queried directly because getHeroBuilds no longer lists the copy. The row
        // still exists, flagged as deleted and unsynced.
        HeroBuild deleted = DatabaseHelper.getInstance(app).getHeroBuildDao().queryForId(copy.getId());
        assertTrue(deleted.isDeleted());
        assertEquals(HeroBuild.SYNC_STATUS_NOT_SYNCED, deleted.getSyncStatus());
    }

    /** A database kept at version 1, with a build: the legacy items land in Custom 1, the old alias is renamed, the later columns and tables are there. */
    @Test
    public void versionOneDatabaseUpgradesWithItsBuilds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file name must be the one DatabaseHelper opens, or the helper would create a new
        // database and never see this table.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("ralrilor.db"), null);
        db.execSQL("CREATE TABLE `hero_build` (`id` INTEGER PRIMARY KEY AUTOINCREMENT , `hero_alias` VARCHAR , "
                + "`hero_level` INTEGER , `item_aliases` BLOB , `skill_build` BLOB , `last_modified` BIGINT )");
        ContentValues row = new ContentValues();
        row.put("hero_alias", "zuus");
        row.put("hero_level", 3);
        // Unused item slots hold the string "empty". After the upgrade only "blink" is left in the
        // item list, so those slots are dropped.
        row.put("item_aliases", serialize(new String[]{"blink", "empty", "empty", "empty", "empty", "empty"}));
        row.put("skill_build", serialize(new int[HeroBuild.MAX_HERO_LEVEL]));
        db.insert("hero_build", null, row);
        // Setting the schema version to 1 is what makes the helper run its upgrade steps from
        // version 1 when it next opens the file.
        db.setVersion(1);
        db.close();

        DatabaseHelper helper = DatabaseHelper.getInstance(app);
        HeroBuild build = helper.getHeroBuildDao().queryForAll().get(0);
        assertEquals("zeus", build.getHeroAlias());
        assertEquals(3, build.getHeroLevel());
        assertEquals(Arrays.asList("blink"), build.getItemAliases());
        // countOf runs a query on the hero_cp table, so a result of 0 shows the upgrade created
        // that table, empty.
        assertEquals(0, helper.getHeroCpDao().countOf());
    }

    /**
     * Produces the Java-serialised bytes of a value, as stored in the BLOB columns. Closing the
     * stream in try-with-resources flushes it before toByteArray is read.
     */
    private static byte[] serialize(Serializable value) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        return bytes.toByteArray();
    }
}
