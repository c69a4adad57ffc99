/*
 * Supplies a MechanicsEngine built by ApplicationModule.provideMechanicsEngine from a
 * HeroController and an ItemController, each taken from its own provider. Those controllers are in
 * turn built from JSON parsers, so one get() here may resolve a chain of providers. Nothing is
 * cached: each get() queries both providers and calls the module method again.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.controllers.ItemController;
import com.ralrilor.android.core.MechanicsEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMechanicsEngineFactory implements Factory<MechanicsEngine> {
  private final ApplicationModule module;

  private final Provider<HeroController> heroControllerProvider;

  private final Provider<ItemController> itemControllerProvider;

  public ApplicationModule_ProvideMechanicsEngineFactory(
      ApplicationModule module,
      Provider<HeroController> heroControllerProvider,
      Provider<ItemController> itemControllerProvider) {
    this.module = module;
    this.heroControllerProvider = heroControllerProvider;
    this.itemControllerProvider = itemControllerProvider;
  }

  @Override
  public MechanicsEngine get() {
    // The hero controller is requested before the item controller because arguments are evaluated
    // left to right; a failure in either stops the call before the engine is built.
    MechanicsEngine provided = module.provideMechanicsEngine(heroControllerProvider.get(), itemControllerProvider.get());
    // Throws NullPointerException with this message if the module returns null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<MechanicsEngine> create(
      ApplicationModule module,
      Provider<HeroController> heroControllerProvider,
      Provider<ItemController> itemControllerProvider) {
    return new ApplicationModule_ProvideMechanicsEngineFactory(module, heroControllerProvider, itemControllerProvider);
  }
}
