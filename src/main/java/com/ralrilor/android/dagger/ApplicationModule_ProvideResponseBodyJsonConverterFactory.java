/*
 * Supplies a ResponseBodyJsonParser through ApplicationModule.provideResponseBodyJsonConverter, an
 * argument-free method whose name differs from the type it returns; each get() calls it again.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.sync.ResponseBodyJsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideResponseBodyJsonConverterFactory implements Factory<ResponseBodyJsonParser> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideResponseBodyJsonConverterFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ResponseBodyJsonParser get() {
    ResponseBodyJsonParser provided = module.provideResponseBodyJsonConverter();
    // A null result is turned into NullPointerException with this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<ResponseBodyJsonParser> create(ApplicationModule module) {
    return new ApplicationModule_ProvideResponseBodyJsonConverterFactory(module);
  }
}
