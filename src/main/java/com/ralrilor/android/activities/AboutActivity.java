/*
 * Builds a settings-style screen about the app from an XML preference resource that the
 * SettingsActivity base loads. setupPreferences looks up each entry by its string-resource key and
 * attaches a click handler. The changelog and legal disclaimer entries open dialogs, and the game
 * version entry shows a fixed summary and opens an update-notes web page in an external app. The
 * rate entry opens the store listing for this package, and the email entry writes to the developer
 * with device details appended. Each handler returns true to mark the click as consumed.
 */
package com.ralrilor.android.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import com.ralrilor.android.fragments.dialogs.ChangelogDialog;
import com.ralrilor.android.fragments.dialogs.LegalDisclaimerDialog;
import com.ralrilor.android.utils.Environment;
import com.dotahero.builder.R;

import timber.log.Timber;

public class AboutActivity extends SettingsActivity {

    @Override protected int getPreferencesResId() {
        return R.xml.preferences_about;
    }

    @Override protected void setupPreferences() {
        SharedPreferences defaultSharedPreferences = getPreferenceManager().getSharedPreferences();
        // Passes this activity as the listener, so it receives change callbacks for the preference
        // file behind this screen.
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // findPreference returns null for a key missing from the XML, and the setter call on the
        // next line would then throw, so every key used here must exist in preferences_about.
        Preference changelogPreference = findPreference(getString(R.string.pref_key_changelog));

        changelogPreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override public boolean onPreferenceClick(Preference preference) {
                showChangelogDialog();
                return true;
            }
        });

        Preference gameVersionPreference = findPreference(getString(R.string.pref_key_game_version));

        // A fixed string, so it has to be edited by hand together with the linked update page.
        gameVersionPreference.setSummary("7.19");
        gameVersionPreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override public boolean onPreferenceClick(Preference preference) {
                final String updateDescriptionUrl = "http://www.dota2.com/news/updates/42446/";
                Environment.startExternalApp(AboutActivity.this, updateDescriptionUrl);
                return true;
            }
        });

        Preference rateApplicationPreference = findPreference(getString(R.string.pref_key_rate_app));

        rateApplicationPreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override public boolean onPreferenceClick(Preference preference) {
                Timber.d("Starting the Play Store.");

                Context context = getApplicationContext();
                // Uses this app's own package name, so the store is asked for this app's listing.
                Environment.startPlayStore(context, context.getPackageName());
                return true;
            }
        });

        Preference emailDeveloperPref = findPreference(getString(R.string.pref_key_email_developer));

        emailDeveloperPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override public boolean onPreferenceClick(Preference preference) {
                Timber.d("Sending an email to the developer.");

                sendDeveloperEmail();
                return true;
            }
        });

        Preference legalDisclaimer = findPreference(getString(R.string.pref_key_legal_disclaimer));

        legalDisclaimer.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override public boolean onPreferenceClick(Preference preference) {
                showLegalDisclaimer();
                return true;
            }
        });
    }

    @Override protected void setupToolbar() {
        super.setupToolbar();

        // Runs after the base toolbar setup, then replaces the action-bar title with the About
        // label.
        getSupportActionBar().setTitle(R.string.nav_drawer_about);
    }

    private void sendDeveloperEmail() {
        String subject = getString(R.string.app_name);
        // Two blank lines and a separator come before the device details, leaving room at the top
        // for the user's own message.
        String emailText = "\n\n----------\n" + Environment.getInfo(getApplicationContext());

        Environment.sendEmail(this, getString(R.string.developer_email), subject, emailText);
    }

    private void showLegalDisclaimer() {
        // Uses the platform fragment manager, not the support one that BaseActivity uses for its
        // dialogs.
        new LegalDisclaimerDialog().show(getFragmentManager(), LegalDisclaimerDialog.TAG);
    }

    private void showChangelogDialog() {
        new ChangelogDialog().show(getFragmentManager(), ChangelogDialog.TAG);
    }
}
