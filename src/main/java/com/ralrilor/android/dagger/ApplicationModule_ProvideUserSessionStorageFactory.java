/*
 * Supplies a UserSessionStorage for injection by calling the module's provideUserSessionStorage
 * with no inputs; get() turns a null result into an exception, and create() only wraps the module.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.auth.UserSessionStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideUserSessionStorageFactory
    implements Factory<UserSessionStorage> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideUserSessionStorageFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public UserSessionStorage get() {
    // Nothing is cached in this factory; every get() calls the module again.
    return Preconditions.checkNotNull(
        module.provideUserSessionStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserSessionStorage> create(ApplicationModule module) {
    return new ApplicationModule_ProvideUserSessionStorageFactory(module);
  }
}
