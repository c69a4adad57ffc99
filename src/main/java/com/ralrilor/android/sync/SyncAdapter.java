/*
 * Runs the background sync of hero builds between the local database and the server. onPerformSync
 * checks the stored user session, then uploads new or changed builds, pushes local deletions, and
 * downloads builds changed since the stored timestamp, recording the outcome through SyncStatus
 * and a local sync-finished broadcast. The static request methods look up the account and ask
 * ContentResolver to schedule a sync for the provider authority. A row's sync status column and
 * deleted flag decide which step picks it up, and ids returned by the server link local rows to
 * remote ones.
 */
package com.ralrilor.android.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncRequest;
import android.content.SyncResult;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;

import com.ralrilor.android.BuilDota2Application;
import com.ralrilor.android.auth.UserSession;
import com.ralrilor.android.auth.UserSessionStorage;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.db.DatabaseHelper;
import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.utils.AndroidUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
  /**
   * Six hours is 21600 seconds; the flex window is a third of that, 7200 seconds, within which the
   * system may run each periodic sync before the interval ends.
   */
  private static final long SYNC_INTERVAL_SECONDS = TimeUnit.HOURS.toSeconds(6);
  private static final long SYNC_FLEX_TIME_SECONDS = SYNC_INTERVAL_SECONDS / 3;

  /**
   * Filled by the application component in the constructor; every sync step reads them, so they
   * must be set before any sync runs.
   */
  @Inject BuilDota2Service mApiService;
  @Inject UserSessionStorage mUserSessionStorage;
  @Inject RequestBodyConverter mRequestBodyConverter;
  @Inject ResponseBodyJsonParser mResponseBodyParser;
  @Inject LocalBroadcastManager mLocalBroadcastManager;

  public SyncAdapter(Context context, boolean autoInitialize) {
    super(context, autoInitialize);
    // Injection happens here so the fields are filled before the framework can call onPerformSync.
    getApplicationComponent().inject(this);
  }

  @Override
  public void onPerformSync(
      Account account,
      Bundle extras,
      String authority,
      ContentProviderClient provider,
      SyncResult syncResult
  ) {
    UserSession userSession = mUserSessionStorage.getUserSession();
    // With an invalid session nothing is sent; status 1 is stored and the finished broadcast still
    // goes out so listeners do not wait for a sync that never ran.
    if (!userSession.isValid()) {
      Timber.w("User session is not valid. Skipping sync request.");
      SyncStatus.setSyncStatus(getContext(), 1);
      mLocalBroadcastManager.sendBroadcast(new Intent("com.dotahero.builder.ACTION_SYNC_FINISHED"));
      return;
    }
    Timber.d("Performing sync...");
    // The steps run in this order: upload, remote delete, download. The compound &= does not
    // short-circuit, so each later step still runs when an earlier one returned false.
    boolean syncSuccess = sendHeroBuildsToServer(syncResult);
    syncSuccess &= deleteHeroBuildsFromServer(syncResult);
    syncSuccess &= getHeroBuildsFromServer(syncResult);
    // hasError reflects the exception counters and database error flag the steps raise in their
    // catch blocks, so it is folded into the result too.
    syncSuccess = syncSuccess && !syncResult.hasError();
    // The last sync time is written whether or not the sync succeeded.
    SyncStatus.setLastSyncTime(getContext(), System.currentTimeMillis());
    // 4 - sync succeeded, 3 - sync finished with errors
    SyncStatus.setSyncStatus(getContext(), syncSuccess ? 4 : 3);
    Timber.d("Sync finished %s errors.", syncSuccess ? "without" : "with");
    mLocalBroadcastManager.sendBroadcast(new Intent("com.dotahero.builder.ACTION_SYNC_FINISHED"));
  }

  @Override public void onSyncCanceled() {
    super.onSyncCanceled();
    Timber.d("Sync is canceled.");
  }

  /**
   * Does nothing without an account. From API 19 a SyncRequest with the flex window is used; older
   * versions only take a fixed interval.
   */
  public static void requestPeriodicSync(Context context) {
    Account account = AccountUtils.getAccount(context);
    if (account == null) {
      Timber.w("Account was not found. Skipping periodic sync request.");
      return;
    }
    if (Build.VERSION.SDK_INT >= 19) {
      SyncRequest syncRequest = new SyncRequest.Builder()
          .syncPeriodic(SYNC_INTERVAL_SECONDS, SYNC_FLEX_TIME_SECONDS)
          .setSyncAdapter(account, "com.dotahero.builder.provider")
          .setExtras(Bundle.EMPTY).build();
      ContentResolver.requestSync(syncRequest);
    } else {
      ContentResolver.addPeriodicSync(account, "com.dotahero.builder.provider", Bundle.EMPTY,
          SYNC_INTERVAL_SECONDS);
    }
  }

  /**
   * The manual and expedited flags ask the framework to run this sync now, ahead of queued work
   * and regardless of the auto-sync setting.
   */
  public static void requestImmediateSync(Context context) {
    Bundle settingsBundle = new Bundle();
    settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
    settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
    requestSync(context, settingsBundle);
  }

  public static void requestSync(Context context) {
    requestSync(context, Bundle.EMPTY);
  }

  /**
   * Assumes the application context is the app's own Application subclass; the cast fails
   * otherwise.
   */
  private ApplicationComponent getApplicationComponent() {
    return ((BuilDota2Application) getContext().getApplicationContext()).getApplicationComponent();
  }

  /**
   * Downloads builds changed after the stored timestamp, following the server's paging cursor
   * until it is null, then replaces matching local rows and stores the newest last-modified value.
   * Returns true only when every page succeeded, including when nothing was new.
   */
  @SuppressWarnings("ThrowableResultOfMethodCallIgnored")
  private boolean getHeroBuildsFromServer(final SyncResult syncResult) {
    boolean heroBuildsFetched = false;
    try {
      Timber.d("Retrieving hero builds from the server...");
      Call<ResponseBody> responseBodyCall;
      Response<ResponseBody> response;
      long syncFromTime = SyncStatus.getHeroBuildsTimestamp(getContext());
      // Zero means never synced, so all builds are requested. Otherwise one is added so the build
      // carrying the stored timestamp is not fetched again: a stored 1000 asks for 1001 onward.
      if (syncFromTime != 0) {
        syncFromTime += 1;
      }
      String after = null;
      responseBodyCall = mApiService.getHeroBuilds(after, syncFromTime);
      response = responseBodyCall.execute();
      if (response.isSuccessful()) {
        List<HeroBuild> heroBuilds = new ArrayList<>();
        Pair<List<HeroBuild>, String> heroBuildsWithCursor = mResponseBodyParser.parseHeroBuilds(response.body());
        heroBuilds.addAll(heroBuildsWithCursor.first);
        after = heroBuildsWithCursor.second;
        // Later pages are addressed by the cursor alone, with a null timestamp. A failed page
        // returns false before anything fetched so far is saved.
        while (after != null) {
          responseBodyCall = mApiService.getHeroBuilds(after, null);
          response = responseBodyCall.execute();
          if (!response.isSuccessful()) {
            Timber.w("Server response for cursor %s is unsuccessful. Response code: %d.", after, response.code());
            return false;
          }
          heroBuildsWithCursor = mResponseBodyParser.parseHeroBuilds(response.body());
          heroBuilds.addAll(heroBuildsWithCursor.first);
          after = heroBuildsWithCursor.second;
        }
        if (heroBuilds.size() > 0) {
          saveHeroBuildsToDb(heroBuilds);
          // The newest last-modified among the fetched builds becomes the next starting point:
          // values 5, 9 and 7 store 9, so the next sync requests from 10.
          long lastModified = 0;
          for (HeroBuild heroBuild : heroBuilds) {
            if (heroBuild.getLastModified() > lastModified) {
              lastModified = heroBuild.getLastModified();
            }
          }
          SyncStatus.setHeroBuildsTimestamp(getContext(), lastModified);
          Timber.d("Hero builds successfully fetched from the server.");
        } else {
          Timber.d("No updated hero builds since the last sync.");
        }
        heroBuildsFetched = true;
      } else {
        Timber.w("Server response is unsuccessful. Response code: " + response.code());
      }
    } catch (IOException ex) {
      Timber.e(ex, "Cannot get hero builds from the server.");
      syncResult.stats.numIoExceptions++;
    } catch (Exception ex) {
      Timber.e(ex, "Cannot save hero builds to the database.");
      syncResult.databaseError = true;
    }
    return heroBuildsFetched;
  }

  /**
   * Uploads builds that are neither synced nor deleted in one create request, writes the returned
   * server ids back, then pushes pending favorite changes. Having nothing to send counts as
   * success.
   */
  @SuppressWarnings("ThrowableResultOfMethodCallIgnored")
  private boolean sendHeroBuildsToServer(final SyncResult syncResult) {
    boolean heroBuildsSent = false;
    try {
      final Dao<HeroBuild, Integer> userBuildsDao = DatabaseHelper.getInstance(getContext()).getHeroBuildDao();
      Where<HeroBuild, Integer> builder = userBuildsDao.queryBuilder().where();
      // sync status 1 means the hero build is already synced
      builder.ne(HeroBuild.COLUMN_SYNC_STATUS, HeroBuild.SYNC_STATUS_SUCCESS);
      builder.and();
      builder.ne(HeroBuild.COLUMN_DELETED, true);
      final List<HeroBuild> heroBuilds = builder.query();
      if (heroBuilds.size() > 0) {
        Timber.d("Sending hero builds to the server...");
        RequestBody requestBody = mRequestBodyConverter.convertHeroBuildsForCreateRequest(heroBuilds);
        Call<ResponseBody> responseBodyCall = mApiService.createHeroBuilds(requestBody);
        Response<ResponseBody> response = responseBodyCall.execute();
        if (response.isSuccessful()) {
          final List<String> serverIds = mResponseBodyParser.parseHeroBuildsServerIds(response.body());
          // Ids are matched to builds by position, so a count mismatch leaves every row unchanged
          // and the step reports failure.
          if (serverIds.size() != heroBuilds.size()) {
            Timber.w("Hero builds server ids list has wrong size.");
          } else {
            updateDbHeroBuildsWithServerIds(userBuildsDao, heroBuilds, serverIds);
            syncResult.stats.numUpdates += serverIds.size();
            heroBuildsSent = true;
            Timber.d("Hero builds successfully sent to the server.");
            // Runs after the ids are written so each build carries its server id for the favorite
            // call.
            handleFavoriteHeroBuilds(userBuildsDao, heroBuilds);
          }
        } else {
          Timber.w("Server response is unsuccessful. Response code: " + response.code());
        }
      } else {
        heroBuildsSent = true;
      }
    } catch (SQLException ex) {
      Timber.e(ex, "Cannot read hero builds from the database.");
      syncResult.databaseError = true;
    } catch (IOException ex) {
      Timber.e(ex, "Cannot send hero builds to the server.");
      syncResult.stats.numIoExceptions++;
    } catch (JSONException ex) {
      Timber.e(ex, "Cannot convert hero builds to the request body or parse the response body.");
      syncResult.stats.numParseExceptions++;
    } catch (Exception ex) {
      Timber.e(ex, "Cannot update hero builds in the database.");
      syncResult.databaseError = true;
    }
    return heroBuildsSent;
  }

  /**
   * Sends one add or remove favorite request per build flagged for it. A failure is only logged:
   * it changes neither syncResult nor the upload step's result, and the build keeps its pending
   * flag.
   */
  private void handleFavoriteHeroBuilds(
      @NonNull Dao<HeroBuild, Integer> heroBuildDao,
      @NonNull List<HeroBuild> heroBuilds
  ) {
    final long currentUserId = mUserSessionStorage.getUserSession().getUserId();

    for (HeroBuild heroBuild : heroBuilds) {
      if (heroBuild.isNeedSyncFavorite()) {
        String heroBuildServerId = heroBuild.getServerId();
        try {
          Timber.d("Sending hero build to the server favorites...");
          Call<ResponseBody> callResponse;
          if (heroBuild.isFavorite()) {
            callResponse = mApiService.addHeroBuildToFavorite(heroBuildServerId, currentUserId);
          } else {
            callResponse = mApiService.removeHeroBuildFromFavorite(heroBuildServerId);
          }
          Response<ResponseBody> response = callResponse.execute();
          if (response.isSuccessful()) {
            heroBuild.setNeedSyncFavorite(false);
            heroBuild.setSyncStatus(HeroBuild.SYNC_STATUS_SUCCESS);
            heroBuildDao.update(heroBuild);
          }
        } catch (IOException ex) {
          Timber.e(ex, "Cannot send hero build to the server favorites.");
        } catch (SQLException ex) {
          Timber.e(ex, "Cannot update favorite hero build on the database.");
        }
      }
    }
  }

  /**
   * Removes locally deleted builds from the server. Rows deleted before they ever got a server id
   * are purged first since the server has no copy; the rest go in one delete request and are
   * removed locally by the ids the server returns.
   */
  @SuppressWarnings("ThrowableResultOfMethodCallIgnored")
  private boolean deleteHeroBuildsFromServer(SyncResult syncResult) {
    boolean heroBuildsDeleted = false;
    try {
      final Dao<HeroBuild, Integer> heroBuildDao = DatabaseHelper.getInstance(getContext()).getHeroBuildDao();
      deleteHeroBuildsWithoutServerIds(heroBuildDao);
      Where<HeroBuild, Integer> builder = heroBuildDao.queryBuilder().where();
      builder.ne(HeroBuild.COLUMN_SYNC_STATUS, HeroBuild.SYNC_STATUS_SUCCESS);
      builder.and();
      builder.eq(HeroBuild.COLUMN_DELETED, true);
      final List<HeroBuild> heroBuilds = builder.query();
      if (heroBuilds.size() > 0) {
        Timber.d("Deleting hero builds from the server...");
        RequestBody requestBody = mRequestBodyConverter.convertHeroBuildsForDeleteRequest(heroBuilds);
        Call<ResponseBody> responseBodyCall = mApiService.deleteHeroBuilds(requestBody);
        Response<ResponseBody> response = responseBodyCall.execute();
        if (response.isSuccessful()) {
          List<String> serverIds = mResponseBodyParser.parseHeroBuildsServerIds(response.body());
          // As with uploads, a count mismatch leaves the local rows in place, so they are sent
          // again on the next sync.
          if (serverIds.size() != heroBuilds.size()) {
            Timber.w("Hero builds server ids list has wrong size.");
          } else {
            deleteHeroBuildsFromDb(heroBuildDao, serverIds);
            syncResult.stats.numDeletes += heroBuilds.size();
            heroBuildsDeleted = true;
            Timber.d("Hero builds successfully deleted from the server.");
          }
        } else {
          Timber.w("Server response is unsuccessful. Response code: " + response.code());
        }
      } else {
        heroBuildsDeleted = true;
      }
    } catch (SQLException ex) {
      Timber.e(ex, "Cannot read hero builds from the database.");
      syncResult.databaseError = true;
    } catch (IOException ex) {
      Timber.e(ex, "Cannot delete hero builds from the server.");
      syncResult.stats.numIoExceptions++;
    } catch (JSONException ex) {
      Timber.e(ex, "Cannot convert hero builds to the request body or parse the response body.");
      syncResult.stats.numParseExceptions++;
    }
    return heroBuildsDeleted;
  }

  /**
   * Pairs builds and ids by index inside one batch task; the caller ensures both lists have the
   * same size. A null id sets the build's status to error, so the next upload picks it up again.
   */
  private void updateDbHeroBuildsWithServerIds(
      @NonNull final Dao<HeroBuild, Integer> heroBuildDao,
      @NonNull final List<HeroBuild> heroBuilds,
      @NonNull final List<String> serverIds
  ) throws Exception {
    heroBuildDao.callBatchTasks(new Callable<Object>() {
      @Override public Object call() throws Exception {
        for (int i = 0; i < serverIds.size(); i++) {
          final HeroBuild heroBuild = heroBuilds.get(i);
          final String serverId = serverIds.get(i);
          if (serverId == null) {// server returns error for this id
            heroBuild.setSyncStatus(HeroBuild.SYNC_STATUS_ERROR);
            String heroBuildJson = mRequestBodyConverter.convertHeroBuild(heroBuild).toString();
            Timber.w("Server returned invalid id for the hero build: " + heroBuildJson);
          } else {
            heroBuild.setServerId(serverId);
            // A pending favorite keeps the build out of status 1 until the favorite call succeeds,
            // so a failed call is sent again with the build on the next sync.
            heroBuild.setSyncStatus(heroBuild.isNeedSyncFavorite() ? HeroBuild.SYNC_STATUS_ERROR : HeroBuild.SYNC_STATUS_SUCCESS);
          }
          heroBuildDao.update(heroBuild);
        }
        return null;
      }
    });
  }

  /**
   * Replaces local rows whose server id matches a fetched build: those rows are deleted, then each
   * fetched build not flagged deleted is inserted as synced. A build the server reports as deleted
   * thus vanishes locally, and a local row sharing its server id is replaced whatever its own sync
   * status.
   */
  private void saveHeroBuildsToDb(final List<HeroBuild> heroBuilds) throws Exception {
    final List<String> serverIds = new ArrayList<>(heroBuilds.size());
    for (HeroBuild heroBuild : heroBuilds) {
      serverIds.add(heroBuild.getServerId());
    }
    final Dao<HeroBuild, Integer> heroBuildDao = DatabaseHelper.getInstance(getContext()).getHeroBuildDao();
    heroBuildDao.callBatchTasks(new Callable<Void>() {
      @Override public Void call() throws Exception {
        deleteHeroBuildsFromDb(heroBuildDao, serverIds);
        for (HeroBuild heroBuild : heroBuilds) {
          if (!heroBuild.isDeleted()) {
            heroBuild.setSyncStatus(HeroBuild.SYNC_STATUS_SUCCESS);
            heroBuildDao.create(heroBuild);
          }
        }
        return null;
      }
    });
  }

  /**
   * Deletes rows flagged deleted that never got a server id, so they are left out of the delete
   * request.
   */
  private void deleteHeroBuildsWithoutServerIds(
      @NonNull final Dao<HeroBuild, Integer> heroBuildDao
  ) throws SQLException {
    DeleteBuilder<HeroBuild, Integer> deleteBuilder = heroBuildDao.deleteBuilder();
    Where<HeroBuild, Integer> where = deleteBuilder.where();
    where.eq(HeroBuild.COLUMN_DELETED, true);
    where.and();
    where.isNull(HeroBuild.COLUMN_SERVER_ID);
    int numDeleted = deleteBuilder.delete();
    if (numDeleted > 0) {
      Timber.d("Deleted %d hero builds that have been deleted locally but not sent to the server yet.", numDeleted);
    }
  }

  /**
   * Used both after a remote delete and before reinserting fetched builds; every row whose server
   * id is in the list is removed.
   */
  private void deleteHeroBuildsFromDb(
      @NonNull final Dao<HeroBuild, Integer> heroBuildDao,
      @NonNull final List<String> serverIds
  ) throws SQLException {
    DeleteBuilder<HeroBuild, Integer> deleteBuilder = heroBuildDao.deleteBuilder();
    deleteBuilder.where().in(HeroBuild.COLUMN_SERVER_ID, serverIds);
    deleteBuilder.delete();
  }

  /**
   * Shared by the public request methods. Without an account nothing happens; without a network
   * connection status 2 is stored and the finished broadcast is sent at once, so listeners are not
   * left waiting.
   */
  private static void requestSync(@NonNull Context context, @NonNull Bundle settingsBundle) {
    Account account = AccountUtils.getAccount(context);
    if (account == null) {
      Timber.w("Account was not found. Skipping sync request.");
      return;
    }
    if (!AndroidUtils.isNetworkConnected(context)) {
      Timber.w("No internet connection. Skipping sync request.");
      SyncStatus.setSyncStatus(context, 2);
      LocalBroadcastManager.getInstance(context)
          .sendBroadcast(new Intent("com.dotahero.builder.ACTION_SYNC_FINISHED"));
      return;
    }
    ContentResolver.requestSync(account, "com.dotahero.builder.provider", settingsBundle);
  }
}
