/*
 * Draft-trainer entry for one hero with five relation slots for your team and five for the enemy
 * team, all starting NEUTRAL. getUsefulness turns the ten relations into one score. COMBO adds
 * 1.5, COUNTER adds 3.5, VICTIM takes away 3.5 and other values add nothing.
 */
package com.ralrilor.android.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HeroDraftTrainer {

    private static final List<RelationDraftTrainer> INIT_RELATIONS =
            Arrays.asList(RelationDraftTrainer.NEUTRAL, RelationDraftTrainer.NEUTRAL, RelationDraftTrainer.NEUTRAL,
                    RelationDraftTrainer.NEUTRAL, RelationDraftTrainer.NEUTRAL);

    public final List<RelationDraftTrainer> yourTeamRelations;
    public final List<RelationDraftTrainer> enemyTeamRelations;

    public final HeroCp heroCp;

    public HeroDraftTrainer(HeroCp heroCp) {
        // Each list is a separate resizable copy of the shared fixed template, so slots can be set
        // per instance.
        yourTeamRelations = new ArrayList<>(INIT_RELATIONS);
        enemyTeamRelations = new ArrayList<>(INIT_RELATIONS);

        this.heroCp = heroCp;
    }

    public int getUsefulness() {
        double usefulness = 0.0;

        List<RelationDraftTrainer> allRelations = new ArrayList<>(yourTeamRelations);
        allRelations.addAll(enemyTeamRelations);

        for (RelationDraftTrainer relationDraftTrainer : allRelations) {
            if (RelationDraftTrainer.COMBO.equals(relationDraftTrainer)) {
                usefulness += 1.5;
            } else if (RelationDraftTrainer.COUNTER.equals(relationDraftTrainer)) {
                usefulness += 3.5;
            } else if (RelationDraftTrainer.VICTIM.equals(relationDraftTrainer)) {
                usefulness -= 3.5;
            }
        }

        // The cast truncates toward zero. For example, COMBO plus COUNTER gives 5.0, so 5, while a
        // single VICTIM gives -3.5, so -3.
        return (int) usefulness;
    }
}
