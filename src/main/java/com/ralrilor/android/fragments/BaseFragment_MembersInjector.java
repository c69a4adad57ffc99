/*
 * Sets BaseFragment's injected fields by plain assignment; it sits in the same package because
 * those fields are package-private, and it holds no state of its own.
 */
package com.ralrilor.android.fragments;

import com.ralrilor.android.utils.MediaPlayerManager;
import com.ralrilor.android.utils.analytics.Analytics;

import dagger.MembersInjector;

public abstract class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  public static void injectMAnalytics(BaseFragment instance, Analytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  public static void injectMMediaPlayerManager(
      BaseFragment instance, MediaPlayerManager mMediaPlayerManager) {
    instance.mMediaPlayerManager = mMediaPlayerManager;
  }
}
