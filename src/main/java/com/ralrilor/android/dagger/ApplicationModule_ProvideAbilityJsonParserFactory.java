/*
 * Supplies AbilityJsonParser on demand. Every get calls the module's provider method again, with
 * no caching here, and Preconditions.checkNotNull turns a null result into a NullPointerException
 * with the message shown. The static create is another way to build this factory.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.parsers.AbilityJsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideAbilityJsonParserFactory
    implements Factory<AbilityJsonParser> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAbilityJsonParserFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AbilityJsonParser get() {
    return Preconditions.checkNotNull(
        module.provideAbilityJsonParser(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AbilityJsonParser> create(ApplicationModule module) {
    return new ApplicationModule_ProvideAbilityJsonParserFactory(module);
  }
}
