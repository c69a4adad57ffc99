/*
 * Lets Dagger assign the injected HeroController directly into a TalentTreeTooltipDialog's
 * package-visible mHeroController field.
 */
package com.ralrilor.android.fragments.dialogs;

import com.ralrilor.android.controllers.HeroController;

import dagger.MembersInjector;

public abstract class TalentTreeTooltipDialog_MembersInjector
    implements MembersInjector<TalentTreeTooltipDialog> {

  public static void injectMHeroController(
      TalentTreeTooltipDialog instance, HeroController mHeroController) {
    instance.mHeroController = mHeroController;
  }
}
