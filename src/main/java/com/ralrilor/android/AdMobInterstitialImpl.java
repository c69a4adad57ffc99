/*
 * Wraps one interstitial ad, whose unit id comes from a string resource, and limits how often it
 * is shown. The listener set in the constructor reports each opening to analytics and requests a
 * new ad whenever one closes. After the first requestNewInterstitial call, the ad therefore
 * reloads itself. show counts every call, even when no ad is loaded, and displays a loaded ad
 * either at once when asked or when the count reaches five.
 */
package com.ralrilor.android;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralrilor.android.utils.AdMobInterstitial;
import com.ralrilor.android.utils.analytics.Analytics;
import com.dotahero.builder.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import timber.log.Timber;

public class AdMobInterstitialImpl implements AdMobInterstitial {

    @NonNull private final InterstitialAd mInterstitialAd;
    @NonNull private final Analytics      mAnalytics;

    /**
     * Number of show calls since the last throttled display; only a non-immediate show that
     * actually displays resets it.
     */
    private int mAdRequestCount;

    public AdMobInterstitialImpl(@NonNull Context context, @NonNull Analytics analytics) {
        mAnalytics = analytics;

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));

        AdListener adListener = new AdListener() {
            @Override public void onAdOpened() {
                mAnalytics.trackInterstitialAd(mInterstitialAd.getAdUnitId());
            }

            @Override public void onAdClosed() {
                // Reloads so that a later show finds an ad ready; without it the ad would stay
                // empty after its first display.
                requestNewInterstitial();
            }
        };

        mInterstitialAd.setAdListener(adListener);
    }

    @Override public boolean isLoaded() {
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    @Override public void requestNewInterstitial() {
        final AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        //For debug purposes
        adRequestBuilder.addTestDevice("42B19C68C039CF7437C02FD46D85090F");

        final AdRequest adRequest = adRequestBuilder.build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override public void show(boolean isImmediate) {
        // The count rises before the loaded check, so calls made while no ad is ready still count.
        // Calls 1 to 4 show nothing. Call 5 shows if an ad is loaded. If none is loaded, the count
        // keeps climbing, and the next call that finds a loaded ad shows it.
        mAdRequestCount++;

        Timber.d("Interstitial ad request count: %d.", mAdRequestCount);

        if (!mInterstitialAd.isLoaded()) {
            return;
        }

        // An immediate display leaves the counter as it is.
        if (isImmediate) {
            Timber.d("Showing an immediate interstitial ad.");

            mInterstitialAd.show();

        } else if (mAdRequestCount >= 5) {
            Timber.d("Showing an interstitial ad.");

            mInterstitialAd.show();

            // Reset after a throttled display, so the next one needs five more calls.
            mAdRequestCount = 0;
        }
    }
}
