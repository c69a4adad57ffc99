/*
 * Dagger member-injection helpers for DraftQuickSelectionFragment; each static method assigns one
 * controller directly to the fragment's same-named field.
 */
package com.ralrilor.android.fragments;

import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.controllers.HeroKnowledgeController;

import dagger.MembersInjector;

public abstract class DraftQuickSelectionFragment_MembersInjector implements
    MembersInjector<DraftQuickSelectionFragment> {
  /**
   * No checks are made; the given instance replaces any earlier value.
   */
  public static void injectMHeroController(DraftQuickSelectionFragment instance,
      HeroController mHeroController) {
    instance.mHeroController = mHeroController;
  }

  public static void injectMHeroKnowledgeController(DraftQuickSelectionFragment instance,
      HeroKnowledgeController mHeroKnowledgeController) {
    instance.mHeroKnowledgeController = mHeroKnowledgeController;
  }
}
