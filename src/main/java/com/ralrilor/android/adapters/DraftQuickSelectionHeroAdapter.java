/*
 * A hero grid for quick draft picks: the shared selection adapter does the binding, and this
 * subclass adds its own item layout, holder type and click behaviour. Each bound cell has its
 * avatar handled after the base bind, and a tap passes the cell's hero alias to the activity's
 * draft selection.
 */
package com.ralrilor.android.adapters;

import android.view.View;

import com.ralrilor.android.activities.BaseActivity;
import com.ralrilor.android.model.Hero;
import com.dotahero.builder.R;

import java.util.List;

public class DraftQuickSelectionHeroAdapter extends BaseHeroSelectionAdapter {

    public DraftQuickSelectionHeroAdapter(BaseActivity activity, List<Hero> heroes) {
        super(activity, heroes);
    }

    @Override
    public void onBindViewHolder(BaseHeroSelectionAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        holder.handleHeroAvatar(mBaseActivity);
    }

    @Override
    protected BaseHeroSelectionAdapter.ViewHolder getConcreteViewHolder(View view) {
        return new DraftQuickSelectionHeroAdapter.ViewHolder(view);
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.draft_quick_selection_grid_item_hero;
    }

    @Override
    protected View.OnClickListener getItemViewListener(final BaseHeroSelectionAdapter.ViewHolder holder) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mHero is read when the tap happens, so a recycled holder reports whichever hero
                // it was last bound to.
                mBaseActivity.onDraftHeroSelected(holder.mHero.alias);
            }
        };
    }

    public static class ViewHolder extends BaseHeroSelectionAdapter.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }
}
