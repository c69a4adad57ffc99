/*
 * Shows the heroes of one attribute as a grid. newInstance packs the attribute, two flags and an
 * optional compare hero into arguments, and onCreate copies them into fields. onActivityCreated
 * then starts a loader that fetches heroes from the injected HeroController off the main thread.
 * When loading finishes, the grid adapter is built from the list plus those flags, the compare
 * hero and the knowledge controller.
 */
package com.ralrilor.android.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrilor.android.adapters.HeroSelectionGridHeroAdapter;
import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.controllers.HeroKnowledgeController;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.loaders.AbstractAsyncLoader;
import com.ralrilor.android.model.Attribute;
import com.ralrilor.android.model.Hero;
import com.dotahero.builder.R;

import java.util.List;

import javax.inject.Inject;

import butterknife.BindView;

public class HeroSelectionFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<Hero>> {

    private static final int LOADER_ID_HERO_SELECTION = 0;

    public static HeroSelectionFragment newInstance(
            Attribute attribute, boolean isHeroKnowledgeDisplay, boolean isAddBuild, Hero initialHeroToCompare) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("attribute", attribute);
        bundle.putBoolean("isHeroKnowledgeDisplay", isHeroKnowledgeDisplay);
        bundle.putBoolean("isAddBuild", isAddBuild);
        bundle.putSerializable("hero", initialHeroToCompare);
        HeroSelectionFragment fragment = new HeroSelectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These fields stay package-private because HeroSelectionFragment_MembersInjector assigns them
     * directly.
     */
    @Inject
    HeroController mHeroController;
    @Inject
    HeroKnowledgeController mHeroKnowledgeController;

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    private Attribute mAttribute;
    private boolean mIsHeroKnowledgeDisplay;
    private boolean mIsAddBuild;
    private Hero mInitialHeroToCompare;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAttribute = (Attribute) getArguments().getSerializable("attribute");
        mIsAddBuild = getArguments().getBoolean("isAddBuild");
        mIsHeroKnowledgeDisplay = getArguments().getBoolean("isHeroKnowledgeDisplay");
        // May be null; the pager passes null when no hero is being compared.
        mInitialHeroToCompare = (Hero) getArguments().getSerializable("hero");
    }

    @Override
    void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses an existing loader with this id after a configuration change. In that
        // case heroes are not fetched again, and onLoadFinished receives the earlier result.
        getLoaderManager().initLoader(LOADER_ID_HERO_SELECTION, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hero_selection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView();
    }

    @Override
    protected String getScreenName() {
        return "Hero selection";
    }

    @Override
    public Loader<List<Hero>> onCreateLoader(int i, Bundle bundle) {
        return new AbstractAsyncLoader<Hero>(getActivity()) {
            @Override
            public List<Hero> loadInBackground() {
                // Runs on a background thread and reads mAttribute, which onCreate set before the
                // loader was started.
                return mHeroController.getHeroesWith(mAttribute);
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<List<Hero>> listLoader, List<Hero> heroes) {
        // A new adapter is built on every delivery, replacing any previous one.
        mRecyclerView.setAdapter(new HeroSelectionGridHeroAdapter(
                getBaseActivity(),
                heroes,
                mInitialHeroToCompare,
                mIsHeroKnowledgeDisplay,
                mIsAddBuild,
                mHeroKnowledgeController));
    }

    @Override
    public void onLoaderReset(Loader<List<Hero>> listLoader) {

    }

    private void setupRecyclerView() {
        // The column count comes from an integer resource, so it can vary by screen configuration.
        int spanCount = getResources().getInteger(R.integer.grid_hero_num_columns);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        // A fixed size lets the grid skip its own relayout when the adapter contents change.
        mRecyclerView.setHasFixedSize(true);
    }

}
