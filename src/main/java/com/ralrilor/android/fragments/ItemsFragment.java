/*
 * Shows ItemController's full item list in a grid and, when a cell is tapped, opens the base
 * activity's item tooltip and logs the action to analytics. The controller is injected through the
 * application component. The grid field is read only after super.onViewCreated, so that call must
 * stay first. Toolbar setup swaps the home indicator for a menu icon.
 */
package com.ralrilor.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.ralrilor.android.adapters.ItemsGridItemAdapter;
import com.ralrilor.android.controllers.ItemController;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.utils.analytics.UserAction;
import com.dotahero.builder.R;

import javax.inject.Inject;

/**
 * The item catalogue: every non-derivative item in a grid with a sticky header per item type. A
 * tap opens the item's tooltip.
 */
public class ItemsFragment extends ToolbarFragment {

    public static final String TAG = ItemsFragment.class.getSimpleName();

    /**
     * Filled in by inject(). It supplies the list the grid adapter is built from.
     */
    @Inject ItemController mItemController;

    @BindView(R.id.items_grid) GridView mItemsGrid;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them after a
     * process restart.
     */
    public ItemsFragment() {
    }

    @Override
    void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_items, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is built once per view. The click listener closes over this same instance,
        // so a clicked position maps to its items.
        final ItemsGridItemAdapter adapter = new ItemsGridItemAdapter(getActivity(), mItemController.getAllItems());
        mItemsGrid.setAdapter(adapter);
        mItemsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sticky-header grid reports header and filler cells with negative positions.
                if (position < 0 || position >= adapter.getCount()) {
                    return;
                }

                // The tooltip is requested by the item's alias.
                getBaseActivity().showItemTooltipDialog(adapter.getItem(position).alias, false);

                mAnalytics.trackUserAction(getContext(), UserAction.DISPLAY_ITEM_INFO_DIALOG, getScreenName());
            }
        });
    }

    @Override
    String getTitle() {
        return getString(R.string.nav_drawer_items);
    }

    @Override
    protected String getScreenName() {
        return "Items";
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // Set after the base setup, so this icon is the one left in place.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
    }
}
