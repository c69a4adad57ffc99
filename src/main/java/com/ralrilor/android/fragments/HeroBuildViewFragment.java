/*
 * Displays a saved hero build read-only, extending the shared hero-build screen with a list that
 * holds only the non-empty item builds. Because that list skips empty builds, the class maps list
 * rows to item-build indices and back, and strips zero totals from the cost array so the costs
 * match the rows. Builds whose author id equals one fixed constant are treated as recommended:
 * editing is hidden, the name is replaced and analytics gets a separate screen name. The edit
 * button passes the build to the edit activity and closes this one.
 */
package com.ralrilor.android.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.AdapterView;

import com.ralrilor.android.activities.HeroBuildEditActivity;
import com.ralrilor.android.adapters.BaseHeroBuildPagerAdapter;
import com.ralrilor.android.adapters.HeroBuildListItemBuildAdapter;
import com.ralrilor.android.adapters.HeroBuildViewPagerAdapter;
import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.model.Item;
import com.ralrilor.android.model.ItemBuild;
import com.ralrilor.android.model.Mechanics;
import com.ralrilor.android.utils.analytics.UserAction;
import com.dotahero.builder.R;

import java.util.ArrayList;
import java.util.List;

public class HeroBuildViewFragment extends BaseHeroBuildFragment {

    public static HeroBuildViewFragment newInstance(HeroBuild heroBuild) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("heroBuild", heroBuild);
        HeroBuildViewFragment fragment = new HeroBuildViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter gets only the non-empty item builds, so its row numbers differ from
        // item-build indices. mHeroBuild must already be set once super.onCreate returns, since it
        // is dereferenced here.
        mHeroBuildListItemBuildAdapter =
                new HeroBuildListItemBuildAdapter(getBaseHeroBuildActivity(), mHeroBuild.getNotEmptyItemBuilds());
    }

    @Override
    protected void updateUi(Mechanics mechanics) {
        super.updateUi(mechanics);
        // Costs are filtered to match the adapter's rows before the list is asked to redraw.
        mHeroBuildListItemBuildAdapter.setTotalCosts(removeZeroCosts(mechanics.totalCosts));
        mHeroBuildListItemBuildAdapter.notifyDataSetChanged();
    }

    /** Removes zero-value total costs, because we don't display the empty item builds */
    private int[] removeZeroCosts(int[] totalCosts) {
        // For example, totals [1200, 0, 3400] become [1200, 3400], and an all-zero input gives an
        // empty array. A list is filled first because the output length is only known after the
        // scan.
        List<Integer> totalCostList = new ArrayList<>();
        for (Integer totalCost : totalCosts) {
            if (totalCost != 0) totalCostList.add(totalCost);
        }

        // TODO: optimize
        int size = totalCostList.size();
        int[] cleanedTotalCosts = new int[size];
        for (int i = 0; i < size; i++) {
            cleanedTotalCosts[i] = totalCostList.get(i);
        }
        return cleanedTotalCosts;
    }

    @Override
    protected int getHeroBuildLayout() {
        return R.layout.fragment_hero_build_view;
    }

    @Override
    protected BaseHeroBuildPagerAdapter getHeroBuildPagerAdapter() {
        return new HeroBuildViewPagerAdapter(getContext());
    }

    @Override
    protected void initStaticUi() {
        super.initStaticUi();

        // hide the edit button for the recommended builds' author
        if ("5989376941096960".equals(mHeroBuild.getAuthorId())) {
            mButtonEditHeroBuild.setVisibility(View.GONE);
            getView().findViewById(R.id.text_edit_hero_build).setVisibility(View.GONE);
            mHeroBuildName.setText("SampleAuthor " + mHero.name);
        }

        mHeroBuildName.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.margin_large), 0);

        mButtonEditHeroBuild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), HeroBuildEditActivity.class);
                // load up the original item build to keep the activated state
                mHeroBuild.setActiveItemBuild(mHeroBuildOriginal.getActiveItemBuild());
                intent.putExtra("heroBuild", mHeroBuild);
                // The scale-up animation grows from the button's bounds, and request code 100 tags
                // the result. The activity then finishes after the transition, so the edit screen
                // replaces it.
                Bundle bundle = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle();
                ActivityCompat.startActivityForResult(getActivity(),
                        intent, 100, bundle);
                ActivityCompat.finishAfterTransition(getActivity());

                mAnalytics.trackUserAction(getContext(), UserAction.OPEN_HEROBUILD_EDIT, getScreenName());
            }
        });

        // A transparent thumb hides the seek bar's handle.
        mLevelSeekBar.setThumb(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected String getScreenName() {
        // This is the same author check as in initStaticUi, so analytics can tell recommended
        // builds from user builds.
        return "5989376941096960".equals(mHeroBuild.getAuthorId()) ?
                "Hero build recommended" : "Hero build view";
    }

    @Override
    protected AdapterView.OnItemClickListener getItemBuildsListOnClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row is checked before the base class is notified. The checked row is what
                // getItemBuildsListCheckedPosition maps back to an item-build index.
                mItemBuildsList.setItemChecked(i, true);
                onItemBuildSelected();
                mAnalytics.trackUserAction(getContext(), UserAction.ACTIVATE_ITEMBUILD, getScreenName());
            }
        };
    }

    /**
     * Returns the correct position of checked item build. The listView doesn't
     * contain empty item builds, so, the getCheckedItemPosition() may return
     * an incorrect position.
     */
    @Override
    protected int getItemBuildsListCheckedPosition() {
        // Walks the item builds and counts the row down only on non-empty ones, stopping at the
        // index of that row's build. With builds [full, empty, full] and row 1, the index goes to
        // 0 (row 0), then 1 (empty, row stays 0), then 2 (row -1), and 2 is returned. With no
        // checked row (-1), the loop never runs and -1 is returned.
        int position = mItemBuildsList.getCheckedItemPosition();
        int correctCheckedItemBuildPosition = -1;
        ItemBuild[] itemBuilds = mHeroBuild.getItemBuilds();
        while (position > -1) {
            correctCheckedItemBuildPosition = correctCheckedItemBuildPosition + 1;
            if (!itemBuilds[correctCheckedItemBuildPosition].isEmpty()) {
                position = position - 1;
            }
        }
        return correctCheckedItemBuildPosition;
    }

    /**
     * The row of the active item build among the non-empty ones, the inverse of
     * getItemBuildsListCheckedPosition; -1 when the active build is empty.
     */
    @Override
    protected int getActiveItemBuildsListPosition() {
        ItemBuild[] itemBuilds = mHeroBuild.getItemBuilds();
        int activeItemBuild = mHeroBuild.getActiveItemBuild();
        // An empty active build has no row. Otherwise the row counts the non-empty builds before
        // it: for [full, empty, full] with active 2, that gives row 1.
        if (itemBuilds[activeItemBuild].isEmpty()) {
            return -1;
        }
        int row = 0;
        for (int i = 0; i < activeItemBuild; i++) {
            if (!itemBuilds[i].isEmpty()) {
                row++;
            }
        }
        return row;
    }

    @Override
    protected AdapterView.OnItemClickListener getSelectedItemsGridOnClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Item item = mHeroBuildGridSelectedItemAdapter.getItem(i);
                // Slots with the alias "empty" are placeholders and do nothing on tap. Other slots
                // open the item tooltip, which is told whether the build contains the octarine
                // core.
                if (!"empty".equals(item.alias)) {
                    mBaseHeroBuildActivity.showItemTooltipDialog(item.alias, mHeroBuild.containsOctarineCore());
                    mAnalytics.trackUserAction(getContext(), UserAction.DISPLAY_ITEM_INFO_DIALOG, getScreenName());
                }
            }
        };
    }
}
