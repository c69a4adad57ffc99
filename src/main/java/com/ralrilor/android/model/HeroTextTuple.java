/*
 * Holds one serializable alias-and-text pair with a custom flag, and sorts by alias. The
 * two-argument constructor delegates to the full one with isCustom set to false.
 */
package com.ralrilor.android.model;

import java.io.Serializable;

public class HeroTextTuple implements Comparable, Serializable {

    private String alias;
    private String text;
    private boolean isCustom;

    public HeroTextTuple(String alias, String text) {
        this(alias, text, false);
    }

    public HeroTextTuple(String alias, String text, boolean isCustom) {
        this.alias = alias;
        this.text = text;
        this.isCustom = isCustom;
    }

    public String getAlias() {
        return alias;
    }

    public String getText() {
        return text;
    }

    public boolean isCustom() {
        return isCustom;
    }

    @Override
    public int compareTo(Object another) {
        // Compares only against other tuples, using plain String order on alias. Anything else
        // sorts as less (-1). The text and the custom flag play no part in ordering.
        if (another instanceof HeroTextTuple) {
            HeroTextTuple tuple = (HeroTextTuple) another;
            return alias.compareTo(tuple.alias);
        }
        return -1;
    }

    @Override
    public String toString() {
        return "\tHeroTextTuple{" +
                "alias='" + alias + '\'' +
                ", text='" + text + '\'' +
                ", isCustom='" + isCustom + '\'' +
                '}' + "\n";
    }
}
