/*
 * Supplies a RequestBodyConverter by passing a UserSessionStorage from its provider to
 * ApplicationModule.provideRequestBodyJsonConverter. The storage is looked up only when get()
 * runs, and each get() builds a converter through the module again with no caching in this class.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.auth.UserSessionStorage;
import com.ralrilor.android.sync.RequestBodyConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRequestBodyJsonConverterFactory implements Factory<RequestBodyConverter> {
  private final ApplicationModule module;

  private final Provider<UserSessionStorage> userSessionStorageProvider;

  public ApplicationModule_ProvideRequestBodyJsonConverterFactory(
      ApplicationModule module, Provider<UserSessionStorage> userSessionStorageProvider) {
    this.module = module;
    this.userSessionStorageProvider = userSessionStorageProvider;
  }

  @Override
  public RequestBodyConverter get() {
    // Because the storage comes from the provider at call time, a converter built later receives
    // whatever storage instance that provider returns then.
    RequestBodyConverter provided = module.provideRequestBodyJsonConverter(userSessionStorageProvider.get());
    // Rejects a null converter with NullPointerException and this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<RequestBodyConverter> create(
      ApplicationModule module, Provider<UserSessionStorage> userSessionStorageProvider) {
    return new ApplicationModule_ProvideRequestBodyJsonConverterFactory(module, userSessionStorageProvider);
  }
}
