/*
 * Checks for a separate unlocker app and opens it or its store page, and keeps the god mode and
 * editing mode switches as booleans in the default SharedPreferences.
 */
package com.ralrilor.android.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public abstract class UnlockerUtils
{
    private static final String UNLOCKER_PACKAGE_NAME = "com.agat.unlocker";

    /**
     * Both flags default to false and this class only ever writes them as true.
     */
    private static final String UNLOCKER_STATE_KEY = "BD_GOD_MODE_KEY";
    private static final String EDITING_MODE_KEY = "EDITING_MODE_KEY";

    public static boolean isUnlockerInstalled(Context context) {
        return Environment.isAppInstalled(context, UNLOCKER_PACKAGE_NAME);
    }

    /**
     * Held in memory only; it starts false with each process and is never written to preferences.
     */
    private static boolean isUnlockerStateLoaded;

    public static void openUnlocker(Context context) {
        if (isUnlockerInstalled(context)) {
            Environment.openApp(context, UNLOCKER_PACKAGE_NAME);
        } else {
            // Falls back to the store listing when the app is not installed.
            Environment.startPlayStore(context, UNLOCKER_PACKAGE_NAME);
        }
    }

    public static void setGodModeEnabled(Context context) {

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(UNLOCKER_STATE_KEY, true).apply();
    }

    public static boolean isGodModeEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(UNLOCKER_STATE_KEY, false);
    }

    public static void setEditingModeEnabled(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(EDITING_MODE_KEY, true).apply();
    }

    /**
     * Package-private; Preferences.isRelationsUpdateAllowed reads it.
     */
    static boolean isEditingModeEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(EDITING_MODE_KEY, false);
    }

    public static boolean isUnlockerStateLoaded() {
        return isUnlockerStateLoaded;
    }

    public static void setUnlockerStateLoaded(boolean unlockerStateLoaded) {
        isUnlockerStateLoaded = unlockerStateLoaded;
    }
}
