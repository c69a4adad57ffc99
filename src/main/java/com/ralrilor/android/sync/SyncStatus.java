/*
 * Keeps sync bookkeeping in the default shared preferences: the sync outcome code, the time the
 * last sync finished and the newest downloaded build timestamp. Setters use apply, so the value is
 * visible in memory at once and reaches disk in the background.
 */
package com.ralrilor.android.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

public abstract class SyncStatus {

  private static final String SYNC_STATUS_KEY = "sync_status";
  private static final String LAST_SYNC_TIME_KEY = "last_sync_time";
  private static final String HERO_BUILDS_TIMESTAMP_KEY = "hero_builds_timestamp";

  public static void setLastSyncTime(@NonNull Context context, long timeInMillis) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    preferences.edit()
        .putLong(LAST_SYNC_TIME_KEY, timeInMillis)
        .apply();
  }

  public static void setSyncStatus(@NonNull Context context, int status) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    preferences.edit()
        .putInt(SYNC_STATUS_KEY, status)
        .apply();
  }

  /**
   * Returns 0 when no status has been written yet.
   */
  public static int getSyncStatus(@NonNull Context context) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    return preferences.getInt(SYNC_STATUS_KEY, 0);
  }

  public static void setHeroBuildsTimestamp(@NonNull Context context, long timeInMillis) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    preferences.edit()
        .putLong(HERO_BUILDS_TIMESTAMP_KEY, timeInMillis)
        .apply();
  }

  /**
   * Returns 0 until the first download stores a value, which the sync adapter treats as a request
   * for all builds.
   */
  public static long getHeroBuildsTimestamp(@NonNull Context context) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    return preferences.getLong(HERO_BUILDS_TIMESTAMP_KEY, 0L);
  }
}
