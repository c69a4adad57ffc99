/*
 * Static setters that write the hero controller, build controller and interstitial fields of
 * CounterPickerHeroDescDialog directly. Each is a plain assignment, which works because those
 * fields are package-private and this class is in the same package.
 */
package com.ralrilor.android.fragments.dialogs;

import com.ralrilor.android.controllers.HeroBuildController;
import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.utils.AdMobInterstitial;

import dagger.MembersInjector;

public abstract class CounterPickerHeroDescDialog_MembersInjector implements MembersInjector<CounterPickerHeroDescDialog> {
  public static void injectMHeroController(CounterPickerHeroDescDialog instance, HeroController mHeroController) {
    instance.mHeroController = mHeroController;
  }

  public static void injectMHeroBuildController(CounterPickerHeroDescDialog instance,
      HeroBuildController mHeroBuildController) {
    instance.mHeroBuildController = mHeroBuildController;
  }

  public static void injectMAdMobInterstitial(CounterPickerHeroDescDialog instance,
      AdMobInterstitial mAdMobInterstitial) {
    instance.mAdMobInterstitial = mAdMobInterstitial;
  }
}
