/*
 * Builds a UserStorage for injection by fetching a UserKnowledgeEngine from its provider and
 * passing it to the module's provideUserStorage method. The engine provider is read only inside
 * get(), so constructing or creating this factory does not resolve the engine.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.auth.UserStorage;
import com.ralrilor.android.core.UserKnowledgeEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUserStorageFactory implements Factory<UserStorage> {
  private final ApplicationModule module;

  private final Provider<UserKnowledgeEngine> userKnowledgeEngineProvider;

  public ApplicationModule_ProvideUserStorageFactory(
      ApplicationModule module, Provider<UserKnowledgeEngine> userKnowledgeEngineProvider) {
    this.module = module;
    this.userKnowledgeEngineProvider = userKnowledgeEngineProvider;
  }

  @Override
  public UserStorage get() {
    // A null return from the module becomes an exception carrying the message below.
    return Preconditions.checkNotNull(
        module.provideUserStorage(userKnowledgeEngineProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserStorage> create(
      ApplicationModule module, Provider<UserKnowledgeEngine> userKnowledgeEngineProvider) {
    return new ApplicationModule_ProvideUserStorageFactory(module, userKnowledgeEngineProvider);
  }
}
