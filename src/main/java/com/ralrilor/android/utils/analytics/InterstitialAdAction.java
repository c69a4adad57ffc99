/*
 * Ad lifecycle events, each carrying the label AnswersAnalytics sends as the "action" parameter.
 */
package com.ralrilor.android.utils.analytics;

public enum InterstitialAdAction {
    CLICKED("Clicked"),
    CLOSED("Closed"),
    ERROR("Error"),
    LOADED("Loaded"),
    SHOWED("Showed");

    InterstitialAdAction(String name) {
        this.name = name;
    }

    String name;
}
