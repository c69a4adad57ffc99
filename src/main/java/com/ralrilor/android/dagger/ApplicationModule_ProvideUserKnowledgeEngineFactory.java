/*
 * Supplies a UserKnowledgeEngine by passing a HeroKnowledgeController from its provider to
 * ApplicationModule.provideUserKnowledgeEngine. The controller is resolved only inside get(), and
 * each call re-runs the module method, so this class keeps no engine of its own.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.controllers.HeroKnowledgeController;
import com.ralrilor.android.core.UserKnowledgeEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUserKnowledgeEngineFactory implements Factory<UserKnowledgeEngine> {
  private final ApplicationModule module;

  private final Provider<HeroKnowledgeController> heroKnowledgeControllerProvider;

  public ApplicationModule_ProvideUserKnowledgeEngineFactory(
      ApplicationModule module,
      Provider<HeroKnowledgeController> heroKnowledgeControllerProvider) {
    this.module = module;
    this.heroKnowledgeControllerProvider = heroKnowledgeControllerProvider;
  }

  @Override
  public UserKnowledgeEngine get() {
    // The controller lookup happens first; if that provider throws, the module method is never
    // reached.
    UserKnowledgeEngine provided = module.provideUserKnowledgeEngine(heroKnowledgeControllerProvider.get());
    // A null engine from the module raises NullPointerException with this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<UserKnowledgeEngine> create(
      ApplicationModule module,
      Provider<HeroKnowledgeController> heroKnowledgeControllerProvider) {
    return new ApplicationModule_ProvideUserKnowledgeEngineFactory(module, heroKnowledgeControllerProvider);
  }
}
