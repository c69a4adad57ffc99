/*
 * Lists five relation kinds, each paired with a drawable resource id. The drawable field is public
 * and not final, so it can be reassigned at runtime.
 */
package com.ralrilor.android.model;

import com.dotahero.builder.R;

public enum RelationDraftTrainer {

    COMBO(R.drawable.relation_draft_trainer_combo),
    COUNTER(R.drawable.relation_draft_trainer_counter),
    ITSELF(R.drawable.relation_draft_trainer_itself),
    NEUTRAL(R.drawable.relation_draft_trainer_neutral),
    VICTIM(R.drawable.relation_draft_trainer_victim);

    public int drawable;

    RelationDraftTrainer(int drawable) {
        this.drawable = drawable;
    }

}
