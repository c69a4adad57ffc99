/*
 * Hosts three tabs of BuildsFragment pages (favorites, my builds and recommended) in a ViewPager
 * with a zoom-out transition. BUILDS_SCREEN_TYPES drives the page count, the fragment each page
 * creates, and the tab titles. The tab bar is linked to the pager once it has been laid out.
 */
package com.ralrilor.android.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrilor.android.model.BuildsScreenType;
import com.ralrilor.android.utils.ZoomOutPageTransformer;
import com.dotahero.builder.R;

import butterknife.BindView;

public class BuildsPagerFragment extends ToolbarFragment {

    public static final String TAG = BuildsPagerFragment.class.getSimpleName();

    /**
     * The order here is the tab order; adding a type adds a page and a tab without other changes.
     */
    private static final BuildsScreenType[] BUILDS_SCREEN_TYPES = {
            BuildsScreenType.FAVORITE_BUILDS,
            BuildsScreenType.MY_BUILDS,
            BuildsScreenType.RECOMMENDED_BUILDS
    };

    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.tabs)
    TabLayout mTabs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_builds_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViewPager();
        setupTabs();
    }

    @Override
    String getTitle() {
        return getString(R.string.nav_drawer_builds);
    }

    @Override
    protected String getScreenName() {
        return "Builds pager";
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // The menu icon replaces the default up indicator on this screen's action bar.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
    }

    private void setupViewPager() {
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        mPager.setAdapter(new ScreenSlidePagerAdapter(getChildFragmentManager()));
        mPager.setPageTransformer(true, new ZoomOutPageTransformer());
    }

    private void setupTabs() {
        // Links at once if the tabs are already laid out; otherwise the listener waits for the
        // first layout change and removes itself, so the link happens a single time.
        if (ViewCompat.isLaidOut(mTabs)) {
            mTabs.setupWithViewPager(mPager);

        } else {
            // tabs can be set up only after they were laid out
            mTabs.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    mTabs.setupWithViewPager(mPager);
                    mTabs.removeOnLayoutChangeListener(this);
                }
            });
        }
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new BuildsFragment with no hero name and isSeparateScreen false, so
            // it hides its own toolbar and applies no hero filter.
            return BuildsFragment.newInstance(BUILDS_SCREEN_TYPES[position], null, false);
        }

        @Override
        public int getCount() {
            return BUILDS_SCREEN_TYPES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles reuse the screen type's text resource, which BuildsFragment.getTitle also
            // returns.
            return getString(BUILDS_SCREEN_TYPES[position].textResId);
        }

    }

}
