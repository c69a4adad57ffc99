/*
 * Computes a hero build's derived combat statistics: attributes, damage, attack timing, armor,
 * resistances, effective health, speed, regeneration and item costs. calculate looks up the hero
 * by the build's alias, wraps it in a Mechanics object and fills each field from a private
 * calculator. Every calculator recomputes its value from the build and mechanics.hero alone rather
 * than reading fields filled earlier, so the assignment order in calculate does not change
 * results, and totals such as attributes are re-derived many times. Item effects are combined
 * three ways: summed, highest value only, or a single replacing value; ability bonuses depend on
 * the build's ability levels and talent bonuses on its chosen talents.
 */
package com.ralrilor.android.core;

import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.controllers.ItemController;
import com.ralrilor.android.model.Ability;
import com.ralrilor.android.model.Attribute;
import com.ralrilor.android.model.Hero;
import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.model.Item;
import com.ralrilor.android.model.ItemBuild;
import com.ralrilor.android.model.Mechanics;
import com.ralrilor.android.model.Talent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MechanicsEngine {

    /**
     * Resolves the build's hero alias to a Hero; used once in calculate and again on every
     * getTalentBonus call.
     */
    private final HeroController mHeroController;
    /**
     * Turns lists of item aliases into Item objects; each item-bonus helper and the cost sum query
     * it anew.
     */
    private final ItemController mItemController;

    public MechanicsEngine(HeroController heroController, ItemController itemController) {
        mHeroController = heroController;
        mItemController = itemController;
    }

    /**
     * The returned Mechanics holds rounded display values (attack time and armor to two decimals,
     * regeneration to one), while the private calculators work on unrounded doubles internally.
     */
    public Mechanics calculate(HeroBuild build) {
        Hero hero = mHeroController.getHeroByAlias(build.getHeroAlias());

        Mechanics mechanics = new Mechanics(hero);

        mechanics.attackSpeed = calculateAttackSpeed(mechanics, build);
        mechanics.attackTime = roundToSign(calculateAttackTime(mechanics, build), 2);
        mechanics.spellAmplification = calculateSpellAmp(mechanics, build);

        mechanics.damageMin = calculateDamageMin(mechanics, build);
        mechanics.damageMax = calculateDamageMax(mechanics, build);
        mechanics.damagePerSecond = calculateDamagePerSecond(mechanics, build);

        // The resistance percentage is truncated to an int here, so a result of 33.33 is stored as
        // 33.
        mechanics.physicalRes = (int) calculatePhysicalRes(mechanics, build);
        mechanics.physicalEhp = calculatePhysicalEHP(mechanics, build);

        mechanics.magicRes = calculateMagicRes(mechanics, build);
        mechanics.magicalEhp = calculateMagicalEHP(mechanics, build);

        mechanics.attackRange = calculateAttackRange(mechanics, build);
        mechanics.damage = calculateDamage(mechanics, build);
        mechanics.damageItemBonus = calculateDamageBonus(mechanics, build);
        mechanics.armor = roundToSign(calculateArmor(mechanics, build), 2);
        mechanics.armorItemBonus = calculateArmorBonus(mechanics, build);
        // Recomputed rather than taken from the armor field, so this total keeps the unrounded
        // armor value.
        mechanics.totalArmor = calculateArmor(mechanics, build) + calculateArmorBonus(mechanics, build);
        mechanics.speed = calculateSpeed(mechanics, build);

        mechanics.strength = calculateStrength(mechanics, build);
        mechanics.strengthBonus = getStrengthBonus(mechanics, build);
        mechanics.agility = calculateAgility(mechanics, build);
        mechanics.agilityBonus = getAgilityBonus(mechanics, build);
        mechanics.intelligence = calculateIntelligence(mechanics, build);
        mechanics.intelligenceBonus = getIntelligenceBonus(mechanics, build);

        mechanics.health = calculateHealth(mechanics, build);
        mechanics.healthRegen = roundToSign(calculateHealthRegen(mechanics, build), 1);
        mechanics.mana = calculateMana(mechanics, build);
        mechanics.manaRegen = roundToSign(calculateManaRegen(mechanics, build), 1);

        mechanics.totalCosts = calculateTotalCosts(build);

        return mechanics;
    }

    /**
     * Base attack speed is 170 divided by the hero's base attack time, so a base attack time of
     * 1.7 gives 100; each part is truncated to int separately before adding.
     */
    private int calculateAttackSpeed(Mechanics mechanics, HeroBuild build) {
        return (int) (170.0 / mechanics.hero.baseAttackTime) + (int) getAttackSpeedBonuses(mechanics, build);
    }

    /**
     * Unlike calculateAttackSpeed, this uses a fixed base of 100. Example: base attack time 1.7
     * and bonuses of 50 give 170 / 150 ≈ 1.133 seconds, which calculate rounds to 1.13.
     */
    private double calculateAttackTime(Mechanics mechanics, HeroBuild build) {
        double attackBase = 100;
        double baseAttackTime = mechanics.hero.baseAttackTime;

        double attackSpeed = attackBase + getAttackSpeedBonuses(mechanics, build);
        double attackTimeInterval = attackBase * baseAttackTime;
        // attack speed is capped at 600
        return attackTimeInterval / (600 > attackSpeed ? attackSpeed : 600);
    }

    /**
     * Sums all attack-speed sources; agility counts once per point, scaled by 1.25 when agility is
     * the main attribute.
     */
    private double getAttackSpeedBonuses(Mechanics mechanics, HeroBuild build) {
        int agilityBase = getTotalAgility(mechanics, build);

        double attackSpeed = addMainAttributeBonus(agilityBase, mechanics, Attribute.AGILITY);
        attackSpeed += getItemsBonus(build, Item.AttributeTarget.ATTACK_SPEED);
        attackSpeed += getAuraBonus(build, Item.AuraTarget.AURA_ATTACK_SPEED);
        attackSpeed += getAbilityBonus(mechanics, build, Ability.Bonus.Target.ATTACK_SPEED);
        attackSpeed += getUniqueItemBonus(build, Item.AttributeTarget.ATTACK_SPEED_PT);
        attackSpeed += getTalentBonus(build, Ability.Bonus.Target.ATTACK_SPEED);
        return attackSpeed;
    }

    /**
     * Each point of total intelligence adds 0.0714 before the main-attribute scaling; talent and
     * item bonuses are added afterwards and are not scaled.
     */
    private double calculateSpellAmp(Mechanics mechanics, HeroBuild build) {
        double spellAmp = getTotalIntelligence(mechanics, build);
        spellAmp *= 0.0714;
        spellAmp = addMainAttributeBonus(spellAmp, mechanics, Attribute.INTELLIGENCE);
        spellAmp += getTalentBonus(build, Ability.Bonus.Target.SPELL_AMPLIFICATION);
        spellAmp += getUniqueItemBonus(build, Item.AttributeTarget.SPELL_AMPLIFICATION);
        return spellAmp;
    }

    /**
     * The minimum and maximum differ only in the hero's base value; attribute and ability bonuses
     * are added to both.
     */
    private int calculateDamageMin(Mechanics mechanics, HeroBuild build) {
        return mechanics.hero.damageMinBase + getAttributeDamageBonus(mechanics, build) +
                (int) getAbilityBonus(mechanics, build, Ability.Bonus.Target.BASE_DAMAGE);
    }

    private int calculateDamageMax(Mechanics mechanics, HeroBuild build) {
        return mechanics.hero.damageMaxBase + getAttributeDamageBonus(mechanics, build) +
                (int) getAbilityBonus(mechanics, build, Ability.Bonus.Target.BASE_DAMAGE);
    }

    /**
     * The sum is an int and Math.round returns a long, so the division is integer division and
     * truncates. Example: damage 80 and attack time 1.1333 give 8000 / 113 = 70.
     */
    private int calculateDamagePerSecond(Mechanics mechanics, HeroBuild build) {
        return (int)(
                    (calculateDamage(mechanics, build) + calculateDamageBonus(mechanics, build))
                    * 100
                    / Math.round(calculateAttackTime(mechanics, build) * 100)
                );
    }

    /**
     * Converts total armor to a percentage that approaches 100 as armor grows. Example: armor 10
     * gives 5000 / 150 ≈ 33.33.
     */
    private double calculatePhysicalRes(Mechanics mechanics, HeroBuild build) {
        double armor = calculateArmor(mechanics, build) + calculateArmorBonus(mechanics, build);
        return 500 * armor / (5 * armor + 100);
    }

    /**
     * Divides health by the fraction of damage that remains. Example: health 1000 and resistance
     * 33.33 give 100000 / 66.67 ≈ 1500.
     */
    private int calculatePhysicalEHP(Mechanics mechanics, HeroBuild build) {
        double physicalEHP = calculateHealth(mechanics, build) * 100;
        physicalEHP = physicalEHP / (100 - calculatePhysicalRes(mechanics, build));
        return (int) physicalEHP;
    }

    /**
     * Each source reduces only the damage still unresisted, so sources multiply rather than add.
     * Example: base 25 and a 20 percent source give 25 + 75 × 20 / 100 = 40.
     */
    private int calculateMagicRes(Mechanics mechanics, HeroBuild build) {
        double magicResistance = "visage".equals(mechanics.hero.alias) ? 10 : 25;
        magicResistance += (100 - magicResistance) *
                (getAbilityBonus(mechanics, build, Ability.Bonus.Target.RESISTANCE)
                        + getAbilityBonus(mechanics, build, Ability.Bonus.Target.AURA_RESISTANCE)) / 100;
        // Every matching spell-resist effect on every item is applied in turn with the same
        // multiplicative step.
        List<Item> items = mItemController.getItems(build.getItemAliases());
        for (Item item : items) {
            for (Item.Effect effect : item.effects) {
                if (effect.target.equals(Item.AttributeTarget.SPELL_RESIST)) {
                    magicResistance += (100 - magicResistance) * effect.factor / 100;
                }
            }
        }
        magicResistance += (100 - magicResistance) * getTalentBonus(build, Ability.Bonus.Target.RESISTANCE) / 100;
        magicResistance += (100 - magicResistance) * getAuraBonus(build, Item.AuraTarget.AURA_MAGIC_RESIST) / 100;
        // Each point of total strength adds 0.08 percent, scaled by 1.25 for strength heroes,
        // before going through the same multiplicative step.
        double magicalResByStrength = getTotalStrength(mechanics, build);
        magicalResByStrength *= 0.08;
        magicalResByStrength = addMainAttributeBonus(magicalResByStrength, mechanics, Attribute.STRENGTH);
        magicResistance += (100 - magicResistance) * magicalResByStrength / 100;
        return (int) magicResistance;
    }

    /**
     * All-integer arithmetic, so the quotient truncates. Example: health 1000 and resistance 40
     * give 100000 / 60 = 1666.
     */
    private int calculateMagicalEHP(Mechanics mechanics, HeroBuild build) {
        int magicalEHP = calculateHealth(mechanics, build) * 100;
        magicalEHP = magicalEHP / (100 - calculateMagicRes(mechanics, build));
        return magicalEHP;
    }

    /**
     * The final sum of base range and all bonuses is truncated to an int.
     */
    private int calculateAttackRange(Mechanics mechanics, HeroBuild build) {
        double attackRange = mechanics.hero.attackRange + getDragonLanceBonus(mechanics, build);
        attackRange += getAbilityBonus(mechanics, build, Ability.Bonus.Target.ATTACK_RANGE);
        attackRange += getAttackRangeAghanimBonus(mechanics, build);
        attackRange += getTalentBonus(build, Ability.Bonus.Target.ATTACK_RANGE);
        return (int) attackRange;
    }

    /**
     * The item range bonus applies only to heroes with base attack range above 150, or to the
     * "templar_assassin" alias whatever its range.
     */
    private int getDragonLanceBonus(Mechanics mechanics, HeroBuild build) {
        Hero hero = mechanics.hero;
        return hero.attackRange <= 150 && !"templar_assassin".equals(hero.alias) ?
                0 : getUniqueItemBonus(build, Item.AttributeTarget.ATTACK_RANGE);
    }

    /**
     * Only the two aliases listed get a bonus, and only while "ultimate_scepter" is among the
     * build's item aliases.
     */
    private int getAttackRangeAghanimBonus(Mechanics mechanics, HeroBuild build) {
        int bonus = 0;
        if (build.getItemAliases().contains("ultimate_scepter")) {
            switch (mechanics.hero.alias) {
                case "tiny":
                    bonus = 107;
                    break;
                case "enchantress":
                    bonus = 190;
                    break;
            }
        }
        return bonus;
    }

    /**
     * Integer average of minimum and maximum, so min 50 and max 55 give 52.
     */
    private int calculateDamage(Mechanics mechanics, HeroBuild build) {
        int maxDamage = calculateDamageMax(mechanics, build);
        int minDamage = calculateDamageMin(mechanics, build);
        return (maxDamage + minDamage) / 2;
    }

    /**
     * Flat bonuses from items, talents and abilities are summed. The percentage multipliers apply
     * only to the average base damage from calculateDamage, not to these flat bonuses.
     */
    private int calculateDamageBonus(Mechanics mechanics, HeroBuild build) {
        double damage = getItemsBonus(build, Item.AttributeTarget.DAMAGE)
                + getTalentBonus(build, Ability.Bonus.Target.DAMAGE)
                + getShadowFiendDamageAghanimBonus(mechanics, build);
        damage = damage + getAbilityBonus(mechanics, build, Ability.Bonus.Target.DAMAGE)
                + getAbilityBonus(mechanics, build, Ability.Bonus.Target.AURA_LUNAR_BONUS_DAMAGE);

        // All percentage sources are added together before use. Example: an average base damage of
        // 60 with a combined 20 percent adds 12.
        double damageMultipliers = getAuraBonus(build, Item.AuraTarget.AURA_BONUS_DAMAGE)
                + getAbilityBonus(mechanics, build, Ability.Bonus.Target.DAMAGE_PERCENT)
                + getAbilityBonus(mechanics, build, Ability.Bonus.Target.AURA_COMMAND_BONUS_DAMAGE)
                + getAbilityBonus(mechanics, build, Ability.Bonus.Target.AURA_INCREASE_RANGE_DAMAGE);

        damage += calculateDamage(mechanics, build) * damageMultipliers / 100;

        return (int) damage;
    }

    /**
     * Applies only to the "shadow_fiend" alias when the build includes "ultimate_scepter". The
     * bonus grows with the ability level reported for position 1; levels outside 1 to 4 give 0.
     */
    private int getShadowFiendDamageAghanimBonus(Mechanics mechanics, HeroBuild build) {
        int bonus = 0;
        if (mechanics.hero.alias.equals("shadow_fiend") &&
                build.getItemAliases().contains("ultimate_scepter")) {
            int level = build.getItemBuildMaxAbilityLevel(1);
            switch (level){
                case 1: bonus = 8; break;
                case 2: bonus = 12; break;
                case 3: bonus = 16; break;
                case 4: bonus = 20; break;
            }
        }
        return bonus;
    }

    /**
     * Armor from agility gained above the hero's base agility is added to the base armor.
     */
    private double calculateArmor(Mechanics mechanics, HeroBuild build) {
        double armorBase = mechanics.hero.armorBase;
        armorBase += mechanics.hero.agilityBase * 0.0265;

        double addArmorByAgility = 0.16;
        // Counts both level growth and bonus agility, since the total is measured against the
        // unlevelled base. Each extra point adds 0.16 armor, or 0.2 for agility heroes.
        int addAgility = getTotalAgility(mechanics, build) - mechanics.hero.agilityBase;
        addArmorByAgility = addMainAttributeBonus(addArmorByAgility, mechanics, Attribute.AGILITY);
        addArmorByAgility = addAgility * addArmorByAgility;

        return armorBase + addArmorByAgility;
    }

    /**
     * Flat armor from all sources. Each aura target takes only its strongest item, while item and
     * ability armor are summed.
     */
    private double calculateArmorBonus(Mechanics mechanics, HeroBuild build) {
        return getItemsBonus(build, Item.AttributeTarget.ARMOR)
                + getAuraBonus(build, Item.AuraTarget.AURA_BONUS_ARMOR_ASSAULT)
                + getAuraBonus(build, Item.AuraTarget.AURA_BONUS_ARMOR_BASILIUS)
                + getAuraBonus(build, Item.AuraTarget.AURA_BONUS_ARMOR_GUARDIAN)
                + getAbilityBonus(mechanics, build, Ability.Bonus.Target.ARMOR)
                + getTalentBonus(build, Ability.Bonus.Target.ARMOR);
    }

    /**
     * The double-brace lists are anonymous ArrayList subclasses, hence the suppressed warning.
     * Flat bonuses from these types are added first, then the agility multiplier, then percentage
     * bonuses, and the result is capped at 550.
     */
    @SuppressWarnings("serial")
    private int calculateSpeed(Mechanics mechanics, HeroBuild build) {
        int speed = mechanics.hero.speedBase +
                getSpeedBonus(build, new ArrayList<Item.Type>() {{
                    add(Item.Type.ARCANE);
                    add(Item.Type.COMMON);
                    add(Item.Type.SUPPORT);
                }}) + (int) getItemsBonus(build, Item.AttributeTarget.MOVEMENT_SPEED_CYCLONE) +
                getUniqueItemBonus(build, Item.AttributeTarget.MOVEMENT_SPEED_WIND_LACE) +
                (int) getAbilityBonus(mechanics, build, Ability.Bonus.Target.MOVE_SPEED) +
                getAuraBonus(build, Item.AuraTarget.AURA_MOVE_SPEED) +
                (int) getTalentBonus(build, Ability.Bonus.Target.MOVE_SPEED);

        // Each point of total agility multiplies speed by 0.05 percent, scaled by 1.25 for agility
        // heroes. Example: 345 flat speed and 20 agility on a non-agility hero give (int) 348.45 =
        // 348.
        int agility = getTotalAgility(mechanics, build);
        double speedPercentBonus = agility;
        speedPercentBonus *= 0.0005;
        speedPercentBonus = addMainAttributeBonus(speedPercentBonus, mechanics, Attribute.AGILITY);
        speed = (int)(speed * (1 + speedPercentBonus));

        // percent bonuses are both taken from the speed before either is added
        int percentItemBonus = getSpeedBonus(build, new ArrayList<Item.Type>() {{
            add(Item.Type.ARMOR);
            add(Item.Type.ARTIFACT);
        }}) * speed / 100;

        int percentAbilityBonus = (int) (getAbilityBonus(mechanics, build, Ability.Bonus.Target.MOVE_SPEED_PERCENT) +
                getAbilityBonus(mechanics, build, Ability.Bonus.Target.AURA_MOVE_SPEED)) * speed / 100;

        // Continuing the example, a 10 percent item bonus adds 348 × 10 / 100 = 34, giving 382.
        speed += percentItemBonus + percentAbilityBonus;

        return speed <= 550 ? speed : 550;
    }

    /**
     * Returns the single highest movement-speed factor among items whose type is in the given
     * list, truncated to int; speed boosts from several items do not stack. Without a positive
     * match it returns 0.
     */
    private int getSpeedBonus(HeroBuild build, List<Item.Type> itemTypes) {
        int maxAddBonus = 0;
        List<Item> items = mItemController.getItems(build.getItemAliases());
        for (Item item : items) {
            for (Item.Effect effect : item.effects) {
                if (effect.target.equals(Item.AttributeTarget.MOVEMENT_SPEED) &&
                        itemTypes.contains(item.type)) {
                    if (effect.factor > maxAddBonus) {
                        maxAddBonus = (int) effect.factor;
                    }
                }
            }
        }
        return maxAddBonus;
    }

    /**
     * Base value plus per-level growth over the levels above 1, truncated. Example: base 20,
     * growth 2.5 and level 10 give 20 + 22 = 42; item and other bonuses are excluded here.
     */
    private int calculateStrength(Mechanics mechanics, HeroBuild build) {
        return mechanics.hero.strengthBase +
                (int) (mechanics.hero.strengthLevelBonus * (build.getItemBuildMaxHeroLevel() - 1));
    }

    private int calculateAgility(Mechanics mechanics, HeroBuild build) {
        return mechanics.hero.agilityBase +
                (int) (mechanics.hero.agilityLevelBonus * (build.getItemBuildMaxHeroLevel() - 1));
    }

    private int calculateIntelligence(Mechanics mechanics, HeroBuild build) {
        return mechanics.hero.intelligenceBase +
                (int) (mechanics.hero.intelligenceLevelBonus * (build.getItemBuildMaxHeroLevel() - 1));
    }

    /**
     * Example: 30 total strength gives 540, or 675 for a strength hero, and 200 plus item and
     * talent health is then added.
     */
    private int calculateHealth(Mechanics mechanics, HeroBuild build) {
        double health = getTotalStrength(mechanics, build) * 18;
        health = addMainAttributeBonus(health, mechanics, Attribute.STRENGTH);
        health = 200 + health + getItemsBonus(build, Item.AttributeTarget.HEALTH)
                + getTalentBonus(build, Ability.Bonus.Target.HEALTH);
        return (int)health;
    }

    /**
     * Flat regeneration is summed first and then multiplied by the strength factor of 0.55 percent
     * per point.
     */
    private double calculateHealthRegen(Mechanics mechanics, HeroBuild build) {
        double healthRegen = mechanics.hero.baseHealthRegen +
                getItemsBonus(build, Item.AttributeTarget.HEALTH_REGEN) +
                getAuraBonus(build, Item.AuraTarget.BONUS_HP_REGEN) +
                getAbilityBonus(mechanics, build, Ability.Bonus.Target.HEALTH_REGEN) +
                getTalentBonus(build, Ability.Bonus.Target.HEALTH_REGEN);

        double strengthHealthRegenBonus = getTotalStrength(mechanics, build);
        strengthHealthRegenBonus *= 0.0055;
        strengthHealthRegenBonus = addMainAttributeBonus(strengthHealthRegenBonus, mechanics, Attribute.STRENGTH);
        healthRegen *= 1 + strengthHealthRegenBonus;
        // The health-based bonus is added after the strength multiplier, so strength does not
        // scale it.
        healthRegen += getHeartBonus(mechanics, build);
        return healthRegen;
    }

    /**
     * Adds 7 percent of total health when "heart" is among the item aliases; e.g. 1000 health adds
     * 70.
     */
    private double getHeartBonus(Mechanics mechanics, HeroBuild build) {
        return build.getItemAliases().contains("heart") ?
                calculateHealth(mechanics, build) * 7.0 / 100 : 0;
    }

    /**
     * Twelve mana per point of total intelligence, scaled for intelligence heroes, plus a fixed 75
     * and flat bonuses.
     */
    private int calculateMana(Mechanics mechanics, HeroBuild build) {
        double mana = getTotalIntelligence(mechanics, build) * 12;
        mana = addMainAttributeBonus(mana, mechanics, Attribute.INTELLIGENCE);
        mana = 75 + mana + getItemsBonus(build, Item.AttributeTarget.MANA) +
                getAbilityBonus(mechanics, build, Ability.Bonus.Target.MANA) +
                getTalentBonus(build, Ability.Bonus.Target.MANA);
        return (int)mana;
    }

    /**
     * Flat regeneration, starting from 0.9, is multiplied by 1.8 percent per point of total
     * intelligence.
     */
    private double calculateManaRegen(Mechanics mechanics, HeroBuild build) {
        double manaRegen = 0.9;
        manaRegen += getItemsBonus(build, Item.AttributeTarget.MANA_REGEN);
        manaRegen += getManaRegenAbsoluteBonus(build);

        manaRegen += getAbilityBonus(mechanics, build, Ability.Bonus.Target.AURA_MANA_REGEN);
        manaRegen += getTalentBonus(build, Ability.Bonus.Target.MANA_REGEN);

        double manaPercentBonus = getTotalIntelligence(mechanics, build);
        manaPercentBonus *= 0.018;
        manaPercentBonus = addMainAttributeBonus(manaPercentBonus, mechanics, Attribute.INTELLIGENCE);
        manaRegen *= 1 + manaPercentBonus;
        return manaRegen;
    }

    /**
     * The bonuses do not stack: "vladmir" takes precedence, and either ring gives 0.5 only without
     * it.
     */
    private double getManaRegenAbsoluteBonus(HeroBuild build) {
        double bonus = 0;
        if (build.getItemAliases().contains("vladmir")) {
            bonus = 0.65;
        } else if (build.getItemAliases().contains("ring_of_basilius") ||
                build.getItemAliases().contains("ring_of_aquila")) {
            bonus = 0.5;
        }
        return bonus;
    }

    /**
     * One cost per item build. It expects getItemBuilds to return at least MAX_ITEM_BUILDS
     * entries, each one non-null.
     */
    public int[] calculateTotalCosts(HeroBuild build) {
        int[] result = new int[HeroBuild.MAX_ITEM_BUILDS];

        ItemBuild[] itemBuilds = build.getItemBuilds();
        for (int i = 0; i < HeroBuild.MAX_ITEM_BUILDS; i++) {
            result[i] = calculateTotalCost(itemBuilds[i]);
        }

        return result;
    }

    private int calculateTotalCost(ItemBuild itemBuild) {
        int total = 0;
        List<Item> items = mItemController.getItems(Arrays.asList(itemBuild.itemAliases));
        for (Item item : items) {
            total += item.cost;
        }
        return total;
    }

    /**
     * Rounds to the given number of decimal places: 1.1333 with 2 becomes round(113.33) / 100 =
     * 1.13.
     */
    private double roundToSign(double value, double sign) {
        double coefficient = Math.pow(10d, sign);
        return Math.round(value * coefficient) / coefficient;
    }

    /**
     * Adds every matching effect across all items, so duplicates of the same item count each time.
     */
    private double getItemsBonus(HeroBuild build, Item.Target target) {
        double bonus = 0.0;
        List<Item> items = mItemController.getItems(build.getItemAliases());
        for (Item item : items) {
            for (Item.Effect effect : item.effects) {
                if (effect.target.equals(target)) {
                    bonus += effect.factor;
                }
            }
        }
        return bonus;
    }

    /**
     * Keeps only the strongest matching effect, truncated to int. Because it starts at 0, it
     * returns 0 when nothing matches or every factor is zero or negative. Example: effects of 5
     * and 7 give 7.
     */
    private int getAuraBonus(HeroBuild heroBuild, Item.Target target) {
        int maxAddBonus = 0;
        List<Item> items = mItemController.getItems(heroBuild.getItemAliases());
        for (Item item : items) {
            for (Item.Effect effect : item.effects) {
                if (effect.target.equals(target)) {
                    if (effect.factor > maxAddBonus) {
                        maxAddBonus = (int)effect.factor;
                    }
                }
            }
        }
        return maxAddBonus;
    }

    /**
     * Values are not summed: each item's first matching effect replaces the running value, so with
     * several matching items the last one in list order wins.
     */
    private int getUniqueItemBonus(HeroBuild heroBuild, Item.Target target) {
        int bonus = 0;
        List<Item> items = mItemController.getItems(heroBuild.getItemAliases());
        for (Item item : items) {
            for (Item.Effect effect : item.effects) {
                if (effect.target.equals(target)) {
                    bonus = (int) effect.factor;
                    break;
                }
            }
        }
        return bonus;
    }

    /**
     * Requires mechanics.hero.abilities to hold at least MAX_ABILITIES entries. Abilities at level
     * 0 are skipped.
     */
    private double getAbilityBonus(Mechanics mechanics, HeroBuild build, Ability.Bonus.Target target) {
        double bonus = 0;

        for (int position = 0; position < HeroBuild.MAX_ABILITIES; position++) {
            Ability ability = mechanics.hero.abilities.get(position);
            int level = build.getItemBuildMaxAbilityLevel(position);
            if (level > 0) {
                for (Ability.Bonus abilityBonus : ability.bonuses) {
                    if (abilityBonus.target.equals(target)) {
                        // Level 1 reads values[0], so each matching bonus must have at least as
                        // many values as the ability's level.
                        bonus += abilityBonus.values[level - 1];
                    }
                }
            }
        }

        return bonus;
    }

    /**
     * Reads the first value of each chosen talent whose target matches; an assignment replaces any
     * earlier match.
     */
    private double getTalentBonus(HeroBuild build, Ability.Bonus.Target target) {
        double bonus = 0;

        Hero hero = mHeroController.getHeroByAlias(build.getHeroAlias());
        for (Talent.TalentBonus talentBonus : build.getTalentBonuses(hero.talentTree)) {
            if (talentBonus.target.equals(target)) {
                bonus = talentBonus.values[0];
            }
        }

        return bonus;
    }

    /**
     * Total main attribute is added to both damage bounds; an attribute outside the three cases
     * adds nothing.
     */
    private int getAttributeDamageBonus(Mechanics mechanics, HeroBuild build) {
        int bonus = 0;
        switch (mechanics.hero.mainAttribute) {
            case STRENGTH:
                bonus += getTotalStrength(mechanics, build);
                break;
            case AGILITY:
                bonus += getTotalAgility(mechanics, build);
                break;
            case INTELLIGENCE:
                bonus += getTotalIntelligence(mechanics, build);
                break;
        }
        return bonus;
    }

    /**
     * The total strength, agility and intelligence are the level-based value plus all flat
     * bonuses.
     */
    private int getTotalStrength(Mechanics mechanics, HeroBuild build) {
        return calculateStrength(mechanics, build) + getStrengthBonus(mechanics, build);
    }

    private int getTotalAgility(Mechanics mechanics, HeroBuild build) {
        return calculateAgility(mechanics, build) + getAgilityBonus(mechanics, build);
    }

    private int getTotalIntelligence(Mechanics mechanics, HeroBuild build) {
        return calculateIntelligence(mechanics, build) + getIntelligenceBonus(mechanics, build);
    }

    /**
     * Truncated to an int only after all item, ability and talent sources are summed.
     */
    private int getStrengthBonus(Mechanics mechanics, HeroBuild build) {
        return (int) (getItemsBonus(build, Item.AttributeTarget.STRENGTH) +
                getItemsBonus(build, Item.AttributeTarget.SELECTED_ATTRIBUTE) +
                getItemsBonus(build, Item.AttributeTarget.ALL_ATTRIBUTES) +
                getAbilityBonus(mechanics, build, Ability.Bonus.Target.STRENGTH) +
                getTalentBonus(build, Ability.Bonus.Target.STRENGTH) +
                getTalentBonus(build, Ability.Bonus.Target.ALL_ATTRIBUTES));
    }

    private int getAgilityBonus(Mechanics mechanics, HeroBuild build) {
        return (int) (getItemsBonus(build, Item.AttributeTarget.AGILITY) +
                getItemsBonus(build, Item.AttributeTarget.ALL_ATTRIBUTES) +
                getAbilityBonus(mechanics, build, Ability.Bonus.Target.AGILITY) +
                getTalentBonus(build, Ability.Bonus.Target.AGILITY) +
                getTalentBonus(build, Ability.Bonus.Target.ALL_ATTRIBUTES));
    }

    private int getIntelligenceBonus(Mechanics mechanics, HeroBuild build) {
        return (int) (getItemsBonus(build, Item.AttributeTarget.INTELLIGENCE) +
                getItemsBonus(build, Item.AttributeTarget.ALL_ATTRIBUTES) +
                getAbilityBonus(mechanics, build, Ability.Bonus.Target.INTELLIGENCE) +
                getTalentBonus(build, Ability.Bonus.Target.INTELLIGENCE) +
                getTalentBonus(build, Ability.Bonus.Target.ALL_ATTRIBUTES));
    }

    /**
     * Multiplies by 1.25 only when the given attribute is the hero's main attribute. Example: 0.16
     * becomes 0.2 for an agility hero.
     */
    private double addMainAttributeBonus(double value, Mechanics mechanics, Attribute attributeInCheck) {
        return attributeInCheck.equals(mechanics.hero.mainAttribute) ? value * 1.25 : value;
    }
}
