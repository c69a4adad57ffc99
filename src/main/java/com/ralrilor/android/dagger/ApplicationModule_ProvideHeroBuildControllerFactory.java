/*
 * Supplies a HeroBuildController by handing a HeroBuildJsonParser, taken from its provider, to
 * ApplicationModule.provideHeroBuildController. Every get() asks the provider again and re-invokes
 * the module method; no result is cached in this class.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.controllers.HeroBuildController;
import com.ralrilor.android.parsers.HeroBuildJsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideHeroBuildControllerFactory implements Factory<HeroBuildController> {
  private final ApplicationModule module;

  private final Provider<HeroBuildJsonParser> heroBuildJsonParserProvider;

  public ApplicationModule_ProvideHeroBuildControllerFactory(
      ApplicationModule module, Provider<HeroBuildJsonParser> heroBuildJsonParserProvider) {
    this.module = module;
    this.heroBuildJsonParserProvider = heroBuildJsonParserProvider;
  }

  @Override
  public HeroBuildController get() {
    // The parser is fetched at call time, so whatever that provider returns now, fresh or shared,
    // is what the controller receives.
    HeroBuildController provided = module.provideHeroBuildController(heroBuildJsonParserProvider.get());
    // Throws NullPointerException with this message if the module returns null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<HeroBuildController> create(
      ApplicationModule module, Provider<HeroBuildJsonParser> heroBuildJsonParserProvider) {
    return new ApplicationModule_ProvideHeroBuildControllerFactory(module, heroBuildJsonParserProvider);
  }
}
