/*
 * Reports app analytics to two backends. Screen views, the ad-unit interstitial event and ratings
 * go to Crashlytics Answers through its singleton, so they need no Context. The other methods put
 * string parameters into a Bundle and log a named event on the FirebaseAnalytics instance obtained
 * from the given Context on each call. Enum actions are sent by their label field, not by the
 * constant name.
 */
package com.ralrilor.android.utils.analytics;

import android.content.Context;
import android.os.Bundle;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.AnswersEvent;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.RatingEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public class AnswersAnalytics implements Analytics {

    @Override
    public void trackScreenView(String screenName, Map<String, String> attributes) {
        // The content type is fixed to "Screen", so all screen views share one type and are told
        // apart by content name.
        ContentViewEvent contentViewEvent = new ContentViewEvent()
                .putContentName(screenName)
                .putContentType("Screen");

        // A null map is skipped, and the event is logged with only its name and type.
        if (attributes != null) {
            populateCustomAttributes(contentViewEvent, attributes);
        }

        Answers.getInstance().logContentView(contentViewEvent);
    }

    @Override
    public void trackInterstitialAd(String adUnitId) {
        AnswersEvent answersEvent = new CustomEvent("Interstitial Ad View");
        answersEvent.putCustomAttribute("Ad unit ID", adUnitId);

        // The cast holds because answersEvent was built as a CustomEvent above.
        Answers.getInstance().logCustom((CustomEvent)answersEvent);
    }

    @Override
    public void trackRating() {
        Answers.getInstance().logRating(new RatingEvent());
    }

    @Override
    public void trackUserAction(Context context, UserAction userAction, String screenName) {
        Bundle params = new Bundle();
        // userAction.name is the label, such as "Open about", not the enum's name(), so Firebase
        // receives sentence-case values.
        params.putString("action", userAction.name);
        params.putString("screen", screenName);

        FirebaseAnalytics.getInstance(context).logEvent("user_action", params);
    }

    private void populateCustomAttributes(AnswersEvent answersEvent, Map<String, String> attributes) {
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            answersEvent.putCustomAttribute(attribute.getKey(), attribute.getValue());
        }
    }

    @Override
    public void trackInterstitialAd(Context context, InterstitialAdAction interstitialAdAction,
                                    Class adClass) {
        Bundle params = new Bundle();
        params.putString("action", interstitialAdAction.name);
        params.putString("network", getNetworkByAdClass(adClass));

        FirebaseAnalytics.getInstance(context).logEvent("ad_action", params);
    }

    /**
     * Derives the network from the ad class's package, so a class a.b.C gives "a.b". A class in
     * the default package has no dot, so substring(0, -1) throws StringIndexOutOfBoundsException.
     * A class with no canonical name, such as an anonymous class, yields null and a
     * NullPointerException.
     */
    private String getNetworkByAdClass(Class adClass) {
        String canonicalName = adClass.getCanonicalName();
        int dotIndex = canonicalName.lastIndexOf('.');
        return canonicalName.substring(0, dotIndex);
    }

    @Override
    public void trackSettingsAction(Context context, String settingName) {
        Bundle params = new Bundle();
        params.putString("settings_key", settingName);

        FirebaseAnalytics.getInstance(context).logEvent("settings_action", params);
    }

    @Override
    public void trackAuthControllerAction(Context context, String userId, String provider,
                                          String message) {
        Bundle params = new Bundle();
        params.putString("user_id", userId);
        params.putString("provider", provider);
        params.putString("message", message);

        FirebaseAnalytics.getInstance(context).logEvent("auth_controller_action", params);
    }

    @Override
    public void trackLoginActivityAction(Context context, String provider, String message) {
        Bundle params = new Bundle();
        params.putString("provider", provider);
        params.putString("message", message);

        FirebaseAnalytics.getInstance(context).logEvent("login_activity_action", params);
    }
}
