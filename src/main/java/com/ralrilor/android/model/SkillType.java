/*
 * Numbers skill slots from 0 (NONE) to 7 (RIGHT) and converts to and from raw values and
 * zero-based ability positions.
 */
package com.ralrilor.android.model;

public enum SkillType {

    NONE(0),

    ABILITY_1(1),
    ABILITY_2(2),
    ABILITY_3(3),
    ULTIMATE(4),
    ATTRIBUTES(5),

    LEFT(6),
    RIGHT(7);

    private final int value;

    SkillType(int value) {
        this.value = value;
    }

    public static SkillType fromAbility(int ability) {
        for (SkillType skill : SkillType.values()) {
            // This check depends only on ability, so ability 4 returns LEFT on the first pass.
            // Otherwise the slot whose value is ability + 1 wins: 0 gives ABILITY_1, 6 gives
            // RIGHT, and -1 gives NONE.
            if (ATTRIBUTES.get() == ability + 1) {
                return LEFT;
            }
            if (skill.get() == ability + 1) {
                return skill;
            }
        }
        return NONE;
    }

    public static SkillType from(int skill) {
        for (SkillType type : SkillType.values()) {
            if (type.get() == skill) {
                return type;
            }
        }
        return null;
    }

    public boolean is(int ability) {
        return value == ability;
    }

    public int toAbilityPosition() {
        // Ability slots map to value - 1, so ABILITY_1 gives 0 and NONE gives -1. ATTRIBUTES, LEFT
        // and RIGHT all give 4.
        return value < ATTRIBUTES.get() ? value - 1 : ATTRIBUTES.get() - 1;
    }

    public int get() {
        return value;
    }
}
