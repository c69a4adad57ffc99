/*
 * Runs SyncAdapter.onPerformSync against a local BackendServer, using the adapter's own API
 * service, session storage and body converters, then checks both the local database and the
 * server. setUp starts the server and points the backend.url system property at it. It also makes
 * AsyncTasks run inline and listens for the sync-finished broadcast. tearDown puts the property
 * back, stops the server and closes the database helper. sync() runs one pass, drains the main
 * looper so the broadcast arrives, and returns the status the adapter stored. Builds are made
 * locally through HeroBuildController, or remotely through the same API calls the adapter uses,
 * standing for another client of the same user.
 */
package com.ralrilor.android.sync;

import android.accounts.Account;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.ralrilor.android.auth.UserSession;
import com.ralrilor.android.controllers.HeroBuildController;
import com.ralrilor.android.db.DatabaseHelper;
import com.ralrilor.android.model.HeroBuild;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import backend.BackendServer;
import okhttp3.Request;
import retrofit2.Call;

import static com.ralrilor.android.auth.TokenAuthenticatorTest.loginJson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Build sync: SyncAdapter against the server stand-in, with the app's own client. */
@RunWith(RobolectricTestRunner.class)
public class SyncAdapterTest {

    /**
     * Must match the provider authority declared in the manifest; the last test resolves it
     * through the package manager.
     */
    private static final String AUTHORITY = "com.dotahero.builder.provider";

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Holds each sync-finished intent; sync() clears it first and expects exactly one per pass.
     */
    private final List<Intent> mFinished = new ArrayList<>();
    private BackendServer mServer;
    private String mOldUrl;
    private SyncAdapter mAdapter;
    private HeroBuildController mController;

    @Before
    public void setUp() throws Exception {
        mServer = BackendServer.start(0);
        // setProperty returns the previous value, which is kept so that tearDown can restore it.
        mOldUrl = System.setProperty("backend.url", mServer.getBaseUrl());
        // AsyncTask work then runs on the calling thread as soon as it is submitted, so it has
        // finished when the call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        mAdapter = new SyncAdapter(mApp, true);
        mController = new HeroBuildController(mApp, null);
        // LocalBroadcastManager delivers through the main looper, which is why sync() idles that
        // looper before counting intents.
        LocalBroadcastManager.getInstance(mApp).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mFinished.add(intent);
            }
        }, new IntentFilter("com.dotahero.builder.ACTION_SYNC_FINISHED"));
    }

    @After
    public void tearDown() {
        System.setProperty("backend.url", mOldUrl);
        mServer.stop();
        DatabaseHelper.getInstance(mApp).close();
    }

    /** Logs in at the server directly and stores the session, as AuthController would. */
    private void login() throws Exception {
        String json = loginJson(mServer);
        // The session is parsed and saved by the adapter's own parser and storage, so the adapter
        // finds it in the form it expects.
        mAdapter.mUserSessionStorage.saveUserSession(mAdapter.mResponseBodyParser.parseUserSession(json));
    }

    private int sync() {
        mFinished.clear();
        // Called directly with empty extras and no provider client; the outcome is read back
        // through SyncStatus, not from a return value.
        mAdapter.onPerformSync(new Account("RalriLor Sync", "com.dotahero.builder"), Bundle.EMPTY, AUTHORITY, null,
                new SyncResult());
        shadowOf(Looper.getMainLooper()).idle();
        // Failed passes must also broadcast exactly once, as the last two tests rely on.
        assertEquals(1, mFinished.size());
        return SyncStatus.getSyncStatus(mApp);
    }

    private static HeroBuild build(String hero, String name) {
        HeroBuild build = new HeroBuild(hero);
        build.setName(name);
        return build;
    }

    /** Another client of the same user adds builds on the server. */
    private void addOnServer(HeroBuild... builds) throws Exception {
        // The request body comes from the adapter's own converter, so the server stores the builds
        // just as a sync push would.
        assertTrue(mAdapter.mApiService.createHeroBuilds(
                mAdapter.mRequestBodyConverter.convertHeroBuildsForCreateRequest(Arrays.asList(builds))).execute().isSuccessful());
    }

    /** The user's builds as the server now has them. */
    private List<HeroBuild> serverBuilds() throws Exception {
        // Takes the build list from the first element of the parsed pair.
        return mAdapter.mResponseBodyParser.parseHeroBuilds(mAdapter.mApiService.getHeroBuilds(null, 0L).execute().body()).first;
    }

    @Test
    public void savedBuildIsPushedAndServerBuildIsPulled() throws Exception {
        login();
        mController.saveHeroBuild(build("axe", "Mine"));
        addOnServer(build("pudge", "Theirs"));

        // The build pushed from the device and the build pulled from the server both arrive in one
        // pass.
        assertEquals(4, sync());

        List<HeroBuild> local = mController.getHeroBuilds();
        assertEquals(2, local.size());
        assertEquals(new HashSet<>(Arrays.asList("Mine", "Theirs")),
                new HashSet<>(Arrays.asList(local.get(0).getName(), local.get(1).getName())));
        for (HeroBuild build : local) {
            // After the pass, every local build carries status 1 and the id the server assigned.
            assertEquals(1, build.getSyncStatus());
            assertNotNull(build.getServerId());
        }
        assertEquals(2, serverBuilds().size());
    }

    @Test
    public void favouriteIsCollectedAndDeletedBuildIsDeletedOnServer() throws Exception {
        login();
        HeroBuild build = build("lion", "Fav");
        mController.saveHeroBuild(build);
        mController.addHeroBuildToFavorite(build);
        assertEquals(4, sync());

        HeroBuild onServer = serverBuilds().get(0);
        assertTrue(onServer.isFavorite());
        HeroBuild local = mController.getFavoriteHeroBuilds().get(0);
        assertEquals(onServer.getServerId(), local.getServerId());
        // The favourite flag went out with the push, so the pending-favourite mark is cleared.
        assertFalse(local.isNeedSyncFavorite());

        mController.deleteHeroBuild(local);
        assertEquals(4, sync());
        // A local delete reaches the server as a deleted flag on the build, while the local row is
        // removed outright.
        assertTrue(serverBuilds().get(0).isDeleted());
        assertEquals(0, DatabaseHelper.getInstance(mApp).getHeroBuildDao().countOf());
    }

    /** The connection drops after the build is created: its favourite goes out with the next sync. */
    @Test
    public void favouriteLostToTheConnectionIsSentOnTheNextSync() throws Exception {
        login();
        HeroBuild build = build("lion", "Fav");
        mController.saveHeroBuild(build);
        mController.addHeroBuildToFavorite(build);
        final BuilDota2Service service = mAdapter.mApiService;
        final Call<?> dropped = (Call<?>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[]{Call.class},
                (proxy, method, args) -> { throw new IOException("connection dropped"); });
        mAdapter.mApiService = (BuilDota2Service) Proxy.newProxyInstance(BuilDota2Service.class.getClassLoader(),
                new Class<?>[]{BuilDota2Service.class},
                (proxy, method, args) -> method.getName().equals("createHeroBuilds") ? method.invoke(service, args) : dropped);
        assertEquals(3, sync());

        mAdapter.mApiService = service;
        // With the real service back, the favourite still pending from the failed pass is sent.
        assertEquals(4, sync());
        assertTrue(serverBuilds().get(0).isFavorite());
        assertEquals(1, mController.getFavoriteHeroBuilds().size());
    }

    @Test
    public void pullFollowsPagesAndLaterChanges() throws Exception {
        login();
        // More than one page of the server (10 builds).
        HeroBuild[] builds = new HeroBuild[12];
        // Twelve builds fill more than one ten-build page, so the pull must follow a second page.
        for (int i = 0; i < builds.length; i++) {
            builds[i] = build("sven", "Build " + i);
        }
        addOnServer(builds);

        assertEquals(4, sync());
        assertEquals(builds.length, mController.getHeroBuilds().size());

        // A build added after the first pull still arrives on the next pass, bringing the local
        // count to 13.
        addOnServer(build("axe", "Late"));
        assertEquals(4, sync());
        assertEquals(builds.length + 1, mController.getHeroBuilds().size());
    }

    @Test
    public void syncReportsMissingSessionAndServerRefusal() throws Exception {
        // With no saved session the status is 1, and the pass still broadcasts once.
        assertEquals(1, sync());

        // A session the server does not know, with a refresh token it refuses.
        mAdapter.mUserSessionStorage.saveUserSession(new UserSession(99, "bad", "bad", 0));
        // The server does not know the session with user 99 and refuses its refresh token; the
        // status is 3, the same as after a dropped connection.
        assertEquals(3, sync());
    }

    @Test
    public void accountIsCreatedWithTheManifestServices() throws Exception {
        AccountUtils.createAccount(mApp);
        Account account = AccountUtils.getAccount(mApp);
        assertNotNull(account);
        // Creating the account turns on automatic sync for the authority.
        assertTrue(ContentResolver.getSyncAutomatically(account, AUTHORITY));
        assertNotNull(mApp.getPackageManager().resolveContentProvider(AUTHORITY, 0));
        assertNotNull(Robolectric.setupService(SyncService.class).onBind(new Intent()));
        assertNotNull(Robolectric.setupService(AuthenticatorService.class).onBind(new Intent()));
    }
}
