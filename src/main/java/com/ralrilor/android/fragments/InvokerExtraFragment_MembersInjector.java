/*
 * Static setter that stores the HeroController into InvokerExtraFragment's injected field, which
 * therefore must stay non-private.
 */
package com.ralrilor.android.fragments;

import com.ralrilor.android.controllers.HeroController;

import dagger.MembersInjector;

public abstract class InvokerExtraFragment_MembersInjector implements MembersInjector<InvokerExtraFragment> {
  public static void injectMHeroController(InvokerExtraFragment instance,
      HeroController mHeroController) {
    instance.mHeroController = mHeroController;
  }
}
