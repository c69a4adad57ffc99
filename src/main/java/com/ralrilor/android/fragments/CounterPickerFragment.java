/*
 * Shows a grid of hero counter-pick entries that are loaded in the background, with a toolbar
 * search box that filters the grid and a menu action that opens the draft screen. The controllers
 * are injected through ApplicationComponent. onActivityCreated starts a loader, which calls
 * mHeroCpController.getAllHeroCps off the main thread. onLoadFinished wraps the result in a new
 * adapter on the recycler view. Search text goes to that adapter's setSearch, and onHeroCpUpdate
 * restarts the loader to reload the list.
 */
package com.ralrilor.android.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ralrilor.android.activities.DraftActivity;
import com.ralrilor.android.adapters.CounterPickerGridHeroCounterAdapter;
import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.controllers.HeroCpController;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.loaders.AbstractAsyncLoader;
import com.ralrilor.android.model.HeroCp;
import com.ralrilor.android.utils.analytics.UserAction;
import com.dotahero.builder.R;

import java.util.List;

import javax.inject.Inject;

public class CounterPickerFragment extends ToolbarFragment implements LoaderManager.LoaderCallbacks<List<HeroCp>> {

    public static final String TAG = CounterPickerFragment.class.getSimpleName();

    @Inject
    HeroController mHeroController;

    @Inject
    HeroCpController mHeroCpController;

    RecyclerView mRecyclerView;

    public CounterPickerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is never called, so neither the search box nor the
        // draft item would appear.
        setHasOptionsMenu(true);
    }

    @Override
    void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_counter_picker, menu);
        // The menu resource must give item_search a SearchView action view, or this cast fails.
        SearchView searchView = (SearchView) menu.findItem(R.id.item_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, because
                // filtering already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter is unset until the first load finishes, so text changes before then
                // are skipped.
                if (mRecyclerView.getAdapter() != null) {
                    ((CounterPickerGridHeroCounterAdapter) mRecyclerView.getAdapter()).setSearch(newText);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_start_draft) {
            startGame();
            return true;
        }
        // Other items, such as the home indicator, fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If a loader with this id already exists, initLoader reuses it and redelivers its last
        // result rather than querying again.
        getLoaderManager().initLoader(111, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_counter_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    public void onHeroCpUpdate() {
        // Using the same id as initLoader makes restartLoader discard the current loader and run a
        // fresh query, which onLoadFinished then delivers.
        getLoaderManager().restartLoader(111, null, this);
    }

    @Override
    protected String getScreenName() {
        return "Counter picker list";
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
    }

    private void setupRecyclerView() {
        // Shows five heroes per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
    }

    @Override
    protected String getTitle() {
        return getString(R.string.nav_drawer_counter_picker);
    }

    @Override
    public Loader<List<HeroCp>> onCreateLoader(int id, Bundle args) {
        return new AbstractAsyncLoader<HeroCp>(getActivity()) {
            @Override
            public List<HeroCp> loadInBackground() {
                // This runs on the loader's worker thread, so the query does not block the UI.
                return mHeroCpController.getAllHeroCps();
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<List<HeroCp>> loader, List<HeroCp> heroCps) {
        // Each finished load builds a new adapter, which replaces the previous one and any search
        // state it held.
        mRecyclerView.setAdapter(new CounterPickerGridHeroCounterAdapter(this, heroCps, mHeroController, null, null, null));
    }

    @Override
    public void onLoaderReset(Loader<List<HeroCp>> loader) {

    }

    public void startGame() {
        // Tracking is skipped when no analytics instance is present, but the draft screen still
        // opens.
        if (mAnalytics != null) {
            mAnalytics.trackUserAction(getContext(), UserAction.OPEN_DRAFT, getScreenName());
        }
        getActivity().startActivity(DraftActivity.getStartingIntent(getContext(), null));
    }
}
