/*
 * Builds a UserSessionInterceptor for injection: get() pulls a UserSessionStorage from the
 * supplied provider and hands it to the module's provideUserSessionInterceptor method, so the
 * storage is resolved again at each get() call.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.auth.UserSessionInterceptor;
import com.ralrilor.android.auth.UserSessionStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUserSessionInterceptorFactory
    implements Factory<UserSessionInterceptor> {
  private final ApplicationModule module;

  private final Provider<UserSessionStorage> userSessionStorageProvider;

  public ApplicationModule_ProvideUserSessionInterceptorFactory(
      ApplicationModule module, Provider<UserSessionStorage> userSessionStorageProvider) {
    this.module = module;
    this.userSessionStorageProvider = userSessionStorageProvider;
  }

  @Override
  public UserSessionInterceptor get() {
    // A null from the module method fails here with the given message instead of reaching the
    // caller.
    return Preconditions.checkNotNull(
        module.provideUserSessionInterceptor(userSessionStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the module and provider without calling either, so nothing is built until get() runs.
   */
  public static Factory<UserSessionInterceptor> create(
      ApplicationModule module, Provider<UserSessionStorage> userSessionStorageProvider) {
    return new ApplicationModule_ProvideUserSessionInterceptorFactory(
        module, userSessionStorageProvider);
  }
}
