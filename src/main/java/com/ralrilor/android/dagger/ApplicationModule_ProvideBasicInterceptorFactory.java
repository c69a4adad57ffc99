/*
 * Supplies BasicInterceptor. Each get calls the module's provider method, which builds a new
 * interceptor around the module's Context, and Preconditions.checkNotNull throws
 * NullPointerException if the result is null.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.auth.BasicInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideBasicInterceptorFactory
    implements Factory<BasicInterceptor> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideBasicInterceptorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public BasicInterceptor get() {
    return Preconditions.checkNotNull(
        module.provideBasicInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BasicInterceptor> create(ApplicationModule module) {
    return new ApplicationModule_ProvideBasicInterceptorFactory(module);
  }
}
