/*
 * Base for activities that show a hero build passed in the starting intent under "heroBuild"; each
 * subclass states whether the build can be edited.
 */
package com.ralrilor.android.activities;

import android.os.Bundle;

import com.ralrilor.android.model.HeroBuild;

public abstract class BaseHeroBuildActivity extends BaseAdActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected HeroBuild getHeroBuild() {
        // Null when the intent has no such extra.
        return (HeroBuild) getIntent().getSerializableExtra("heroBuild");
    }

    public abstract boolean isHeroBuildEditable();
}
