/*
 * Lets the dependency graph set the adapter's injected interstitial field directly on a given
 * instance.
 */
package com.ralrilor.android.adapters;

import com.ralrilor.android.utils.AdMobInterstitial;

import dagger.MembersInjector;

public abstract class CounterPickerGridHeroCounterAdapter_MembersInjector implements MembersInjector<CounterPickerGridHeroCounterAdapter> {
  public static void injectMAdMobInterstitial(
      CounterPickerGridHeroCounterAdapter instance, AdMobInterstitial mAdMobInterstitial) {
    instance.mAdMobInterstitial = mAdMobInterstitial;
  }
}
