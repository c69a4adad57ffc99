/*
 * Holds one static setter per injected field of HeropediaFragment; each writes the given
 * dependency straight into the fragment's field, which is why those fields cannot be private.
 */
package com.ralrilor.android.fragments;

import com.ralrilor.android.controllers.HeroBuildController;
import com.ralrilor.android.controllers.HeroCpController;
import com.ralrilor.android.controllers.HeroKnowledgeController;
import com.ralrilor.android.core.UserKnowledgeEngine;
import com.ralrilor.android.utils.AdMobInterstitial;

import dagger.MembersInjector;

public abstract class HeropediaFragment_MembersInjector implements MembersInjector<HeropediaFragment> {
  /**
   * Each setter is independent, so the order in which dependencies are set does not matter, and a
   * null argument is stored as it is.
   */
  public static void injectMHeroCpController(HeropediaFragment instance,
      HeroCpController mHeroCpController) {
    instance.mHeroCpController = mHeroCpController;
  }

  public static void injectMHeroBuildController(HeropediaFragment instance,
      HeroBuildController mHeroBuildController) {
    instance.mHeroBuildController = mHeroBuildController;
  }

  public static void injectMHeroKnowledgeController(HeropediaFragment instance,
      HeroKnowledgeController mHeroKnowledgeController) {
    instance.mHeroKnowledgeController = mHeroKnowledgeController;
  }

  public static void injectMUserKnowledgeEngine(HeropediaFragment instance,
      UserKnowledgeEngine mUserKnowledgeEngine) {
    instance.mUserKnowledgeEngine = mUserKnowledgeEngine;
  }

  public static void injectMAdMobInterstitial(HeropediaFragment instance,
      AdMobInterstitial mAdMobInterstitial) {
    instance.mAdMobInterstitial = mAdMobInterstitial;
  }
}
