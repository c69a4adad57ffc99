/*
 * Supplies a BuilDota2Service by passing an OkHttp Authenticator, a BasicInterceptor, a
 * UserSessionInterceptor and an HttpLoggingInterceptor to
 * ApplicationModule.provideBuilDota2Service. The constructor and create() only store the module
 * and the four providers, and nothing is resolved until get() runs. Each get() queries all four
 * providers and invokes the module method anew, so this class keeps no instance of its own.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.auth.BasicInterceptor;
import com.ralrilor.android.auth.UserSessionInterceptor;
import com.ralrilor.android.sync.BuilDota2Service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ApplicationModule_ProvideBuilDota2ServiceFactory implements Factory<BuilDota2Service> {
  private final ApplicationModule module;

  /**
   * Source of the okhttp3.Authenticator; its value is requested only inside get(), never at
   * construction.
   */
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<BasicInterceptor> basicInterceptorProvider;

  private final Provider<UserSessionInterceptor> userSessionInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public ApplicationModule_ProvideBuilDota2ServiceFactory(
      ApplicationModule module,
      Provider<Authenticator> authenticatorProvider,
      Provider<BasicInterceptor> basicInterceptorProvider,
      Provider<UserSessionInterceptor> userSessionInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.authenticatorProvider = authenticatorProvider;
    this.basicInterceptorProvider = basicInterceptorProvider;
    this.userSessionInterceptorProvider = userSessionInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public BuilDota2Service get() {
    // Arguments are evaluated left to right, so the authenticator provider is queried first and
    // the logging provider last; a provider that throws stops the call before the module method
    // runs.
    BuilDota2Service provided = module.provideBuilDota2Service(authenticatorProvider.get(), basicInterceptorProvider.get(), userSessionInterceptorProvider.get(), loggingInterceptorProvider.get());
    // Refuses a null from the module by throwing NullPointerException with this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<BuilDota2Service> create(
      ApplicationModule module,
      Provider<Authenticator> authenticatorProvider,
      Provider<BasicInterceptor> basicInterceptorProvider,
      Provider<UserSessionInterceptor> userSessionInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    // Does the same as the constructor but returns the result typed as Factory<BuilDota2Service>.
    return new ApplicationModule_ProvideBuilDota2ServiceFactory(module, authenticatorProvider, basicInterceptorProvider, userSessionInterceptorProvider, loggingInterceptorProvider);
  }
}
