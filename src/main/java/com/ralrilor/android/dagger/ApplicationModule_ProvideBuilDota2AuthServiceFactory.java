/*
 * Supplies a BuilDota2AuthService by asking ApplicationModule to build it from a BasicInterceptor,
 * an AuthInterceptor and an HttpLoggingInterceptor. The three providers are stored at construction
 * and queried only when get() runs. Each get() therefore pulls current dependency values and calls
 * the module method again, with no caching in this class.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.auth.AuthInterceptor;
import com.ralrilor.android.auth.BasicInterceptor;
import com.ralrilor.android.sync.BuilDota2AuthService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ApplicationModule_ProvideBuilDota2AuthServiceFactory implements Factory<BuilDota2AuthService> {
  /**
   * Module whose provideBuilDota2AuthService method does the actual building; it is stored as
   * given, without a null check.
   */
  private final ApplicationModule module;

  private final Provider<BasicInterceptor> basicInterceptorProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public ApplicationModule_ProvideBuilDota2AuthServiceFactory(
      ApplicationModule module,
      Provider<BasicInterceptor> basicInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.basicInterceptorProvider = basicInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public BuilDota2AuthService get() {
    // Java evaluates arguments left to right, so the basic, auth and logging providers are asked
    // in that order before the module method runs; if one throws, the later ones are never asked.
    BuilDota2AuthService provided = module.provideBuilDota2AuthService(basicInterceptorProvider.get(), authInterceptorProvider.get(), loggingInterceptorProvider.get());
    // A null result becomes a NullPointerException carrying this message rather than being handed
    // to the caller.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<BuilDota2AuthService> create(
      ApplicationModule module,
      Provider<BasicInterceptor> basicInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new ApplicationModule_ProvideBuilDota2AuthServiceFactory(module, basicInterceptorProvider, authInterceptorProvider, loggingInterceptorProvider);
  }
}
