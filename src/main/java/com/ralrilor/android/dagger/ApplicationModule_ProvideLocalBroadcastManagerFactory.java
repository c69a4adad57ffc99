/*
 * Supplies the support library's LocalBroadcastManager by calling
 * ApplicationModule.provideLocalBroadcastManager on each get(). This factory passes no arguments,
 * so any Context the manager needs must come from the module itself.
 */
package com.ralrilor.android.dagger;

import android.support.v4.content.LocalBroadcastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideLocalBroadcastManagerFactory implements Factory<LocalBroadcastManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideLocalBroadcastManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public LocalBroadcastManager get() {
    LocalBroadcastManager provided = module.provideLocalBroadcastManager();
    // A null manager is turned into NullPointerException with this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<LocalBroadcastManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvideLocalBroadcastManagerFactory(module);
  }
}
