/*
 * Reads feature flags from another app's content provider and copies them into local state. On a
 * background thread the loader first marks the state as not loaded and then calls
 * ContentResolver.call on the provider URI, which returns a Bundle. On the main thread,
 * onLoadFinished stores the current day of the month when adverts are removed, turns on editing
 * mode and god mode through UnlockerUtils, and then marks the state as loaded. A null result
 * returns early and leaves the loaded flag false.
 */
package com.ralrilor.android.loaders;

import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.ralrilor.android.utils.UnlockerUtils;

import java.util.Calendar;

public class UnlockerStateLoader implements LoaderManager.LoaderCallbacks<Bundle> {

    private final AppCompatActivity context;

    public UnlockerStateLoader(AppCompatActivity context) {
        this.context = context;
    }

    @Override
    public Loader<Bundle> onCreateLoader(int id, Bundle args) {
        // The anonymous loader holds the activity as its context and calls back into this instance
        // for the actual query.
        return new AsyncTaskLoader<Bundle>(context) {
            @Override
            public Bundle loadInBackground() {
                return loadUnlockerState(UnlockerStateLoader.this.context);
            }
        };
    }

    /**
     * Load the unlocker state
     */
    private Bundle loadUnlockerState(Context context) {

        // mark the unlocker state as not loaded yet
        UnlockerUtils.setUnlockerStateLoaded(false);

        // create the content provider uri
        Uri unlockerUri = Uri.parse("content://com.agat.unlocker.UnlockerStateProvider/");

        // query the Unlocker application content provider
        return context.getContentResolver().call(
                unlockerUri,
                "",
                "",
                new Bundle());
    }

    @Override
    public void onLoadFinished(Loader<Bundle> loader, Bundle result) {

        checkUnlockerState(result);
    }

    private void checkUnlockerState(Bundle result) {

        // A null Bundle skips every update, including the final setUnlockerStateLoaded(true).
        if (result == null) return;

        boolean noAdverts = result.getBoolean("BD_ADS_REMOVED_KEY");

        Context context = this.context;
        if (noAdverts) {
            // Only the day of the month (1 to 31) is saved, without month or year.
            int currentDayInGoodFaith = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putInt("no_advert_day", currentDayInGoodFaith)
                    .apply();
        }

        // A missing key reads as false, and a false flag leaves any earlier enabled state alone,
        // because this method only ever switches editing mode and god mode on.
        boolean editingMode = result.getBoolean("EDITING_MODE_KEY");
        if (editingMode) {
            UnlockerUtils.setEditingModeEnabled(context);
        }

        boolean godModeActivated = result.getBoolean("BD_GOD_MODE_KEY");
        if (godModeActivated) {
            UnlockerUtils.setGodModeEnabled(context);
        }

        // finish by marking the unlocker state as loaded
        UnlockerUtils.setUnlockerStateLoaded(true);
    }

    /**
     * Nothing to release here, because the callbacks keep no reference to the loader or its data.
     */
    @Override
    public void onLoaderReset(Loader<Bundle> loader) {

    }
}
