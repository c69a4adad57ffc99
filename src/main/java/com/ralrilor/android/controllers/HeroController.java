/*
 * Answers hero lookups from a list parsed from JSON on first use and kept in memory. Lookups run
 * through methods synchronized on the controller, so the one-time parse happens only once even
 * across threads.
 */
package com.ralrilor.android.controllers;

import com.ralrilor.android.model.Attribute;
import com.ralrilor.android.model.Hero;
import com.ralrilor.android.parsers.HeroJsonParser;

import java.util.ArrayList;
import java.util.List;

public class HeroController {

    private final HeroJsonParser mJsonParser;
    private List<Hero> mHeroCache;

    public HeroController(HeroJsonParser jsonParser) {
        mJsonParser = jsonParser;
    }

    private synchronized List<Hero> getAllHeroes() {
        if (mHeroCache == null)
            mHeroCache = mJsonParser.parse();

        return mHeroCache;
    }

    public synchronized List<Hero> getHeroesWith(Attribute attribute) {
        final List<Hero> heroesByAttribute = new ArrayList<>();
        for (Hero hero : getAllHeroes()) {
            // Compares with ==, so a hero matches only when its mainAttribute is the same
            // Attribute instance.
            if (hero.mainAttribute == attribute)
                heroesByAttribute.add(hero);
        }

        return heroesByAttribute;
    }

    /**
     * Throws IllegalArgumentException for an unknown alias; getHeroNameByAlias passes that
     * exception on to its caller.
     */
    public synchronized Hero getHeroByAlias(String heroAlias) {
        for (Hero hero : getAllHeroes()) {
            if (hero.alias.equals(heroAlias))
                return hero;
        }
        throw new IllegalArgumentException("Unknown hero alias: " + heroAlias);
    }

    public String getHeroNameByAlias(String heroAlias) {
        return getHeroByAlias(heroAlias).name;
    }

}
