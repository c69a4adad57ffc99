/*
 * Supplies the two tab titles and the two layout ids for the pager. Both arrays are used by index,
 * so the two arrays must list their entries in the same order.
 */
package com.ralrilor.android.adapters;

import android.content.Context;

import com.dotahero.builder.R;

public class HeroBuildViewPagerAdapter extends BaseHeroBuildPagerAdapter {

    public HeroBuildViewPagerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int[] getTabTitles() {
        return new int[]{R.string.tab_stages, R.string.tab_skills};
    }

    @Override
    protected int[] getTabLayouts() {
        return new int[]{R.id.hero_build_top_and_item_builds_layout, R.id.skill_build_layout};
    }

}
