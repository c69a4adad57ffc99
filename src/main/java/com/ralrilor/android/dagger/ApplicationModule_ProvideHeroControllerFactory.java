/*
 * Supplies a HeroController built by ApplicationModule.provideHeroController from a HeroJsonParser
 * obtained through its provider. The provider is queried only inside get(), and each call re-runs
 * the module method with no caching in this class.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.parsers.HeroJsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideHeroControllerFactory implements Factory<HeroController> {
  private final ApplicationModule module;

  private final Provider<HeroJsonParser> heroJsonParserProvider;

  public ApplicationModule_ProvideHeroControllerFactory(
      ApplicationModule module, Provider<HeroJsonParser> heroJsonParserProvider) {
    this.module = module;
    this.heroJsonParserProvider = heroJsonParserProvider;
  }

  @Override
  public HeroController get() {
    // The parser is resolved per call, so any work that provider does is repeated each time a
    // controller is requested.
    HeroController provided = module.provideHeroController(heroJsonParserProvider.get());
    // Throws NullPointerException with this message when the module yields null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<HeroController> create(
      ApplicationModule module, Provider<HeroJsonParser> heroJsonParserProvider) {
    return new ApplicationModule_ProvideHeroControllerFactory(module, heroJsonParserProvider);
  }
}
