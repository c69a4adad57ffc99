/*
 * Wraps a list of talents and finds one by branch and level, using a linear scan that returns the
 * first match.
 */
package com.ralrilor.android.model;

import java.io.Serializable;
import java.util.List;

public class TalentTree implements Serializable {

    public final List<Talent> talents;

    public TalentTree(List<Talent> talents) {
        this.talents = talents;
    }

    public Talent getTalentByBranchAndLevel(Talent.Branch branch, Talent.TalentLevel talentLevel) {
        for (Talent talent : talents) {
            if (branch.equals(talent.branch) && talentLevel.equals(talent.talentLevel)) {
                return talent;
            }
        }
        // A missing branch-and-level slot raises an exception instead of returning null, so
        // callers never receive null.
        throw new IllegalStateException("Talent tree missing talent for branch " + branch.name() + " and level " + talentLevel.name());
    }
}
