/*
 * Adapts BaseHeroSelectionAdapter to a grid of last-visited heroes. It supplies the row layout and
 * holder type that the base class asks for through its hooks, and adds the hero's avatar after the
 * base bind. It also makes a tap open the hero in heropedia through the activity and then record a
 * SELECT_HEROPEDIA_HERO analytics action.
 */
package com.ralrilor.android.adapters;

import android.view.View;

import com.ralrilor.android.activities.BaseActivity;
import com.ralrilor.android.model.Hero;
import com.ralrilor.android.utils.ImageLoader;
import com.ralrilor.android.utils.analytics.UserAction;
import com.dotahero.builder.R;

import java.util.List;

/**
 * LastVisitedHeroAdapter
 */
public class LastVisitedHeroAdapter extends BaseHeroSelectionAdapter {

    public LastVisitedHeroAdapter(BaseActivity activity, List<Hero> heroes) {
        super(activity, heroes);
    }

    @Override
    public void onBindViewHolder(BaseHeroSelectionAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // The avatar is loaded only after the base bind has run, using the hero alias that the
        // holder carries.
        ImageLoader.loadHeroCpAvatar(mBaseActivity,
                holder.mHeroAvatar,
                holder.mHero.alias,
                false);
    }

    @Override
    protected BaseHeroSelectionAdapter.ViewHolder getConcreteViewHolder(View view) {
        return new LastVisitedHeroAdapter.ViewHolder(view);
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.last_visited_grid_item_hero;
    }


    @Override
    protected View.OnClickListener getItemViewListener(final BaseHeroSelectionAdapter.ViewHolder holder) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hero is opened before the analytics event is sent, so navigation does not
                // wait on tracking.
                mBaseActivity.onHeropediaHeroSelected(holder, null);
                mBaseActivity.mAnalytics.trackUserAction(mBaseActivity, UserAction.SELECT_HEROPEDIA_HERO,
                        "Starting");
            }
        };
    }

    /**
     * This holder adds nothing to its base; it exists so getConcreteViewHolder can return a type
     * specific to this adapter.
     */
    public static class ViewHolder extends BaseHeroSelectionAdapter.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
