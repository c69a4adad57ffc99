/*
 * Supplies Analytics by calling the module's provider method on every get and throwing
 * NullPointerException through Preconditions.checkNotNull if it returns null. create builds the
 * factory from a module.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.utils.analytics.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideAnalyticsFactory implements Factory<Analytics> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAnalyticsFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Analytics get() {
    return Preconditions.checkNotNull(
        module.provideAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Analytics> create(ApplicationModule module) {
    return new ApplicationModule_ProvideAnalyticsFactory(module);
  }
}
