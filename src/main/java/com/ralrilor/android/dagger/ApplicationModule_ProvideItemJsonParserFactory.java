/*
 * Supplies an ItemJsonParser from the argument-free ApplicationModule.provideItemJsonParser,
 * calling it afresh on each get() and caching nothing.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.parsers.ItemJsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideItemJsonParserFactory implements Factory<ItemJsonParser> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideItemJsonParserFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ItemJsonParser get() {
    ItemJsonParser provided = module.provideItemJsonParser();
    // Throws NullPointerException with this message when the module returns null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<ItemJsonParser> create(ApplicationModule module) {
    return new ApplicationModule_ProvideItemJsonParserFactory(module);
  }
}
