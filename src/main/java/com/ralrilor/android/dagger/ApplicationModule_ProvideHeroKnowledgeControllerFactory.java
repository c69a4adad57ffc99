/*
 * Supplies a HeroKnowledgeController by calling ApplicationModule.provideHeroKnowledgeController,
 * which needs no inputs. Each get() invokes it again, so any reuse of one controller has to happen
 * outside this class.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.controllers.HeroKnowledgeController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideHeroKnowledgeControllerFactory implements Factory<HeroKnowledgeController> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideHeroKnowledgeControllerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public HeroKnowledgeController get() {
    HeroKnowledgeController provided = module.provideHeroKnowledgeController();
    // Null from the module is rejected with a NullPointerException carrying this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<HeroKnowledgeController> create(ApplicationModule module) {
    return new ApplicationModule_ProvideHeroKnowledgeControllerFactory(module);
  }
}
