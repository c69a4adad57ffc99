/*
 * Static setters that put the three controllers into the fragment fields marked @Inject; each one
 * only assigns the package-visible field.
 */
package com.ralrilor.android.fragments;

import com.ralrilor.android.controllers.HeroBuildController;
import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.controllers.HeroCpController;

import dagger.MembersInjector;

/**
 * Abstract and holding only static methods, so each setter is called on its own with the target
 * fragment.
 */
public abstract class CounterPickerRelationFragment_MembersInjector
    implements MembersInjector<CounterPickerRelationFragment> {
  public static void injectMHeroController(
      CounterPickerRelationFragment instance, HeroController mHeroController) {
    instance.mHeroController = mHeroController;
  }

  public static void injectMHeroCpController(
      CounterPickerRelationFragment instance, HeroCpController mHeroCpController) {
    instance.mHeroCpController = mHeroCpController;
  }

  public static void injectMHeroBuildController(
      CounterPickerRelationFragment instance, HeroBuildController mHeroBuildController) {
    instance.mHeroBuildController = mHeroBuildController;
  }
}
