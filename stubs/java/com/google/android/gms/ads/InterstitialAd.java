// Stand-in for AdMob's interstitial ad: an ad service that cannot be had here. It makes no
// network call, never loads (loadAd reports onAdFailedToLoad(ERROR_CODE_NO_FILL)) and never shows.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private String mAdUnitId;
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void loadAd(AdRequest adRequest) {
        mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public void show() {
    }
}
