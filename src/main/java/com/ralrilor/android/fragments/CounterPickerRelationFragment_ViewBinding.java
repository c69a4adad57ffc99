/*
 * Finds eight views by resource id inside a given root view and stores each one in a field of a
 * CounterPickerRelationFragment, then sets those fields back to null on unbind. The constructor
 * runs first, on the inflated layout; unbind works only once.
 */
package com.ralrilor.android.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class CounterPickerRelationFragment_ViewBinding implements Unbinder {
    /**
     * Lets unbind know which fragment to clear; unbind sets it to null to mark the bindings as
     * released.
     */
    private CounterPickerRelationFragment target;

    public CounterPickerRelationFragment_ViewBinding(CounterPickerRelationFragment target, View source) {
        this.target = target;

        // Each lookup finds the id under source and casts the view to the given class; the quoted
        // field name labels the error if it is missing.
        target.mSelectedRelationContainer = Utils.findRequiredViewAsType(source, R.id.selected_relation_container, "field 'mSelectedRelationContainer'", LinearLayout.class);
        target.mRecyclerViewRelations = Utils.findRequiredViewAsType(source, R.id.recycler_view_relations, "field 'mRecyclerViewRelations'", RecyclerView.class);
        target.mRecyclerViewDescription = Utils.findRequiredViewAsType(source, R.id.recycler_view_description, "field 'mRecyclerViewDescription'", RecyclerView.class);
        target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'mDescriptionText'", TextView.class);
        target.mDeleteRelation = Utils.findRequiredViewAsType(source, R.id.delete_relation, "field 'mDeleteRelation'", ImageView.class);
        target.mOpenYoutube = Utils.findRequiredViewAsType(source, R.id.open_youtube, "field 'mOpenYoutube'", ImageView.class);
        target.mEditRelation = Utils.findRequiredViewAsType(source, R.id.edit_relation, "field 'mEditRelation'", ImageView.class);
        target.mBackToGrid = Utils.findRequiredViewAsType(source, R.id.back_to_grid, "field 'mBackToGrid'", ImageView.class);
    }

    @Override
    public void unbind() {
        CounterPickerRelationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second call fails the check above.
        this.target = null;

        // Releases the view references so the fragment no longer holds its old layout.
        target.mSelectedRelationContainer = null;
        target.mRecyclerViewRelations = null;
        target.mRecyclerViewDescription = null;
        target.mDescriptionText = null;
        target.mDeleteRelation = null;
        target.mOpenYoutube = null;
        target.mEditRelation = null;
        target.mBackToGrid = null;
    }
}
