/*
 * Stores a named set of item aliases, one slot per item, together with the hero level it applies
 * to. Unused slots hold the literal "empty", which the constructor fills in and isEmpty checks
 * for. The copy constructor copies the slot array into its own array, so changing a slot in the
 * copy leaves the original untouched.
 */
package com.ralrilor.android.model;

import java.io.Serializable;
import java.util.Arrays;

public class ItemBuild implements Serializable {

    public final int maxHeroLevel;
    public final String[] itemAliases = new String[HeroBuild.MAX_ITEMS];

    public String name;

    public ItemBuild(String name, int maxHeroLevel) {
        this.name = name;
        this.maxHeroLevel = maxHeroLevel;
        emptyItemAliases();
    }

    public ItemBuild(ItemBuild old) {
        this.name = old.name;
        this.maxHeroLevel = old.maxHeroLevel;
        System.arraycopy(old.itemAliases, 0, itemAliases, 0, old.itemAliases.length);
    }

    public boolean isEmpty() {
        for (String itemAlias : itemAliases) {
            if (!"empty".equals(itemAlias)) {
                return false;
            }
        }
        return true;
    }

    private void emptyItemAliases() {
        for (int i = 0; i < itemAliases.length; i++) {
            itemAliases[i] = "empty";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ItemBuild itemBuild = (ItemBuild) o;
        // Slots are compared in order, and maxHeroLevel is ignored. Builds with the same name and
        // items but different levels are therefore equal.
        if (!Arrays.equals(itemAliases, itemBuild.itemAliases)) return false;
        return name.equals(itemBuild.name);

    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + Arrays.hashCode(itemAliases);
        return result;
    }
}
