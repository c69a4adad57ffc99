/*
 * Supplies AdMobInterstitial. Each get first asks analyticsProvider for an Analytics, passes it to
 * the module's provider method, and rejects a null result through Preconditions.checkNotNull.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.utils.AdMobInterstitial;
import com.ralrilor.android.utils.analytics.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAdMobInterstitialFactory
    implements Factory<AdMobInterstitial> {
  private final ApplicationModule module;
  private final Provider<Analytics> analyticsProvider;

  public ApplicationModule_ProvideAdMobInterstitialFactory(
      ApplicationModule module, Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AdMobInterstitial get() {
    // Analytics is fetched on every call, so whether two interstitials share one instance depends
    // on that provider, not on this factory.
    return Preconditions.checkNotNull(
        module.provideAdMobInterstitial(analyticsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AdMobInterstitial> create(
      ApplicationModule module, Provider<Analytics> analyticsProvider) {
    return new ApplicationModule_ProvideAdMobInterstitialFactory(module, analyticsProvider);
  }
}
