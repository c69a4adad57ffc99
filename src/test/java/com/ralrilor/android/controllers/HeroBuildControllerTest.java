package com.ralrilor.android.controllers;

import android.app.Application;

import com.ralrilor.android.db.DatabaseHelper;
import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.parsers.HeroBuildJsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        HeroBuildController controller = new HeroBuildController(app, new HeroBuildJsonParser(app, "json/pro100_builds.json"));
        HeroBuild build = new HeroBuild("axe");
        build.setName("Blink axe");
        build.setSyncStatus(HeroBuild.SYNC_STATUS_SUCCESS);
        controller.saveHeroBuild(build);
        await(() -> controller.getHeroBuilds().size() == 1);
        HeroBuild stored = controller.getHeroBuilds().get(0);
        assertEquals(HeroBuild.SYNC_STATUS_NOT_SYNCED, stored.getSyncStatus());
        assertTrue(stored.getLastModified() > 0);

        stored.setSyncStatus(HeroBuild.SYNC_STATUS_SUCCESS);
        controller.addHeroBuildToFavorite(stored);
        await(() -> controller.getFavoriteHeroBuilds().size() == 1);
        HeroBuild favorite = controller.getFavoriteHeroBuilds().get(0);
        assertTrue(favorite.isNeedSyncFavorite());
        assertEquals(HeroBuild.SYNC_STATUS_NOT_SYNCED, favorite.getSyncStatus());

        favorite.setNeedSyncFavorite(false);
        controller.removeHeroBuildFromFavorite(favorite);
        await(() -> controller.getFavoriteHeroBuilds().isEmpty());
        assertTrue(controller.getHeroBuilds().get(0).isNeedSyncFavorite());

        HeroBuild synced = controller.getHeroBuilds().get(0);
        synced.setServerId("server-1");
        synced.setAuthorId("5989376941096960");
        Thread.sleep(5);
        controller.copyHeroBuild(synced);
        await(() -> controller.getHeroBuilds().size() == 2);
        List<HeroBuild> builds = controller.getHeroBuilds();
        HeroBuild copy = builds.get(0);                                  // newest first
        assertNotEquals(synced.getId(), copy.getId());
        assertNull(copy.getServerId());
        assertFalse(copy.isFavorite());
        assertEquals("Blink axe", copy.getName());
        assertEquals(synced, copy);

        controller.deleteHeroBuild(copy);
        await(() -> controller.getHeroBuilds().size() == 1);
        HeroBuild deleted = DatabaseHelper.getInstance(app).getHeroBuildDao().queryForId(copy.getId());
        assertTrue(deleted.isDeleted());
        assertEquals(HeroBuild.SYNC_STATUS_NOT_SYNCED, deleted.getSyncStatus());
    }
}
