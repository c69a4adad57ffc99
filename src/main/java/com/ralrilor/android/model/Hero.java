/*
 * Serializable model of a hero: base stats and per-level attribute bonuses, nullable text, an
 * optional talent tree, the main attribute, a list of abilities and a list of roles. Heroes sort
 * by name through compareTo. Role pairs each hero role with name, icon, note and description
 * resources.
 */
package com.ralrilor.android.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.dotahero.builder.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Model of Dota 2 Hero
 */
public class Hero implements Serializable, Comparable<Hero> {

    /**
     * Stat fields are plain public primitives with no range checks, so they default to 0 until
     * assigned.
     */
    public int agilityBase;
    public double agilityLevelBonus;

    @Nullable
    public String alias;

    public double armorBase;
    public int attackRange;
    public double baseAttackTime;
    public double baseHealthRegen;

    @Nullable
    public String bio;

    public int damageMinBase;
    public int damageMaxBase;
    public int intelligenceBase;
    public double intelligenceLevelBonus;

    @Nullable
    public String name;

    @Nullable
    public String tips;

    @Nullable
    public TalentTree talentTree;

    public Attribute mainAttribute;

    public int manaBase;

    public int speedBase;

    public int strengthBase;
    public double strengthLevelBonus;

    /**
     * Starts as an empty mutable list and can be replaced, since the field is not final.
     */
    public List<Ability> abilities = new ArrayList<>();

    /**
     * Each role holds four resource ids: a name, an icon, a short note and a longer description.
     */
    public enum Role {

        CARRY(R.string.carry, R.drawable.ic_carry, R.string.carry_note, R.string.carry_description),
        INITIATOR(R.string.initiator, R.drawable.ic_initiator, R.string.initiator_note, R.string.initiator_description),
        SUPPORT(R.string.support, R.drawable.ic_support, R.string.support_note, R.string.support_description),
        PUSHER(R.string.pusher, R.drawable.ic_pusher, R.string.pusher_note, R.string.pusher_description),
        DISABLER(R.string.disabler, R.drawable.ic_disabler, R.string.disabler_note, R.string.disabler_description),
        LANE_SUPPORT(R.string.lane_support, R.drawable.ic_lane_support, R.string.lane_support_note, R.string.lane_support_description),
        JUNGLER(R.string.jungler, R.drawable.ic_jungler, R.string.jungler_note, R.string.jungler_description),
        DURABLE(R.string.durable, R.drawable.ic_durable, R.string.durable_note, R.string.durable_description),
        NUKER(R.string.nuker, R.drawable.ic_nuker, R.string.nuker_note, R.string.nuker_description),
        ESCAPE(R.string.escape, R.drawable.ic_escape, R.string.escape_note, R.string.escape_description);

        @StringRes
        public final int nameResId;

        @DrawableRes
        public final int iconResId;

        @StringRes
        public final int noteResId;

        @StringRes
        public final int descrResId;

        Role(@StringRes int nameResId,
             @DrawableRes int iconResId,
             @StringRes int noteResId,
             @StringRes int descrResId) {

            this.nameResId = nameResId;
            this.iconResId = iconResId;
            this.noteResId = noteResId;
            this.descrResId = descrResId;
        }
    }

    /**
     * The reference is final but the list stays mutable, so roles are added to this instance
     * rather than assigned.
     */
    public final List<Role> roles = new ArrayList<>();

    /**
     * Both names must be non-null or compareTo throws NullPointerException. The order is String's
     * case-sensitive natural order, so "Zeus" sorts before "axe". Because equals is not
     * overridden, two heroes with the same name compare as 0 without being equal, and a sorted set
     * keeps only one of them.
     */
    @Override
    public int compareTo(@NonNull Hero hero) {
        return name.compareTo(hero.name);
    }
}
