/*
 * Writes the two injected dependencies straight into the fragment's package-visible fields, so the
 * fields can't become private.
 */
package com.ralrilor.android.fragments;

import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.core.MechanicsEngine;

import dagger.MembersInjector;

public abstract class BaseHeroCalculationFragment_MembersInjector implements MembersInjector<BaseHeroCalculationFragment> {
  public static void injectMHeroController(BaseHeroCalculationFragment instance, HeroController mHeroController) {
    instance.mHeroController = mHeroController;
  }

  public static void injectMMechanicsEngine(BaseHeroCalculationFragment instance, MechanicsEngine mMechanicsEngine) {
    instance.mMechanicsEngine = mMechanicsEngine;
  }
}
