/*
 * Supplies the edit screen's three tabs to the shared build pager: stages, shop and skills, listed
 * in the same order in both the title array and the layout array.
 */
package com.ralrilor.android.adapters;

import android.content.Context;

import com.dotahero.builder.R;

public class HeroBuildEditPagerAdapter extends BaseHeroBuildPagerAdapter {

    public HeroBuildEditPagerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int[] getTabTitles() {
        return new int[]{R.string.tab_stages, R.string.tab_shop, R.string.tab_skills};
    }

    @Override
    protected int[] getTabLayouts() {
        return new int[]{R.id.item_builds_layout, R.id.items_grid_layout, R.id.skill_build_layout};
    }

}
