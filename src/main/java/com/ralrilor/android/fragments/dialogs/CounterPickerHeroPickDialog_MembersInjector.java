/*
 * Sets a CounterPickerHeroPickDialog's HeroController field directly so Dagger can inject it
 * without a setter. The field must stay non-private for this to compile.
 */
package com.ralrilor.android.fragments.dialogs;

import com.ralrilor.android.controllers.HeroController;

import dagger.MembersInjector;

public abstract class CounterPickerHeroPickDialog_MembersInjector
    implements MembersInjector<CounterPickerHeroPickDialog> {
  public static void injectMHeroController(CounterPickerHeroPickDialog instance,
      HeroController mHeroController) {
    instance.mHeroController = mHeroController;
  }
}
