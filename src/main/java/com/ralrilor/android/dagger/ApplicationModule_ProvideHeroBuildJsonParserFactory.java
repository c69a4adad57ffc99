/*
 * Supplies a HeroBuildJsonParser by calling ApplicationModule.provideHeroBuildJsonParser, which
 * takes no arguments; each get() calls it again and nothing is cached here.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.parsers.HeroBuildJsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideHeroBuildJsonParserFactory implements Factory<HeroBuildJsonParser> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideHeroBuildJsonParserFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public HeroBuildJsonParser get() {
    HeroBuildJsonParser provided = module.provideHeroBuildJsonParser();
    // A null from the module is turned into a NullPointerException with this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<HeroBuildJsonParser> create(ApplicationModule module) {
    return new ApplicationModule_ProvideHeroBuildJsonParserFactory(module);
  }
}
