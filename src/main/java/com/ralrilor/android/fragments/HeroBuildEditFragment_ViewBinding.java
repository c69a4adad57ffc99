/*
 * Binds the items grid of a HeroBuildEditFragment on top of the base hero-build bindings and
 * clears it on unbind. Lookups fail if the view is missing, and a second unbind throws.
 */
package com.ralrilor.android.fragments;

import android.view.View;
import android.widget.GridView;

import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class HeroBuildEditFragment_ViewBinding extends BaseHeroBuildFragment_ViewBinding {

    private HeroBuildEditFragment target;

    public HeroBuildEditFragment_ViewBinding(HeroBuildEditFragment target, View source) {
        super(target, source);
        this.target = target;
        target.mItemsGrid = Utils.findRequiredViewAsType(
                source, R.id.items_grid, "field 'mItemsGrid'", GridView.class
        );
    }

    @Override
    public void unbind() {
        HeroBuildEditFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mItemsGrid = null;

        // The field is cleared before the parent releases its own bindings.
        super.unbind();
    }
}
