/*
 * Keeps a short list of recently visited hero aliases as a JSON array in the default
 * SharedPreferences. Reading parses the stored array, or a default of three aliases when nothing
 * is stored. An update reads that list, changes it in memory and writes it back as JSON.
 */
package com.ralrilor.android.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class LastActions {

    public static List<String> getLastVisitedHeroAliases(Context context) {
        String jsonArray = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("last_visited_hero_aliases", "[\"sven\", \"phantom_assassin\", \"grimstroke\"]");
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<String>>() {}.getType();
        return gson.fromJson(jsonArray, listType);
    }

    public static void updateLastVisitedHeroAliases(Context context, String heroAlias) {
        List<String> lastVisitedHeroAliases = getLastVisitedHeroAliases(context);
        // Only new aliases change the list: the oldest at index 0 is dropped and the new one
        // appended, keeping the length fixed. [sven, phantom_assassin, grimstroke] plus "axe"
        // gives [phantom_assassin, grimstroke, axe]; an alias already present leaves the order
        // unchanged.
        if (!lastVisitedHeroAliases.contains(heroAlias)) {
            lastVisitedHeroAliases.remove(0);
            lastVisitedHeroAliases.add(heroAlias);

            Gson gson = new Gson();
            // apply() commits the edit in memory at once and writes it to disk asynchronously.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("last_visited_hero_aliases",
                    gson.toJson(lastVisitedHeroAliases)).apply();
        }
    }

}
