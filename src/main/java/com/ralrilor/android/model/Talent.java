/*
 * Describes one talent by branch (LEFT or RIGHT), level (10, 15, 20 or 25), text and an optional
 * bonus. TalentBonus wraps its single value in a one-element array for the array-taking
 * Ability.Bonus constructor. equals and hashCode cover all four fields. Branch, level and
 * description must be non-null, while talentBonus may be null.
 */
package com.ralrilor.android.model;

import java.io.Serializable;

public class Talent implements Serializable {

    /**
     * Package-private so that TalentTree can match on branch and level directly.
     */
    final Branch branch;
    final TalentLevel talentLevel;
    public final String description;
    final TalentBonus talentBonus;

    public Talent(Branch branch, TalentLevel talentLevel, String description, TalentBonus talentBonus) {
        this.branch = branch;
        this.talentLevel = talentLevel;
        this.description = description;
        this.talentBonus = talentBonus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Talent talent = (Talent) o;
        // Enums are compared by identity, which is exact because each constant is a single
        // instance.
        if (branch != talent.branch) return false;
        if (talentLevel != talent.talentLevel) return false;
        if (!description.equals(talent.description)) return false;
        return !(talentBonus != null ? !talentBonus.equals(talent.talentBonus) : talent.talentBonus != null);

    }

    @Override
    public int hashCode() {
        int result = branch.hashCode();
        result = 31 * result + talentLevel.hashCode();
        result = 31 * result + description.hashCode();
        result = 31 * result + (talentBonus != null ? talentBonus.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Talent{" +
                "branch=" + branch +
                ", talentLevel=" + talentLevel +
                ", description='" + description + '\'' +
                ", talentBonus=" + talentBonus +
                '}';
    }

    public static class TalentBonus extends Ability.Bonus {
        public TalentBonus(Ability.Bonus.Target target, double value) {
            super(target, new double[]{value});
        }
    }

    public enum TalentLevel {
        LEVEL_10,
        LEVEL_15,
        LEVEL_20,
        LEVEL_25
    }

    public enum Branch {
        LEFT,
        RIGHT
    }
}
