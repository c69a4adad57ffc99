/*
 * Translates older hero alias strings into their current ones using a fixed table filled once when
 * the class loads. Callers can test whether an alias is an old one, or get its replacement, with
 * unknown aliases passed through unchanged.
 */
package com.ralrilor.android.utils;

import java.util.HashMap;
import java.util.Map;

public abstract class HeroAliasMapper {

    /**
     * Keys are old aliases and values are their new ones; the table is never changed after the
     * static block.
     */
    private static final Map<String, String> ALIAS_MAPPINGS = new HashMap<>();

    static {
        ALIAS_MAPPINGS.put("centaur", "centaur_warrunner");
        ALIAS_MAPPINGS.put("rattletrap", "clockwerk");
        ALIAS_MAPPINGS.put("doom_bringer", "doom");
        ALIAS_MAPPINGS.put("wisp", "io");
        ALIAS_MAPPINGS.put("life_stealer", "lifestealer");
        ALIAS_MAPPINGS.put("magnataur", "magnus");
        ALIAS_MAPPINGS.put("necrolyte", "necrophos");
        ALIAS_MAPPINGS.put("furion", "natures_prophet");
        ALIAS_MAPPINGS.put("nevermore", "shadow_fiend");
        ALIAS_MAPPINGS.put("obsidian_destroyer", "outworld_devourer");
        ALIAS_MAPPINGS.put("shredder", "timbersaw");
        ALIAS_MAPPINGS.put("skeleton_king", "wraith_king");
        ALIAS_MAPPINGS.put("treant", "treant_protector");
        ALIAS_MAPPINGS.put("vengefulspirit", "vengeful_spirit");
        ALIAS_MAPPINGS.put("windrunner", "windranger");
        ALIAS_MAPPINGS.put("zuus", "zeus");
        ALIAS_MAPPINGS.put("queenofpain", "queen_of_pain");
        ALIAS_MAPPINGS.put("abyssal_underlord", "underlord");
    }

    public static boolean isOldAlias(String alias) {
        return ALIAS_MAPPINGS.containsKey(alias);
    }

    public static String getNewAlias(String oldAlias) {
        String newAlias = ALIAS_MAPPINGS.get(oldAlias);
        // Aliases without an entry come back as given: "zuus" gives "zeus", while "sven" stays
        // "sven".
        return newAlias == null ? oldAlias : newAlias;
    }

}
