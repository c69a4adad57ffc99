/*
 * Preference screen for app settings, whose toolbar up button closes it. onCreate injects
 * analytics, binds views, loads preferences from an overridable XML resource and registers the
 * activity on the shared preferences; onDestroy unregisters it. Each change reloads Preferences,
 * refreshes home-screen widgets when the widget background changes, and logs the changed key.
 */
package com.ralrilor.android.activities;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrilor.android.BuilDota2Application;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.lite.BuilDota2WidgetProvider;
import com.ralrilor.android.utils.Preferences;
import com.ralrilor.android.utils.analytics.Analytics;
import com.dotahero.builder.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Pure Android settings of the RalriLor application.
 */
public class SettingsActivity extends AppCompatPreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @BindView(R.id.toolbar) Toolbar mToolbar;

    @Inject Analytics mAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs first because onStart and the change listener both use mAnalytics.
        getApplicationComponent().inject(this);

        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        setupToolbar();

        //noinspection deprecation
        addPreferencesFromResource(getPreferencesResId());
        // With readAgain false, the about-screen defaults are written only if defaults have not
        // been applied before.
        PreferenceManager.setDefaultValues(this, R.xml.preferences_about, false);

        setupPreferences();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs a screen view each time the screen becomes visible, not just once at creation.
        trackScreenView();
    }

    /**
     * Subclasses can override this to load a different preference XML into the same screen.
     */
    protected int getPreferencesResId() {
        return R.xml.preferences_settings;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Timber.d("Preference with key '%s' has changed", key);

        // Runs for every changed key, before the widget and analytics steps.
        Preferences.load(getApplicationContext());

        if ("widget_background".equals(key)) {
            updateMyWidgets(this);
        }

        // Guards against the change callback arriving when no analytics instance is set.
        if (mAnalytics != null) {
            mAnalytics.trackSettingsAction(this, key);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets that library take part in this activity's
        // view inflation.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    protected void setupToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.nav_drawer_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected void setupPreferences() {
        getPreferenceManager()
                .getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no change callbacks reach a destroyed activity.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    private void trackScreenView() {
        mAnalytics.trackScreenView("Settings", null);
    }

    private ApplicationComponent getApplicationComponent() {
        return ((BuilDota2Application) getApplication()).getApplicationComponent();
    }

    /**
     * Gets the ids of every placed widget of BuilDota2WidgetProvider and broadcasts an update
     * action carrying them under "widget_ids"; with no widgets placed, the array is empty.
     */
    public static void updateMyWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, BuilDota2WidgetProvider.class));
        Intent updateIntent = new Intent();
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.putExtra("widget_ids", ids);
        context.sendBroadcast(updateIntent);
    }
}
