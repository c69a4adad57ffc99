/*
 * Supplies a HeroJsonParser by combining an AbilityJsonParser and a TalentsJsonParser, each taken
 * from its own provider, in ApplicationModule.provideHeroJsonParser. The providers are held from
 * construction and queried only when get() runs. Every get() fetches both parsers and calls the
 * module method again, caching nothing.
 */
package com.ralrilor.android.dagger;

import com.ralrilor.android.parsers.AbilityJsonParser;
import com.ralrilor.android.parsers.HeroJsonParser;
import com.ralrilor.android.parsers.TalentsJsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideHeroJsonParserFactory implements Factory<HeroJsonParser> {
  private final ApplicationModule module;

  private final Provider<AbilityJsonParser> abilityJsonParserProvider;

  /**
   * Source of the talents parser; any Provider<TalentsJsonParser> fits here, including a
   * Factory<TalentsJsonParser>.
   */
  private final Provider<TalentsJsonParser> talentsJsonParserProvider;

  public ApplicationModule_ProvideHeroJsonParserFactory(
      ApplicationModule module,
      Provider<AbilityJsonParser> abilityJsonParserProvider,
      Provider<TalentsJsonParser> talentsJsonParserProvider) {
    this.module = module;
    this.abilityJsonParserProvider = abilityJsonParserProvider;
    this.talentsJsonParserProvider = talentsJsonParserProvider;
  }

  @Override
  public HeroJsonParser get() {
    // The ability provider is queried before the talents provider because Java evaluates arguments
    // left to right; if either throws, the module method is not called.
    HeroJsonParser provided = module.provideHeroJsonParser(abilityJsonParserProvider.get(), talentsJsonParserProvider.get());
    // Throws NullPointerException with this message if the module returns null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<HeroJsonParser> create(
      ApplicationModule module,
      Provider<AbilityJsonParser> abilityJsonParserProvider,
      Provider<TalentsJsonParser> talentsJsonParserProvider) {
    return new ApplicationModule_ProvideHeroJsonParserFactory(module, abilityJsonParserProvider, talentsJsonParserProvider);
  }
}
