/*
 * Supplies an ItemController by passing an ItemJsonParser from its provider to
 * ApplicationModule.provideItemController. The provider is queried only inside get(), and each
 * call builds through the module again with no caching here.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.controllers.ItemController;
import com.ralrilor.android.parsers.ItemJsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideItemControllerFactory implements Factory<ItemController> {
  private final ApplicationModule module;

  private final Provider<ItemJsonParser> itemJsonParserProvider;

  public ApplicationModule_ProvideItemControllerFactory(
      ApplicationModule module, Provider<ItemJsonParser> itemJsonParserProvider) {
    this.module = module;
    this.itemJsonParserProvider = itemJsonParserProvider;
  }

  @Override
  public ItemController get() {
    // The parser is looked up per call, so the provider's cost is paid every time an
    // ItemController is requested.
    ItemController provided = module.provideItemController(itemJsonParserProvider.get());
    // Throws NullPointerException with this message if the module returns null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<ItemController> create(
      ApplicationModule module, Provider<ItemJsonParser> itemJsonParserProvider) {
    return new ApplicationModule_ProvideItemControllerFactory(module, itemJsonParserProvider);
  }
}
