/*
 * Describes one shop item, identified only by its final alias, with public mutable fields for
 * cost, category, recipe and descriptive text. Type ties each category to a text resource and an
 * icon resource. Each Effect pairs a Target with a numeric factor. Target is a marker interface
 * implemented by both AuraTarget and AttributeTarget, so one effect list can mix aura and
 * attribute bonuses. Equality and hashing look only at alias, so two instances with the same alias
 * but different stats count as one item in sets and maps.
 */
package com.ralrilor.android.model;

import com.dotahero.builder.R;

import java.io.Serializable;
import java.util.List;

public class Item implements Serializable {

    public final String alias;

    public String name;
    public int cost;
    public Type type;
    public List<Effect> effects;
    public Group group;
    public boolean derivative;

    public List<String> components;
    public String description;
    public String effectsDescription;
    public String notes;
    public String lore;
    public int cooldown;
    public int manaCost;

    public List<String> derivatives;
    public List<String> part;
    public int recipeCost;


    public Item(String alias) {
        this.alias = alias;
    }

    public enum Group {
        BASIC,
        UPGRADE,
        SECRET
    }

    public enum Type {
        CONSUMABLE(R.string.category_consumable, R.drawable.itemcat_consumables),
        ATTRIBUTE(R.string.category_attribute, R.drawable.itemcat_attributes),
        ARMAMENT(R.string.category_armament, R.drawable.itemcat_armaments),
        ARCANE(R.string.category_arcane, R.drawable.itemcat_arcane),
        COMMON(R.string.category_common, R.drawable.itemcat_common),
        SUPPORT(R.string.category_support, R.drawable.itemcat_support),
        CASTER(R.string.category_caster, R.drawable.itemcat_caster),
        WEAPON(R.string.category_weapon, R.drawable.itemcat_weapons),
        ARMOR(R.string.category_armor, R.drawable.itemcat_armor),
        ARTIFACT(R.string.category_artifact, R.drawable.itemcat_artifacts),
        SECRET_SHOP(R.string.category_secret, R.drawable.itemcat_secret),
        ROSHAN(R.string.category_roshan, R.drawable.itemcat_roshan);

        public final int iconResId;
        public final int textResId;

        /**
         * Arguments come text first and icon second, the reverse of the field declaration order,
         * so new constants must follow this order.
         */
        Type(int textResId, int iconResId) {
            this.textResId = textResId;
            this.iconResId = iconResId;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Item item = (Item) o;
        // Null-safe alias comparison: two items whose aliases are both null are equal. hashCode
        // below returns 0 for a null alias to stay consistent with this.
        return !(alias != null ? !alias.equals(item.alias) : item.alias != null);
    }

    @Override
    public int hashCode() {
        return (alias != null ? alias.hashCode() : 0);
    }

    public enum AuraTarget implements Target {
        BONUS_REGEN,
        BONUS_HP_REGEN,
        AURA_MANA_REGEN,
        AURA_BONUS_DAMAGE,
        AURA_ATTACK_SPEED,
        AURA_MOVE_SPEED,
        AURA_BONUS_ARMOR_ASSAULT,
        AURA_BONUS_ARMOR_BASILIUS,
        AURA_BONUS_ARMOR_GUARDIAN,
        AURA_MAGIC_RESIST
    }

    public enum AttributeTarget implements Target {
        AGILITY,
        INTELLIGENCE,
        STRENGTH,
        DAMAGE,
        ARMOR,
        HEALTH,
        HEALTH_REGEN,
        MANA,
        MANA_REGEN,
        ATTACK_SPEED,
        ATTACK_SPEED_PT,
        MOVEMENT_SPEED,
        SPELL_RESIST,
        SELECTED_ATTRIBUTE,
        ALL_ATTRIBUTES,
        SPELL_AMPLIFICATION,
        ATTACK_RANGE,
        MOVEMENT_SPEED_CYCLONE,
        MOVEMENT_SPEED_WIND_LACE,
    }

    /**
     * Declares no methods; it only lets Effect hold a constant from either enum.
     */
    public interface Target {
    }

    public static class Effect implements Serializable {

        public final Target target;
        public final double factor;

        public Effect(Target target, double factor) {
            this.target = target;
            this.factor = factor;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Effect effect = (Effect) o;
            // Factors are compared with exact double equality, so a factor computed as 0.1 + 0.2
            // and a literal 0.3 make different effects.
            if (factor != effect.factor) return false;
            return target.equals(effect.target);
        }

        @Override
        public int hashCode() {
            int result = (target != null ? target.hashCode() : 0);
            // The factor is added as a double and the sum is truncated to int. Factors on the same
            // target that differ only in their fractional part, such as 1.2 and 1.7, therefore
            // give the same hash.
            return (int) (31 * result + factor);
        }

        @Override
        public String toString() {
            return "Effect{" +
                    "target=" + target +
                    ", factor=" + factor +
                    '}';
        }
    }
}
