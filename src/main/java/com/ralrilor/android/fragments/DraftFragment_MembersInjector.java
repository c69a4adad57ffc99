/*
 * Dagger member-injection helpers for DraftFragment: each static method writes one dependency
 * straight into the fragment's field, so those fields must be reachable from this package rather
 * than private.
 */
package com.ralrilor.android.fragments;

import com.ralrilor.android.controllers.HeroCpController;
import com.ralrilor.android.utils.AdMobInterstitial;
import com.ralrilor.android.utils.MediaPlayerManager;

import dagger.MembersInjector;

public abstract class DraftFragment_MembersInjector implements
    MembersInjector<DraftFragment> {
  /**
   * The assignments have no null check, so whatever instance the caller supplies, including null,
   * becomes the fragment's field value.
   */
  public static void injectMHeroCpController(DraftFragment instance,
      HeroCpController mHeroCpController) {
    instance.mHeroCpController = mHeroCpController;
  }

  public static void injectMMediaPlayerManager(DraftFragment instance,
      MediaPlayerManager mMediaPlayerManager) {
    instance.mMediaPlayerManager = mMediaPlayerManager;
  }

  public static void injectMAdMobInterstitial(DraftFragment instance,
      AdMobInterstitial mAdMobInterstitial) {
    instance.mAdMobInterstitial = mAdMobInterstitial;
  }
}
