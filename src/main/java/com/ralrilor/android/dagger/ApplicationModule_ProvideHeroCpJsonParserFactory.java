/*
 * Supplies a HeroCpJsonParser by calling the argument-free
 * ApplicationModule.provideHeroCpJsonParser on every get(); this class holds only the module and
 * caches no result.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.parsers.HeroCpJsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideHeroCpJsonParserFactory implements Factory<HeroCpJsonParser> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideHeroCpJsonParserFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public HeroCpJsonParser get() {
    HeroCpJsonParser provided = module.provideHeroCpJsonParser();
    // Null from the module becomes a NullPointerException with this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<HeroCpJsonParser> create(ApplicationModule module) {
    return new ApplicationModule_ProvideHeroCpJsonParserFactory(module);
  }
}
