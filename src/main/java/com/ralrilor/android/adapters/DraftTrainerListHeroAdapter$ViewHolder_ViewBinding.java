/*
 * Links a draft trainer row holder to its views. The constructor looks up the two relation lists
 * and the avatar in the row view and stores them in the holder's fields. unbind sets those fields
 * back to null.
 */
package com.ralrilor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class DraftTrainerListHeroAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DraftTrainerListHeroAdapter.ViewHolder target;

    public DraftTrainerListHeroAdapter$ViewHolder_ViewBinding(DraftTrainerListHeroAdapter.ViewHolder target,
                                                              View source) {
        this.target = target;

        // Each lookup is required: a missing view, or a view of another type, fails with an
        // exception that names the field.
        target.mRecyclerViewLeft = Utils
                .findRequiredViewAsType(source, R.id.recycler_view_left, "field 'mRecyclerViewLeft'",
                        RecyclerView.class);
        target.heroAvatar = Utils.findRequiredViewAsType(source, R.id.hero_avatar, "field 'heroAvatar'",
                ImageView.class);
        target.mRecyclerViewRight = Utils
                .findRequiredViewAsType(source, R.id.recycler_view_right, "field 'mRecyclerViewRight'",
                        RecyclerView.class);
    }

    @Override
    public void unbind() {
        DraftTrainerListHeroAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of doing nothing, because target is already null after
        // the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerViewLeft = null;
        target.heroAvatar = null;
        target.mRecyclerViewRight = null;
    }
}
