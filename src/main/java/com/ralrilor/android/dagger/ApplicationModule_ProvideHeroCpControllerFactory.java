/*
 * Supplies a HeroCpController by passing a HeroCpJsonParser from its provider to
 * ApplicationModule.provideHeroCpController. Nothing is resolved at construction; each get()
 * queries the provider and calls the module method again, keeping no instance here.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.controllers.HeroCpController;
import com.ralrilor.android.parsers.HeroCpJsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideHeroCpControllerFactory implements Factory<HeroCpController> {
  private final ApplicationModule module;

  private final Provider<HeroCpJsonParser> heroCpJsonParserProvider;

  public ApplicationModule_ProvideHeroCpControllerFactory(
      ApplicationModule module, Provider<HeroCpJsonParser> heroCpJsonParserProvider) {
    this.module = module;
    this.heroCpJsonParserProvider = heroCpJsonParserProvider;
  }

  @Override
  public HeroCpController get() {
    // The provider is asked at call time, so the controller gets whatever parser that provider
    // returns at the moment of the request.
    HeroCpController provided = module.provideHeroCpController(heroCpJsonParserProvider.get());
    // A null module result raises NullPointerException with this message instead of reaching the
    // injection site.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<HeroCpController> create(
      ApplicationModule module, Provider<HeroCpJsonParser> heroCpJsonParserProvider) {
    return new ApplicationModule_ProvideHeroCpControllerFactory(module, heroCpJsonParserProvider);
  }
}
