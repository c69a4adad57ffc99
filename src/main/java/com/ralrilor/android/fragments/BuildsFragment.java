/*
 * Shows one list of hero builds (favorites, the user's own, or recommended), chosen by the screen
 * type in the fragment arguments. A background loader fetches the list from HeroBuildController.
 * onLoadFinished then hands it to the adapter and picks which of the progress bar, empty text or
 * list is visible. Adapter callbacks copy, delete and change favorites through the controller, and
 * local broadcasts reload the list after changes elsewhere or after a sync. Receivers are
 * registered in onStart and removed in onStop under the same screen-type checks, and the search
 * box filters the adapter, optionally prefilled with a hero name.
 */
package com.ralrilor.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilor.android.activities.AddBuildActivity;
import com.ralrilor.android.adapters.BuildsListHeroBuildAdapter;
import com.ralrilor.android.auth.UserSession;
import com.ralrilor.android.auth.UserSessionStorage;
import com.ralrilor.android.controllers.HeroBuildController;
import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.core.MechanicsEngine;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.loaders.AbstractAsyncLoader;
import com.ralrilor.android.model.BuildsScreenType;
import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.sync.SyncAdapter;
import com.ralrilor.android.sync.SyncStatus;
import com.ralrilor.android.utils.KeyboardUtils;
import com.ralrilor.android.utils.NetworkUtils;
import com.ralrilor.android.utils.SpacingItemDecoration;
import com.ralrilor.android.utils.analytics.UserAction;
import com.dotahero.builder.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import butterknife.BindView;

public class BuildsFragment extends ToolbarFragment implements BuildsListHeroBuildAdapter.Listener, LoaderManager.LoaderCallbacks<List<HeroBuild>> {

    public static final String TAG = BuildsFragment.class.getSimpleName();

    /**
     * Argument keys written by newInstance and read back once in onCreate.
     */
    private static final String ARG_BUILD_SCREEN_TYPE = "buildsScreenType";
    private static final String ARG_HERO_NAME = "heroName";
    private static final String ARG_IS_SEPARATE_SCREEN = "isSeparateScreen";

    /**
     * Loader argument key set only by refreshHeroBuilds, so loads started with null args never
     * switch to the spinner.
     */
    private static final String ARG_SHOW_PROGRESS = "show_progress";

    /**
     * The single loader this fragment uses; every reload restarts this id, replacing whatever load
     * was running.
     */
    private static final int LOADER_ID = 0;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.text_empty)
    TextView mEmptyText;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Inject
    MechanicsEngine mMechanicsEngine;
    @Inject
    HeroController mHeroController;
    @Inject
    HeroBuildController mHeroBuildController;
    @Inject
    UserSessionStorage mUserSessionStorage;
    @Inject
    LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Fixed for the fragment's life from the arguments; it decides which list loads, which
     * receivers register and which empty text shows.
     */
    private BuildsScreenType mBuildsScreenType;
    private BuildsListHeroBuildAdapter mAdapter;
    /**
     * Null until onCreateOptionsMenu runs, which is why onLoadFinished checks it before reapplying
     * the hero filter.
     */
    private SearchView mSearchView;
    /**
     * Optional; when non-empty it is typed into the search box to narrow the list.
     */
    private String mHeroName;
    /**
     * False when the fragment is embedded as a pager tab, in which case setupToolbar hides its
     * toolbar.
     */
    private boolean mIsSeparateScreen;

    /**
     * Registered for every screen type, but refreshHeroBuilds acts only on My Builds, so on the
     * other screens this just shows the toast and clears the indicator.
     */
    private final BroadcastReceiver mSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 1, 2 and 3 each show a toast. Every status then reloads My Builds and stops the
            // refresh indicator below.
            int syncStatus = SyncStatus.getSyncStatus(getContext());
            switch (syncStatus) {
                case 1:
                    Toast.makeText(getContext(), R.string.toast_sync_not_authorized, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getContext(), R.string.toast_no_internet_connection, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(getContext(), R.string.toast_sync_error, Toast.LENGTH_SHORT).show();
                    break;
            }
            // Runs for every status, so neither the spinner shown while the first sync ran nor the
            // indicator stays on after a sync broadcast.
            refreshHeroBuilds(false);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Registered only on Favorite Builds; it restarts with null args, so the list reloads in place
     * without switching to the spinner.
     */
    private final BroadcastReceiver mFavoriteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getLoaderManager().restartLoader(LOADER_ID, null, BuildsFragment.this);
        }
    };

    /**
     * Registered only on My Builds and reloads the same silent way, with null args.
     */
    private final BroadcastReceiver mMyBuildsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getLoaderManager().restartLoader(LOADER_ID, null, BuildsFragment.this);
        }
    };

    /**
     * Arguments live in a Bundle so the framework can restore them when it recreates the fragment;
     * heroName may be null, as the pager passes.
     */
    public static BuildsFragment newInstance(BuildsScreenType screenType, String heroName, boolean isSeparateScreen) {

        Bundle args = new Bundle();
        args.putSerializable(ARG_BUILD_SCREEN_TYPE, screenType);
        args.putSerializable(ARG_HERO_NAME, heroName);
        args.putBoolean(ARG_IS_SEPARATE_SCREEN, isSeparateScreen);

        BuildsFragment fragment = new BuildsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    void inject(ApplicationComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        mBuildsScreenType = (BuildsScreenType) getArguments().getSerializable(ARG_BUILD_SCREEN_TYPE);
        // The adapter exists before any view does and calls back into this fragment as its
        // listener for favorite, copy and delete actions.
        mAdapter = new BuildsListHeroBuildAdapter(getActivity(), mHeroController, mMechanicsEngine, this, mBuildsScreenType);
        mHeroName = getArguments().getString(ARG_HERO_NAME);
        mIsSeparateScreen = getArguments().getBoolean(ARG_IS_SEPARATE_SCREEN);

        // Only My Builds requests a sync, and only with a network connection; its finish is
        // reported by the broadcast mSyncReceiver handles.
        if (mBuildsScreenType.isMyBuilds() && NetworkUtils.hasInternetConnection(getContext())) {
            // sync my builds on fragment creation
            SyncAdapter.requestImmediateSync(getContext());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_builds, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first load starts with null args, so it shows no spinner; onStart then restarts it
        // with progress allowed for My Builds.
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView();

        // Pull-to-refresh is turned off; the indicator is only ever cleared, in mSyncReceiver.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setNestedScrollingEnabled(false);
        // Any screen type other than My Builds gets the favorites empty text.
        mEmptyText.setText(mBuildsScreenType.isMyBuilds() ? R.string.my_builds_empty : R.string.favorite_builds_empty);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.fragment_my_builds, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.item_search);
        mSearchView = (SearchView) searchMenuItem.getActionView();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's own handling; filtering has
                // already happened on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change filters the adapter with the trimmed text, and returning true marks
                // the change as handled.
                mAdapter.getFilter().filter(newText.trim());
                return true;
            }
        });

        // check if we were called from the HeroPedia
        // and filter by specific hero name if needed
        provideHeroFilterFromHeropedia();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloads on every start with the spinner allowed; only My Builds reloads here, other
        // types keep the result of initLoader.
        refreshHeroBuilds(true);

        // subscribe on sync event
        IntentFilter intentFilterForSync = new IntentFilter();
        intentFilterForSync.addAction("com.dotahero.builder.ACTION_SYNC_FINISHED");
        mLocalBroadcastManager.registerReceiver(mSyncReceiver, intentFilterForSync);

        if (mBuildsScreenType.isFavoriteBuilds()) {
            // subscribe to build update / delete / add to favorite
            IntentFilter intentFilterForFavorite = new IntentFilter();
            intentFilterForFavorite.addAction("com.dotahero.builder.ACTION_BUILD_UPDATED");
            intentFilterForFavorite.addAction("com.dotahero.builder.ACTION_BUILD_DELETED");
            intentFilterForFavorite.addAction("com.dotahero.builder.ACTION_BUILD_ADDED_TO_FAVORITE");
            mLocalBroadcastManager.registerReceiver(mFavoriteReceiver, intentFilterForFavorite);
        }

        if (mBuildsScreenType.isMyBuilds()) {
            // subscribe to build update / copy / remove from favorite
            IntentFilter intentFilterForMyBuilds = new IntentFilter();
            intentFilterForMyBuilds.addAction("com.dotahero.builder.ACTION_BUILD_UPDATED");
            intentFilterForMyBuilds.addAction("com.dotahero.builder.ACTION_BUILD_COPIED");
            intentFilterForMyBuilds.addAction("com.dotahero.builder.ACTION_BUILD_REMOVED_FROM_FAVORITE");
            mLocalBroadcastManager.registerReceiver(mMyBuildsReceiver, intentFilterForMyBuilds);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Hides any keyboard the search box opened before the fragment leaves the screen.
        KeyboardUtils.hideKeyboard(getContext(), getActivity().getCurrentFocus());

        // Each unregister uses the same screen-type check as its register in onStart, so a
        // receiver is removed only when it was added.
        mLocalBroadcastManager.unregisterReceiver(mSyncReceiver);

        if (mBuildsScreenType.isFavoriteBuilds()) {
            mLocalBroadcastManager.unregisterReceiver(mFavoriteReceiver);
        }

        if (mBuildsScreenType.isMyBuilds()) {
            mLocalBroadcastManager.unregisterReceiver(mMyBuildsReceiver);
        }
    }

    @Override
    public void onHeroBuildAddToFavorite(int index) {
        // index is the adapter position; this list is left unchanged and only the controller is
        // told.
        HeroBuild heroBuild = mAdapter.getItem(index);
        mHeroBuildController.addHeroBuildToFavorite(heroBuild);
        Toast.makeText(getContext(), R.string.toast_build_added_to_favorite, Toast.LENGTH_SHORT).show();

        mAnalytics.trackUserAction(getContext(), UserAction.ADD_HEROBUILD_TO_FAVORITE, getScreenName());
    }

    @Override
    public void onHeroBuildRemoveFromFavorite(int index) {
        HeroBuild heroBuild = mAdapter.getItem(index);
        mHeroBuildController.removeHeroBuildFromFavorite(heroBuild);
        // The row is dropped locally right away instead of reloading the whole list, and the empty
        // view appears if it was the last one.
        mAdapter.removeItem(index);
        Toast.makeText(getContext(), R.string.toast_build_removed_from_favorite, Toast.LENGTH_SHORT).show();

        if (mAdapter.getItemCount() == 0) {
            showEmptyView();
        }

        mAnalytics.trackUserAction(getContext(), UserAction.REMOVE_HEROBUILD_FROM_FAVORITE, getScreenName());
    }

    @Override
    public void onHeroBuildCopy(int position) {
        HeroBuild heroBuild = mAdapter.getItem(position);
        // This list is not changed here; only the controller receives the build.
        mHeroBuildController.copyHeroBuild(heroBuild);

        Toast.makeText(getContext(), R.string.toast_build_copy_to_my_builds, Toast.LENGTH_SHORT).show();

        mAnalytics.trackUserAction(getContext(), UserAction.COPY_HEROBUILD, getScreenName());
    }

    @Override
    public void onHeroBuildDelete(int position) {
        // Nothing is deleted until the dialog's positive button is pressed.
        showDeleteDialog(position);
    }

    @Override
    public Loader<List<HeroBuild>> onCreateLoader(int id, final Bundle args) {

        // Null args, as passed by initLoader and the two change receivers, mean no spinner.
        boolean showProgress = args != null && args.getBoolean(ARG_SHOW_PROGRESS);

        // The spinner needs all three conditions: My Builds, a load that asked for it, and a
        // network connection.
        if (mBuildsScreenType.isMyBuilds() && showProgress && NetworkUtils.hasInternetConnection(getContext())) {
            showProgressView();
        }

        // The loader reads mBuildsScreenType and the controller on a background thread and returns
        // a new list; a type matching none of the three checks yields an empty one.
        return new AbstractAsyncLoader<HeroBuild>(getContext()) {
            @Override
            public List<HeroBuild> loadInBackground() {
                List<HeroBuild> heroBuilds = new ArrayList<>();

                if (mBuildsScreenType.isFavoriteBuilds()) {
                    heroBuilds.addAll(mHeroBuildController.getFavoriteHeroBuilds());

                } else if (mBuildsScreenType.isMyBuilds()) {
                    heroBuilds.addAll(mHeroBuildController.getHeroBuilds());

                } else if (mBuildsScreenType.isRecommendedBuilds()) {
                    heroBuilds.addAll(mHeroBuildController.getRecommendedHeroBuilds());
                }

                return heroBuilds;
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<List<HeroBuild>> loader, List<HeroBuild> data) {
        // Results that arrive while the fragment is not added are dropped without touching any
        // views.
        if (!isAdded()) return;

        // The adapter gets the data before the view is chosen, so it holds the current list
        // whichever view ends up visible.
        mAdapter.replaceWith(data);

        if (data.isEmpty()) {
            showEmptyView();

            // no builds yet while a logged-in user's sync hasn't finished:
            // show progress because sync is most likely in progress
            if (mBuildsScreenType.isMyBuilds()) {
                UserSession userSession = mUserSessionStorage.getUserSession();
                int syncStatus = SyncStatus.getSyncStatus(getContext());
                // A valid session with no finished sync yet (status 0) switches the empty view to
                // the spinner. The broadcast of that sync reloads the list and replaces it.
                if (userSession.isValid() && syncStatus == 0) {
                    showProgressView();
                }
            }

        } else {
            showRecyclerView();
        }

        // check if we were called from the HeroPedia
        // and filter by specific hero name if needed
        if (mSearchView != null && mBuildsScreenType.isMyBuilds()) {
            provideHeroFilterFromHeropedia();
        }
    }

    /**
     * Nothing to release; the adapter keeps its last list.
     */
    @Override
    public void onLoaderReset(Loader<List<HeroBuild>> loader) {

    }

    /**
     * Opens AddBuildActivity with an intent carrying no extras, then logs the action.
     */
    public void addBuild() {
        Intent intent = new Intent(getContext(), AddBuildActivity.class);
        getActivity().startActivity(intent);

        mAnalytics.trackUserAction(getContext(), UserAction.OPEN_COMMON_HEROBUILD_CREATION, getScreenName());
    }

    @Override
    protected String getTitle() {
        // The title comes from the screen type's text resource, the same one the pager uses for
        // its tab titles.
        return getString(mBuildsScreenType.textResId);
    }

    @Override
    protected String getScreenName() {
        return "Builds";
    }

    @Override
    protected void setupToolbar() {
        // When embedded in the pager, the fragment hides its own toolbar instead of setting it up.
        if (mIsSeparateScreen) {
            super.setupToolbar();

        } else {
            mToolbar.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows are separated by the default margin, in pixels, through the spacing decoration.
        int spacing = getResources().getDimensionPixelSize(R.dimen.margin_default);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void refreshHeroBuilds(boolean showProgress) {
        // Does nothing unless the fragment is added and shows My Builds; other screens reload only
        // through initLoader or their own receivers.
        if (isAdded() && mBuildsScreenType.isMyBuilds()) {
            Bundle args = new Bundle();
            args.putBoolean(ARG_SHOW_PROGRESS, showProgress);
            getLoaderManager().restartLoader(LOADER_ID, args, this);
        }
    }

    /**
     * Each of the three show methods leaves exactly one of the progress bar, the empty text and
     * the list visible.
     */
    private void showProgressView() {
        mRecyclerView.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.VISIBLE);
    }

    private void showRecyclerView() {
        mProgressBar.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void showDeleteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.title_delete_build_confirmation);
        builder.setPositiveButton(R.string.button_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // -1 is RecyclerView's no-position value; the position is the one captured when
                // the dialog opened, not read again on confirm.
                if (position == -1) return;

                HeroBuild heroBuild = mAdapter.getItem(position);
                mHeroBuildController.deleteHeroBuild(heroBuild);
                // As with removing a favorite, the row is dropped locally and the empty view is
                // shown if none remain.
                mAdapter.removeItem(position);
                Toast.makeText(getContext(), R.string.toast_build_deleted, Toast.LENGTH_SHORT).show();

                if (mAdapter.getItemCount() == 0) {
                    showEmptyView();
                }

                mAnalytics.trackUserAction(getContext(), UserAction.DELETE_HEROBUILD, getScreenName());
            }
        });
        // A null listener lets Cancel simply dismiss the dialog.
        builder.setNegativeButton(R.string.button_cancel, null);
        builder.show();
    }

    private void provideHeroFilterFromHeropedia() {
        if (mHeroName != null && !mHeroName.isEmpty()) {
            // Clearing first and then setting the name makes the query text change, which runs
            // onQueryTextChange; for a hero name "Axe", the adapter is filtered with "Axe". Submit
            // then reaches onQueryTextSubmit, which returns false.
            mSearchView.setQuery("", false);
            mSearchView.setQuery(mHeroName, true);
            // Expands the search box so the prefilled name stays visible, then drops focus so the
            // keyboard does not open.
            mSearchView.setIconified(false);
            mSearchView.clearFocus();
        }
    }

}
