/*
 * Supplies AuthController by gathering its five dependencies from their providers and passing them
 * to the module's provider method, rejecting a null result with Preconditions.checkNotNull. The
 * constructor only stores the providers. get queries them in parameter order, so nothing is built
 * until an AuthController is requested, and each call resolves all five again.
 */
package com.ralrilor.android.dagger;

import android.support.v4.content.LocalBroadcastManager;

import com.ralrilor.android.auth.UserSessionStorage;
import com.ralrilor.android.auth.UserStorage;
import com.ralrilor.android.controllers.AuthController;
import com.ralrilor.android.sync.BuilDota2AuthService;
import com.ralrilor.android.sync.ResponseBodyJsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAuthControllerFactory
    implements Factory<AuthController> {
  private final ApplicationModule module;
  /**
   * Resolving this provider builds the auth-only API client together with its OkHttp interceptor
   * stack.
   */
  private final Provider<BuilDota2AuthService> authApiServiceProvider;
  private final Provider<ResponseBodyJsonParser> responseBodyParserProvider;
  private final Provider<UserSessionStorage> userSessionStorageProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  public ApplicationModule_ProvideAuthControllerFactory(
      ApplicationModule module,
      Provider<BuilDota2AuthService> authApiServiceProvider,
      Provider<ResponseBodyJsonParser> responseBodyParserProvider,
      Provider<UserSessionStorage> userSessionStorageProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    this.module = module;
    this.authApiServiceProvider = authApiServiceProvider;
    this.responseBodyParserProvider = responseBodyParserProvider;
    this.userSessionStorageProvider = userSessionStorageProvider;
    this.userStorageProvider = userStorageProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  @Override
  public AuthController get() {
    // If any provider throws, the module method is never reached and no AuthController is created.
    return Preconditions.checkNotNull(
        module.provideAuthController(
            authApiServiceProvider.get(),
            responseBodyParserProvider.get(),
            userSessionStorageProvider.get(),
            userStorageProvider.get(),
            localBroadcastManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthController> create(
      ApplicationModule module,
      Provider<BuilDota2AuthService> authApiServiceProvider,
      Provider<ResponseBodyJsonParser> responseBodyParserProvider,
      Provider<UserSessionStorage> userSessionStorageProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new ApplicationModule_ProvideAuthControllerFactory(
        module,
        authApiServiceProvider,
        responseBodyParserProvider,
        userSessionStorageProvider,
        userStorageProvider,
        localBroadcastManagerProvider);
  }
}
