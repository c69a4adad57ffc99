/*
 * Base for activities that host one fragment above a bottom banner ad. onCreate sets the layout,
 * lets subclasses read their intent data and then swaps in the subclass's fragment. Each resume
 * finds the ad view and a fallback unlocker banner, hides the ad, and shows the fallback banner
 * while an ad loads; the ad replaces it on success. If loading fails, the fallback comes back and
 * a reload is tried a minute later, and if no ads are due today both are hidden. Unless god mode
 * is on, each resume also checks the unlocker app's signing certificate and, when it matches,
 * starts a loader for its state.
 */
package com.ralrilor.android.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.ralrilor.android.fragments.BaseFragment;
import com.ralrilor.android.loaders.UnlockerStateLoader;
import com.ralrilor.android.utils.NetworkUtils;
import com.ralrilor.android.utils.Preferences;
import com.ralrilor.android.utils.SecurityUtils;
import com.ralrilor.android.utils.UnlockerUtils;
import com.dotahero.builder.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import timber.log.Timber;

public abstract class BaseAdActivity extends BaseActivity {

    /**
     * 60,000 ms, the delay before a failed banner is reloaded.
     */
    private static final int MILLS_IN_MINUTE = 1000 * 60;

    /**
     * Looked up again on every resume, so it is null only until the first resume; onPause and
     * onDestroy check for that.
     */
    protected AdView mAdView;
    protected ImageView mEasyUnlockerBanner;

    @Override protected void onDestroy() {
        super.onDestroy();

        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override protected void onPause() {
        super.onPause();

        if (mAdView != null) {
            mAdView.pause();
        }
    }

    protected void replaceFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out);

        transaction.replace(R.id.fragment_container, fragment, tag);
        // Allowing state loss avoids an exception when this runs after the state is saved, but the
        // change can then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    protected void prepareDataOnCreate() {
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to exist before the fragment swap, because replaceFragment targets the
        // fragment_container view inside it.
        setContentView(getContentViewId());

        prepareDataOnCreate();

        // Runs on every creation, including after recreation, so a restored fragment in the
        // container is replaced by a new instance.
        if (isReplaceFragment()) {
            replaceFragment(getFragmentInstance(), getFragmentTag());
        }
    }

    @Override protected void onResume() {
        super.onResume();

        // Both views must be looked up before handleAdvert, which changes their visibility.
        initAndResumeAdView();
        initEasyUnlockerBanner();
        handleAdvert();
    }

    protected boolean isReplaceFragment() {
        return true;
    }

    protected int getContentViewId() {
        return R.layout.activity_with_ad_view;
    }

    protected void initAndResumeAdView() {
        mAdView = (AdView) findViewById(R.id.ad_view);
        mAdView.resume();
    }

    protected void handleAdvert() {
        mAdView.setVisibility(View.GONE);

        /** If no adverts are to be shown today, the unlocker banner is hidden as well. */
        if (Preferences.isNoAdvertToday(this)) {
            mEasyUnlockerBanner.setVisibility(View.GONE);

        } else {
            mEasyUnlockerBanner.setVisibility(View.VISIBLE);

            /** Ads are requested unless the unlocker is installed and its state is not loaded yet. */
            if (!UnlockerUtils.isUnlockerInstalled(this) || UnlockerUtils.isUnlockerStateLoaded()) {
                initAllAdvert();
            }
        }

        // Separate from the ad branch above: the check runs whenever god mode is off, even when no
        // ads are due today.
        if (!UnlockerUtils.isGodModeEnabled(this)) {
            checkUnlockerState();
        }
    }

    protected void checkUnlockerState() {
        String certSHA1Fingerprint = SecurityUtils.getCertificateSHA1Fingerprint(this, "com.agat.unlocker");

        // The loader starts only when the fingerprint equals this fixed value; any other result,
        // including null, skips it.
        if ("28:4A:CA:68:A1:AE:83:60:93:BB:DB:03:20:F5:0F:5F:E4:53:4B:81".equals(certSHA1Fingerprint)) {
            int unlockerLoaderId = 0;
            UnlockerStateLoader loader = new UnlockerStateLoader(this);

            // restartLoader drops any earlier loader with id 0, and forceLoad starts the new one
            // at once, so each resume triggers a fresh read.
            getLoaderManager().restartLoader(unlockerLoaderId, null, loader).forceLoad();
        }
    }

    protected abstract BaseFragment getFragmentInstance();
    protected abstract String getFragmentTag();

    protected void initAllAdvert() {
        // Without a connection no request is made, and the fallback banner set by handleAdvert
        // stays visible.
        if (!NetworkUtils.hasInternetConnection(this)) {
            return;
        }

        initAdView();
    }

    protected void initAdView() {
        try {
            // The listener is attached only once per AdView, so repeated resumes don't replace it.
            if (mAdView.getAdListener() == null) {
                mAdView.setAdListener(new AdListener() {
                    @Override public void onAdFailedToLoad(int errorCode) {
                        handleAdFailedToLoad();
                    }

                    @Override public void onAdLoaded() {
                        handleAdLoaded();
                    }
                });
            }

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        } catch (Throwable exception) {
            Timber.e(exception, "Cannot load banner ads.");
        }
    }

    private void handleAdLoaded() {
        mAdView.setVisibility(View.VISIBLE);
        mEasyUnlockerBanner.setVisibility(View.GONE);
    }

    private void handleAdFailedToLoad() {
        mAdView.setVisibility(View.GONE);
        mEasyUnlockerBanner.setVisibility(View.VISIBLE);

        requestAdReloadAfterDelay();
    }

    private void initEasyUnlockerBanner() {
        int smartBannerHeight = AdSize.SMART_BANNER.getHeightInPixels(this);
        mEasyUnlockerBanner = (ImageView) findViewById(R.id.easy_unlocker_banner);
        // Gives the fallback banner the smart-banner height for this screen, so swapping it with
        // the ad doesn't shift the layout.
        mEasyUnlockerBanner.getLayoutParams().height = smartBannerHeight;

        mEasyUnlockerBanner.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                UnlockerUtils.openUnlocker(BaseAdActivity.this);
            }
        });
    }

    private void requestAdReloadAfterDelay() {
        // Retries once after a minute, and only when online and the activity is not destroyed. A
        // further failure schedules another retry through onAdFailedToLoad.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                if (!isDestroyed() && NetworkUtils.hasInternetConnection(BaseAdActivity.this)) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                }
            }
        }, MILLS_IN_MINUTE);
    }
}
