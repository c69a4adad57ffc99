/*
 * Contract for an interstitial ad: request loading, check readiness, then show it.
 */
package com.ralrilor.android.utils;

public interface AdMobInterstitial {

    void requestNewInterstitial();

    void show(boolean useEnhancedMonetization);

    boolean isLoaded();

}
