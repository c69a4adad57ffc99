/*
 * Stores HeroSelectionFragment's two injected controllers straight into its package-private
 * fields, one static method per field. Each method only assigns what the caller passes in.
 */
package com.ralrilor.android.fragments;

import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.controllers.HeroKnowledgeController;

import dagger.MembersInjector;

public abstract class HeroSelectionFragment_MembersInjector implements MembersInjector<HeroSelectionFragment> {
  public static void injectMHeroController(HeroSelectionFragment instance, HeroController mHeroController) {
    instance.mHeroController = mHeroController;
  }

  public static void injectMHeroKnowledgeController(HeroSelectionFragment instance, HeroKnowledgeController mHeroKnowledgeController) {
    instance.mHeroKnowledgeController = mHeroKnowledgeController;
  }
}
