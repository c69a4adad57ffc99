/*
 * Serializable model of one hero ability: mostly nullable text fields, an active flag, and two
 * lists of structured bonuses. Ability identity rests on alias alone, so two abilities with the
 * same alias are equal whatever their other fields hold, and two with null aliases are equal as
 * well. The nested Bonus and InvokerBonus classes are value types whose equals and hashCode cover
 * every field, with arrays compared by content.
 */
package com.ralrilor.android.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Model of the hero ability
 */
public class Ability implements Serializable {

    @Nullable
    public String alias;

    @Nullable
    public String name;
    @Nullable
    public String description;
    /**
     * Neither list is initialised here, so both stay null until assigned.
     */
    public List<Bonus> bonuses;
    public List<InvokerBonus> invokerBonuses;
    @Nullable
    public String aghanim;
    @Nullable
    public String damage;
    @Nullable
    public String manaCost;
    @Nullable
    public String cooldown;
    public boolean active;

    @Nullable
    public String affects;

    @Nullable
    public String notes;
    @Nullable
    public String lore;
    @Nullable
    public String effectsDescription;

    /**
     * A bonus tied to one of the elements plus a free-text target and one string value per entry.
     */
    public static class InvokerBonus implements Serializable {

        public enum Element {
            NONE,
            QUAS,
            WEX,
            EXORT
        }

        @NonNull
        public final Element element;

        @NonNull
        public final String target;

        @NonNull
        public final String[] values;

        /**
         * The values array reference is stored without copying, so later changes by the caller
         * also change equals and hashCode results.
         */
        public InvokerBonus(@NonNull Element element,
                            @NonNull String target,
                            @NonNull String[] values) {
            this.element = element;
            this.target = target;
            this.values = values;
        }

        @NonNull
        @Override
        public String toString() {
            return "InvokerBonus{" +
                    "element=" + element +
                    ", target='" + target + "'" +
                    ", values=" + Arrays.toString(values) +
                    "}";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            InvokerBonus that = (InvokerBonus) o;

            // Arrays.equals compares element by element, so two separately built arrays with the
            // same strings are equal.
            return element == that.element
                    && target.equals(that.target)
                    && Arrays.equals(values, that.values);
        }

        @Override
        public int hashCode() {
            // Combines the same three fields that equals checks, with multiplier 31, which keeps
            // equal objects' hash codes equal.
            int result = element.hashCode();
            result = 31 * result + target.hashCode();
            result = 31 * result + Arrays.hashCode(values);
            return result;
        }
    }

    /**
     * A numeric bonus for a fixed target, holding one value per entry in the values array.
     */
    public static class Bonus implements Serializable {

        public enum Target {
            AGILITY,
            ALL_ATTRIBUTES,
            ARMOR,
            ATTACK_RANGE,
            ATTACK_SPEED,
            AURA_COMMAND_BONUS_DAMAGE,
            AURA_INCREASE_RANGE_DAMAGE,
            AURA_LUNAR_BONUS_DAMAGE,
            AURA_MANA_REGEN,
            AURA_MOVE_SPEED,
            AURA_RESISTANCE,
            BASE_DAMAGE,
            DAMAGE,
            DAMAGE_PERCENT,
            HEALTH,
            HEALTH_REGEN,
            INTELLIGENCE,
            MANA,
            MANA_REGEN,
            MOVE_SPEED,
            MOVE_SPEED_PERCENT,
            RESISTANCE,
            SPELL_AMPLIFICATION,
            STRENGTH
        }

        @NonNull
        public final Target target;

        @NonNull
        public final double[] values;

        public Bonus(@NonNull Target target, @NonNull double[] values) {
            this.target = target;
            this.values = values;
        }

        @NonNull
        @Override
        public String toString() {
            return "Bonus{" +
                    "target=" + target +
                    ", values=" + Arrays.toString(values) +
                    "}";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Bonus bonus = (Bonus) o;

            // Arrays.equals on double arrays compares bit patterns, so NaN matches NaN while 0.0
            // and -0.0 differ.
            return target == bonus.target
                    && Arrays.equals(values, bonus.values);
        }

        @Override
        public int hashCode() {
            int result = target.hashCode();
            result = 31 * result + Arrays.hashCode(values);
            return result;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Ability ability = (Ability) o;

        // Null-safe alias comparison: equal if both aliases are null or both are non-null and
        // equal.
        if (alias != null ? !alias.equals(ability.alias) : ability.alias != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return alias != null ? alias.hashCode() : 0;
    }
}
