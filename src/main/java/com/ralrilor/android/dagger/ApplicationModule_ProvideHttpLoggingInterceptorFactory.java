/*
 * Supplies an OkHttp HttpLoggingInterceptor, the type both BuilDota2 service factories request
 * through their loggingInterceptorProvider, by calling
 * ApplicationModule.provideHttpLoggingInterceptor on each get().
 */
package com.ralrilor.android.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ApplicationModule_ProvideHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideHttpLoggingInterceptorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    HttpLoggingInterceptor provided = module.provideHttpLoggingInterceptor();
    // A null interceptor is refused with NullPointerException and this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<HttpLoggingInterceptor> create(ApplicationModule module) {
    return new ApplicationModule_ProvideHttpLoggingInterceptorFactory(module);
  }
}
