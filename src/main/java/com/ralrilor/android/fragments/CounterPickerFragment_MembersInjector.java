/*
 * Static helpers that assign the two injected controllers directly onto a CounterPickerFragment.
 * They can do so because the fragment's fields are package-visible. The class is abstract and only
 * exposes these methods.
 */
package com.ralrilor.android.fragments;

import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.controllers.HeroCpController;

import dagger.MembersInjector;

public abstract class CounterPickerFragment_MembersInjector implements MembersInjector<CounterPickerFragment> {
  public static void injectMHeroController(CounterPickerFragment instance,
      HeroController mHeroController) {
    instance.mHeroController = mHeroController;
  }

  public static void injectMHeroCpController(CounterPickerFragment instance,
      HeroCpController mHeroCpController) {
    instance.mHeroCpController = mHeroCpController;
  }
}
