/*
 * Supplies the OkHttp Authenticator. get fetches an AuthController and a UserSessionStorage from
 * their providers, passes both to the module, and rejects a null result with
 * Preconditions.checkNotNull.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.auth.UserSessionStorage;
import com.ralrilor.android.controllers.AuthController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;

public final class ApplicationModule_ProvideAuthenticatorFactory implements Factory<Authenticator> {
  private final ApplicationModule module;
  /**
   * Resolving this provider builds an AuthController, which needs the auth-only API service, so
   * requesting the Authenticator constructs that service as well.
   */
  private final Provider<AuthController> authControllerProvider;
  private final Provider<UserSessionStorage> userSessionStorageProvider;

  public ApplicationModule_ProvideAuthenticatorFactory(
      ApplicationModule module,
      Provider<AuthController> authControllerProvider,
      Provider<UserSessionStorage> userSessionStorageProvider) {
    this.module = module;
    this.authControllerProvider = authControllerProvider;
    this.userSessionStorageProvider = userSessionStorageProvider;
  }

  @Override
  public Authenticator get() {
    return Preconditions.checkNotNull(
        module.provideAuthenticator(authControllerProvider.get(), userSessionStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Authenticator> create(
      ApplicationModule module,
      Provider<AuthController> authControllerProvider,
      Provider<UserSessionStorage> userSessionStorageProvider) {
    return new ApplicationModule_ProvideAuthenticatorFactory(
        module, authControllerProvider, userSessionStorageProvider);
  }
}
