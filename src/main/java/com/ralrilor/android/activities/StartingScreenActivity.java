/*
 * Entry activity that, on creation, either sends the user to login or runs upgrade and
 * data-migration steps, hosts the starting-screen fragment and may show an interstitial ad.
 * onCreate works in a fixed order: expansion-file cleanup, session check, version-upgrade
 * handling, counter-picker data migration, entry sound, fragment insertion, then ad loading.
 * Redirecting to login returns early, so none of the later steps run for that launch. Exiting with
 * back needs a second press within 2000 ms of the first.
 */
package com.ralrilor.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.ralrilor.android.auth.UserSession;
import com.ralrilor.android.auth.UserSessionStorage;
import com.ralrilor.android.controllers.HeroCpController;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.fragments.StartingScreenFragment;
import com.ralrilor.android.fragments.dialogs.ChangelogDialog;
import com.ralrilor.android.sync.AccountUtils;
import com.ralrilor.android.sync.SyncAdapter;
import com.ralrilor.android.utils.ApkExpansionUtils;
import com.ralrilor.android.utils.NetworkUtils;
import com.ralrilor.android.utils.Preferences;
import com.ralrilor.android.utils.analytics.InterstitialAdAction;
import com.dotahero.builder.R;

import javax.inject.Inject;

import ru.norberen.ads.InterstitialAd;
import ru.norberen.ads.delegate.InterstitialAdListener;

public class StartingScreenActivity extends BaseActivity {
    @Inject UserSessionStorage mUserSessionStorage;
    @Inject HeroCpController mHeroCpController;

    /**
     * True only during the 2000 ms after an unconfirmed back press; a second press while it is set
     * lets the activity close.
     */
    private boolean mDoubleBackToExit;

    @Override
    protected void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ApkExpansionUtils.checkAndDelete(getApplicationContext());

        UserSession userSession = mUserSessionStorage.getUserSession();
        // A valid session enables account sync; an invalid one sends the user to login unless
        // registration was skipped or the device is offline.
        if (userSession.isValid()) {
            setupSyncAdapter();
        } else {
            // The intent may be null, so the extra is read only when it exists; a missing extra
            // counts as not skipped.
            boolean startingScreenActivityWithoutLogin = (getIntent() != null)
                    && getIntent().getBooleanExtra("is_registration_skipped", false);
            if (!startingScreenActivityWithoutLogin && NetworkUtils.hasInternetConnection(this)) {
                startLoginActivity();
                // Login was started and this activity finished, so the rest of onCreate must not
                // run.
                return;
            }
        }

        // Runs once per upgrade: with a stored version code of 171, 172 > 171 holds, the work
        // below runs and 172 is stored, so the next launch skips it.
        if (172 > Preferences.getLastKnownVersionCode()) {
            // Clearing this flag makes the migration check just below re-run the JSON-to-database
            // step on this launch.
            Preferences.setCounterPickerDataDbStoringDone(false);
            Preferences.setLastKnownVersionCode(172);
            Preferences.setDefaultStartingScreen(this, getString(R.string.starting_screen_default));

            showChangelogDialog();
        }

        if (Preferences.isCounterPickerDataDbStoringNotDone()) {
            mHeroCpController.forwardCounterPickerDataFromJsonToDb();
        }

        mMediaPlayerManager.playNavigationSound("application_enter");

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Null when the activity was not launched with this extra; the fragment receives it as
            // is.
            String destinationExtra = getIntent().getStringExtra("widget_action_open_screen");
            fragmentTransaction.add(android.R.id.content,
                    StartingScreenFragment.newInstance(destinationExtra),
                    StartingScreenFragment.TAG);
            fragmentTransaction.commit();
        }

        if (!Preferences.isNoAdvertToday(this)) {
            showNorberenAd();
        }
    }

    @Override
    public void onBackPressed() {
        if (mDoubleBackToExit) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, getString(R.string.toast_exit_confirmation), Toast.LENGTH_SHORT).show();

            mDoubleBackToExit = true;

            // Resets the flag after 2000 ms so a later, separate back press starts a new
            // confirmation.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    mDoubleBackToExit = false;
                }
            }, 2000);

            mMediaPlayerManager.playNavigationSound("confirm_exit");
        }
    }

    private void setupSyncAdapter() {
        AccountUtils.createAccount(this);
        // Periodic sync covers later updates, while the immediate request refreshes data at this
        // launch without waiting for the first period.
        SyncAdapter.requestPeriodicSync(this);
        SyncAdapter.requestImmediateSync(this);
    }

    private void startLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing removes this activity from the back stack, so pressing back in login does not
        // return here.
        finish();
    }

    private void showChangelogDialog() {
        ChangelogDialog changelogDialog = new ChangelogDialog();
        changelogDialog.show(getFragmentManager(), ChangelogDialog.TAG);
    }

    private void showNorberenAd() {
        // Loading is asynchronous; the ad is shown from onInterstitialLoaded, and every listener
        // callback is reported to analytics.
        InterstitialAd interstitial = new InterstitialAd(this);

        interstitial.setInterstitialAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(InterstitialAd ad) {
                ad.show();
                trackInterstitialAd(InterstitialAdAction.LOADED, InterstitialAd.class);
            }

            @Override
            public void onInterstitialShowed() {
                trackInterstitialAd(InterstitialAdAction.SHOWED, InterstitialAd.class);
            }

            @Override
            public void onInterstitialClicked() {
                trackInterstitialAd(InterstitialAdAction.CLICKED, InterstitialAd.class);
            }

            @Override
            public void onInterstitialClosed() {
                trackInterstitialAd(InterstitialAdAction.CLOSED, InterstitialAd.class);
            }

            @Override
            public void onInterstitialError(Error error) {
                trackInterstitialAd(InterstitialAdAction.ERROR, InterstitialAd.class);
            }
        });

        interstitial.load();
    }

    private void trackInterstitialAd(InterstitialAdAction action, Class source) {
        // Analytics may be absent, in which case the event is dropped instead of throwing.
        if (mAnalytics != null) {
            mAnalytics.trackInterstitialAd(this, action, source);
        }
    }
}
