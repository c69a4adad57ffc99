/*
 * Hosts hero selection as a tabbed pager with one HeroSelectionFragment per attribute, in
 * strength, agility, intelligence order. Whether hero knowledge is shown is kept in private shared
 * preferences. The setting can be toggled from the toolbar only in plain selection mode, with no
 * compare hero and no build being added to. Each toggle rebuilds the pager so new child fragments
 * get the flag. Tabs are bound once the tab layout is laid out, a rating prompt is checked on each
 * view creation, and Back steps through pages before leaving.
 */
package com.ralrilor.android.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrilor.android.apprate.AppRate;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.model.Attribute;
import com.ralrilor.android.model.Hero;
import com.ralrilor.android.utils.ZoomOutPageTransformer;
import com.ralrilor.android.utils.analytics.UserAction;
import com.dotahero.builder.R;

import butterknife.BindView;
import timber.log.Timber;

public class HeroSelectionPagerFragment extends ToolbarFragment {

    public static final String TAG = HeroSelectionPagerFragment.class.getSimpleName();

    /**
     * This array sets the tab order, and its length sets the page count.
     */
    static final private Attribute[] ATTRIBUTES = {Attribute.STRENGTH, Attribute.AGILITY, Attribute.INTELLIGENCE};

    public static HeroSelectionPagerFragment newInstance(Hero initialHeroToCompare, boolean isAddBuild) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("hero", initialHeroToCompare);
        // Stored as a boxed Boolean through putSerializable. getBoolean in onCreate still reads it
        // back, and gives false if it is absent.
        bundle.putSerializable("isAddBuild", isAddBuild);
        HeroSelectionPagerFragment fragment = new HeroSelectionPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private SharedPreferences mSharedPrefs;

    @BindView(R.id.tabs_hero_selection) TabLayout mTabs;
    @BindView(R.id.pager_hero_selection) ViewPager mPager;
    @BindView(R.id.image_hero_knowledge_display) ImageView mHeroKnowledgeDisplay;

    /** Determines if the hero knowledge display is enabled to show hero knowledge details */
    private boolean mIsHeroKnowledgeDisplay;

    /** Indicates if the selected hero should be added to a build */
    private boolean mIsAddBuild;

    /** A hero that will be used as the compare hero */
    private Hero mInitialHeroToCompare;

    @Override
    void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsAddBuild = getArguments().getBoolean("isAddBuild");
        mInitialHeroToCompare = (Hero) getArguments().getSerializable("hero");

        mSharedPrefs = getActivity().getSharedPreferences("hero_selection", Context.MODE_PRIVATE);
        // Defaults to off on first run. The value survives restarts because the toggle writes it
        // back under the same key.
        mIsHeroKnowledgeDisplay = mSharedPrefs.getBoolean("is_hero_knowledge_display", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hero_selection_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
        setupTabs();

        // ask the user to rate this app
        AppRate rate = AppRate.with(mPager);
        rate.text(R.string.snackbar_rate_text);
        rate.installedSince(AppRate.INSTALLED_TIME);
        rate.initialLaunchCount(5);
        rate.listener(new AppRate.OnRateClickedListener() {
            @Override
            public void onRateClicked() {
                mAnalytics.trackRating();
            }
        });
        rate.checkAndShow();
    }

    @Override
    protected String getTitle() {
        // A non-null compare hero means the user is picking a second hero, so a different title
        // string is used.
        return mInitialHeroToCompare == null ?
               getString(R.string.screen_hero_selection) : getString(R.string.screen_another_hero_selection);
    }

    @Override
    protected String getScreenName() {
        return "Hero selection";
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();

        // The menu indicator and the knowledge toggle are set up only in plain selection mode.
        // Otherwise the knowledge image gets no icon or listener here.
        if (mInitialHeroToCompare == null && !mIsAddBuild) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
            mHeroKnowledgeDisplay.setImageResource(
                    mIsHeroKnowledgeDisplay ? R.drawable.ic_visibility_off_white_24dp : R.drawable.ic_visibility_white_24dp);
            mHeroKnowledgeDisplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAnalytics.trackUserAction(getContext(), UserAction.TOGGLE_HERO_KNOWLEDGE_DISPLAY, getScreenName());
                    mIsHeroKnowledgeDisplay = !mIsHeroKnowledgeDisplay;
                    mHeroKnowledgeDisplay.setImageResource(
                            mIsHeroKnowledgeDisplay ? R.drawable.ic_visibility_off_white_24dp : R.drawable.ic_visibility_white_24dp);
                    // Replacing the adapter recreates the child fragments, which read the flag
                    // only when getItem creates them. apply writes the preference asynchronously.
                    setupViewPager();
                    mSharedPrefs.edit().putBoolean("is_hero_knowledge_display", mIsHeroKnowledgeDisplay).apply();

                    Timber.d("Flag mHeroKnowledgeDisplay has been saved with value " + mIsHeroKnowledgeDisplay);
                }
            });
        }
    }

    private void setupViewPager() {
        mPager.setAdapter(new ScreenSlidePagerAdapter(getChildFragmentManager()));
        mPager.setPageTransformer(true, new ZoomOutPageTransformer());
    }

    private void setupTabs() {
        // Binding is deferred until the tab layout has been laid out. The listener removes itself
        // after the first layout change, so binding happens once.
        if (ViewCompat.isLaidOut(mTabs)) {
            mTabs.setupWithViewPager(mPager);
        } else {
            mTabs.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    mTabs.setupWithViewPager(mPager);
                    mTabs.removeOnLayoutChangeListener(this);
                }
            });
        }
    }

    public boolean onBackPressed() {
        // Returning false on the first page lets the caller handle Back. On page 2, for example,
        // it moves to page 1 and returns true.
        if (mPager.getCurrentItem() == 0) {
            // if first page, allow the system to handle the Back button
            return false;
        } else {
            // otherwise select previous item
            mPager.setCurrentItem((mPager.getCurrentItem() - 1));
            return true;
        }
    }

    /**
     * A pager adapter that represents one HeroSelectionFragment per attribute, in
     * sequence.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentStatePagerAdapter calls this whenever a page fragment must be created, including
         * after one was destroyed. Each page is therefore rebuilt from the current fields, with
         * position 0 to 2 indexing ATTRIBUTES.
         */
        @Override
        public Fragment getItem(int position) {
            // enable hero knowledge data display only when not adding a hero to a build
            return HeroSelectionFragment.newInstance(
                    ATTRIBUTES[position],
                    !mIsAddBuild && mIsHeroKnowledgeDisplay,
                    mIsAddBuild,
                    mInitialHeroToCompare);
        }

        @Override
        public int getCount() {
            return ATTRIBUTES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title comes from the attribute's own string resource.
            return getString(ATTRIBUTES[position].textResId);
        }
    }
}
