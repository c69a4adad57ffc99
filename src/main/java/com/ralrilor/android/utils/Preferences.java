/*
 * Caches user settings from the default SharedPreferences and reads or writes a few internal
 * values stored there. load must run first: it sets the shared handle every other method uses and
 * copies the starting screen, widget background and four sound switches into static fields. The
 * getters return those copies until load runs again. The day-based checks store only the day of
 * the month.
 */
package com.ralrilor.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dotahero.builder.R;

import java.util.Calendar;

public abstract class Preferences
{
    private static SharedPreferences sharedPrefs;

    private static String startingScreen;

    private static String widgetBackgroundImageName;

    private static boolean isHeroGreetingSoundsOn;
    private static boolean isLevelUpSoundsOn;
    private static boolean isDraftTrainerSoundsOn;
    private static boolean isNavigationSoundsOn;

    public static void load(Context context) {
        // Until this runs sharedPrefs is null, so any other call here would throw.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        startingScreen = sharedPrefs.getString(context.getString(R.string.pref_key_starting_screen),
                context.getString(R.string.starting_screen_default));

        widgetBackgroundImageName = sharedPrefs.getString(context.getString(R.string.pref_key_widget_background),
                context.getString(R.string.widget_background_value_random));

        // Each sound switch defaults to off when its key was never written.
        isHeroGreetingSoundsOn = sharedPrefs.getBoolean(context.getString(R.string.pref_key_hero_greeting_sounds),
                false);

        isLevelUpSoundsOn = sharedPrefs.getBoolean(context.getString(R.string.pref_key_level_up_sounds),
                false);

        isDraftTrainerSoundsOn = sharedPrefs.getBoolean(context.getString(R.string.pref_key_draft_trainer_sounds),
                false);

        isNavigationSoundsOn = sharedPrefs.getBoolean(context.getString(R.string.pref_key_navigation_sounds),
                false);
    }

    // Some interesting data, which should not be exposed to User via Preference Manager

    public static int getLastKnownVersionCode() {
        // Returns 0 when no version code has been stored yet.
        return sharedPrefs.getInt("last_known_version_code", 0);
    }

    public static void setLastKnownVersionCode(int versionCode) {
        sharedPrefs.edit().putInt("last_known_version_code", versionCode).apply();
    }

    public static void setDefaultStartingScreen(Context context, String screenRes) {
        // Only the stored value changes; getStartingScreen keeps returning the copy made by load
        // until load runs again.
        sharedPrefs.edit().putString(context.getString(R.string.pref_key_starting_screen), screenRes).apply();
    }

    public static void setCounterPickerDataDbStoringDone(boolean isDone) {
        sharedPrefs.edit().putBoolean("counter_picker_data_db_storing", isDone).apply();
    }

    public static boolean isNoAdvertToday(Context context) {

        // God mode skips the day check and writes nothing.
        if (UnlockerUtils.isGodModeEnabled(context)) {
            return true;
        }

        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int advertDay = sharedPrefs.getInt("no_advert_day", -1);

        // The first call records today's day of month and, with advertDay still -1, returns false.
        if (advertDay == -1) {
            sharedPrefs.edit().putInt("no_advert_day", day).apply();
        }

        return !(advertDay != day);
    }

    public static boolean isRelationsUpdateAllowed(Context context) {
        // Either unlock mode bypasses the once-a-day limit.
        return UnlockerUtils.isGodModeEnabled(context) || UnlockerUtils.isEditingModeEnabled(context) ||
                ! isRelationsUpdatedToday();
    }

    private static boolean isRelationsUpdatedToday() {
        // Only the day of month is compared, so a record made on the 14th also matches the 14th of
        // a later month.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int relationsUpdateDay = sharedPrefs.getInt("relations_updated_day", -1);

        return day == relationsUpdateDay;
    }

    public static void setRelationsUpdatedToday() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        sharedPrefs.edit().putInt("relations_updated_day", day).apply();
    }

    // Getters for preferences (changes from SharedPreferences)

    public static String getStartingScreen() {
        return startingScreen;
    }

    public static String getWidgetBackgroundImageName() {
        return widgetBackgroundImageName;
    }


    public static boolean isCounterPickerDataDbStoringNotDone() {
        // Inverted, so it reads true until setCounterPickerDataDbStoringDone(true) has been
        // called.
        return !sharedPrefs.getBoolean("counter_picker_data_db_storing", false);
    }

    /**
     * Package-private; MediaPlayerManager reads these before playing each kind of sound.
     */
    static boolean isHeroGreetingSoundsOn() {
        return isHeroGreetingSoundsOn;
    }

    static boolean isLevelUpSoundsOn() {
        return isLevelUpSoundsOn;
    }

    static boolean isDraftTrainerSoundsOn() {
        return isDraftTrainerSoundsOn;
    }

    static boolean isNavigationSoundsOn() {
        return isNavigationSoundsOn;
    }
}
