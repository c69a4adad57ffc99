/*
 * Persistable record, keyed by hero alias and locale, holding three sorted sets of HeroTextTuple
 * (friends, enemies, victims). Each set is stored whole as one serialized column. isCustom
 * defaults to false through the two-argument constructor and can be changed with setCustom. The
 * getters hand out the live sets, so callers change the stored relations by changing those sets in
 * place.
 */
package com.ralrilor.android.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.TreeSet;

@DatabaseTable(tableName = "hero_cp")
public class HeroCp implements Comparable, Serializable {

    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    @DatabaseField(columnName = "alias")
    private String alias;

    @DatabaseField(columnName = "locale")
    private String locale;

    @DatabaseField(columnName = "is_custom")
    private boolean isCustom;

    @DatabaseField(columnName = "friends", dataType = DataType.SERIALIZABLE)
    private TreeSet<HeroTextTuple> friends = new TreeSet<>();

    @DatabaseField(columnName = "enemies", dataType = DataType.SERIALIZABLE)
    private TreeSet<HeroTextTuple> enemies = new TreeSet<>();

    @DatabaseField(columnName = "victims", dataType = DataType.SERIALIZABLE)
    private TreeSet<HeroTextTuple> victims = new TreeSet<>();

    public HeroCp() {
    }

    public HeroCp(String alias, String locale) {
        this.alias = alias;
        this.locale = locale;
        isCustom = false;
    }

    public String getAlias() {
        return alias;
    }

    public String getLocale() {
        return locale;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public TreeSet<HeroTextTuple> getFriends() {
        return friends;
    }

    public TreeSet<HeroTextTuple> getEnemies() {
        return enemies;
    }

    public TreeSet<HeroTextTuple> getVictims() {
        return victims;
    }

    @Override
    public int compareTo(Object o) {
        // Orders by alias alone. Any object that is not a HeroCp compares as smaller, whatever its
        // content.
        return o instanceof HeroCp ? alias.compareTo(((HeroCp) o).alias) : -1;
    }

    @Override
    public int hashCode() {
        // Uses alias only, which stays consistent with equals because equal objects always share
        // an alias.
        return alias.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HeroCp heroCp = (HeroCp) o;

        // Compares every field, including id and all three sets, so two records with the same
        // alias from different rows are not equal.
        if (id != heroCp.id) return false;
        if (!alias.equals(heroCp.alias)) return false;
        if (isCustom != heroCp.isCustom) return false;
        if (!locale.equals(heroCp.locale)) return false;
        if (!friends.equals(heroCp.friends)) return false;
        if (!enemies.equals(heroCp.enemies)) return false;
        if (!victims.equals(heroCp.victims)) return false;

        return true;
    }

    @Override
    public String toString() {
        return "HeroCp{" +
                "id=" + id +
                ", alias='" + alias + '\'' +
                ", locale='" + locale + '\'' +
                ", isCustom=" + isCustom +
                ", friends=" + friends +
                ", enemies=" + enemies +
                ", victims=" + victims +
                '}';
    }
}
