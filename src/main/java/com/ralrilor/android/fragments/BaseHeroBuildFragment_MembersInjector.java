/*
 * Dagger member injection for BaseHeroBuildFragment: each static method stores one dependency
 * straight into the fragment's package-private field, which works only because this class shares
 * the fragment's package.
 */
package com.ralrilor.android.fragments;

import com.ralrilor.android.controllers.HeroBuildController;
import com.ralrilor.android.controllers.ItemController;
import com.ralrilor.android.utils.AdMobInterstitial;

import dagger.MembersInjector;

public abstract class BaseHeroBuildFragment_MembersInjector
    implements MembersInjector<BaseHeroBuildFragment> {
  /**
   * No check is made on the value; whatever is passed, including null, is stored as is.
   */
  public static void injectMItemController(BaseHeroBuildFragment instance,
      ItemController mItemController) {
    instance.mItemController = mItemController;
  }

  public static void injectMHeroBuildController(BaseHeroBuildFragment instance,
      HeroBuildController mHeroBuildController) {
    instance.mHeroBuildController = mHeroBuildController;
  }

  public static void injectMAdMobInterstitial(BaseHeroBuildFragment instance,
      AdMobInterstitial mAdMobInterstitial) {
    instance.mAdMobInterstitial = mAdMobInterstitial;
  }
}
