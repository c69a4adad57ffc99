/*
 * Declares the analytics calls the app reports through: screen views with optional attributes,
 * interstitial ad events, ratings, user actions, settings changes and sign-in messages.
 */
package com.ralrilor.android.utils.analytics;

import android.content.Context;

import java.util.Map;

public interface Analytics {
    void trackScreenView(String screenName, Map<String, String> attributes);

    /**
     * Overloaded below by a variant that takes a Context, an action and the ad's class.
     */
    void trackInterstitialAd(String adUnitId);

    void trackRating();

    void trackUserAction(Context context, UserAction userAction, String screenName);

    void trackInterstitialAd(Context context, InterstitialAdAction interstitialAdAction, Class adClass);

    void trackSettingsAction(Context context, String settingsKey);

    void trackAuthControllerAction(Context context, String userId, String provider, String message);

    void trackLoginActivityAction(Context context, String provider, String message);
}
