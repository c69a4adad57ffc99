package com.ralrilor.android.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseHeroBuildPagerAdapter extends PagerAdapter {

    private final Context mContext;

    private int[] tabTitles;

    private int[] tabLayouts;

    /**
     * Constructor
     * @param context context
     */
    BaseHeroBuildPagerAdapter(Context context) {
        this.mContext = context;
        // These abstract getters run inside the base constructor, before any subclass field is
        // initialised, so overrides must return constants and must not read subclass state.
        this.tabTitles = getTabTitles();
        this.tabLayouts = getTabLayouts();
    }

    /**
     * Create item.
     * @param position position
     * @return Object
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Nothing is inflated or added here. Each page must already be a child of the container,
        // and the value in tabLayouts is used as the view id to look up.
        return container.findViewById(tabLayouts[position]);
    }

    /**
     * Call destroy item.
     * @param collection collection
     * @param position position
     * @param view view
     */
    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) { }

    /**
     * Get tab title.
     * @param position position
     * @return CharSequence
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // tabTitles is indexed with the same position as tabLayouts, so it must be at least as
        // long.
        return mContext.getString(tabTitles[position]);
    }

    /**
     * Get count.
     * @return int
     */
    @Override
    public int getCount() {
        return tabLayouts.length;
    }

    /**
     * Check is view from object.
     * @param view view
     * @param object object
     * @return boolean
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    protected abstract int[] getTabTitles();

    protected abstract int[] getTabLayouts();
}
