/*
 * Supplies AuthInterceptor by calling the module's provider method on each get.
 * Preconditions.checkNotNull throws NullPointerException with the message shown if that method
 * returns null.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.auth.AuthInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideAuthInterceptorFactory
    implements Factory<AuthInterceptor> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAuthInterceptorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AuthInterceptor get() {
    return Preconditions.checkNotNull(
        module.provideAuthInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthInterceptor> create(ApplicationModule module) {
    return new ApplicationModule_ProvideAuthInterceptorFactory(module);
  }
}
