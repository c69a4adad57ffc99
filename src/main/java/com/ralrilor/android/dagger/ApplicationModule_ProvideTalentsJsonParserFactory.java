/*
 * Supplies a TalentsJsonParser, the type ApplicationModule_ProvideHeroJsonParserFactory takes as
 * its second input, by calling the argument-free ApplicationModule.provideTalentsJsonParser on
 * each get().
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.parsers.TalentsJsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideTalentsJsonParserFactory implements Factory<TalentsJsonParser> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideTalentsJsonParserFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public TalentsJsonParser get() {
    TalentsJsonParser provided = module.provideTalentsJsonParser();
    // Throws NullPointerException with this message when the module returns null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<TalentsJsonParser> create(ApplicationModule module) {
    return new ApplicationModule_ProvideTalentsJsonParserFactory(module);
  }
}
