/*
 * Dagger setter that assigns the analytics instance to SettingsActivity's package-visible field.
 */
package com.ralrilor.android.activities;

import com.ralrilor.android.utils.analytics.Analytics;

import dagger.MembersInjector;

public abstract class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  public static void injectMAnalytics(SettingsActivity instance, Analytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }
}
