/*
 * Holds a hero's stats as public mutable fields: attack, damage, armor, resistances, effective HP,
 * attributes with their bonuses, health, mana and regeneration, plus an array of total costs. Only
 * hero is set at construction; every other field starts at zero, or null for totalCosts, until
 * assigned. The class computes nothing itself, and toString prints every field.
 */
package com.ralrilor.android.model;

import java.io.Serializable;
import java.util.Arrays;

public class Mechanics implements Serializable {

    /**
     * The only field fixed at construction; every other field may be reassigned at any time.
     */
    public final Hero hero;
    public int attackSpeed;
    public double attackTime;
    public double spellAmplification;
    public int damageMin;
    public int damageMax;
    public int damagePerSecond;
    public int attackRange;
    public double totalArmor;
    public int physicalRes;
    public int physicalEhp;
    public int magicRes;
    public int magicalEhp;
    public int damage;
    public int damageItemBonus;
    public double armor;
    public double armorItemBonus;
    public int speed;
    public int strength;
    public int strengthBonus;
    public int agility;
    public int agilityBonus;
    public int intelligence;
    public int intelligenceBonus;
    public int health;
    public double healthRegen;
    public int mana;
    public double manaRegen;
    /**
     * Stays null until assigned. toString then prints "null" through Arrays.toString instead of
     * failing.
     */
    public int[] totalCosts;

    public Mechanics(Hero hero) {
        this.hero = hero;
    }

    @Override
    public String toString() {
        // Embeds the hero's own toString, so the length of this output depends on what Hero
        // prints.
        return "Mechanics{" +
                "hero=" + hero +
                ", attackSpeed=" + attackSpeed +
                ", attackTime=" + attackTime +
                ", spellAmplification=" + spellAmplification +
                ", damageMin=" + damageMin +
                ", damageMax=" + damageMax +
                ", damagePerSecond=" + damagePerSecond +
                ", attackRange=" + attackRange +
                ", totalArmor=" + totalArmor +
                ", physicalRes=" + physicalRes +
                ", physicalEhp=" + physicalEhp +
                ", magicRes=" + magicRes +
                ", magicalEhp=" + magicalEhp +
                ", damage=" + damage +
                ", damageItemBonus=" + damageItemBonus +
                ", armor=" + armor +
                ", armorItemBonus=" + armorItemBonus +
                ", speed=" + speed +
                ", strength=" + strength +
                ", strengthBonus=" + strengthBonus +
                ", agility=" + agility +
                ", agilityBonus=" + agilityBonus +
                ", intelligence=" + intelligence +
                ", intelligenceBonus=" + intelligenceBonus +
                ", health=" + health +
                ", healthRegen=" + healthRegen +
                ", mana=" + mana +
                ", manaRegen=" + manaRegen +
                ", totalCosts=" + Arrays.toString(totalCosts) +
                '}';
    }
}
