/*
 * Shows a grid of heroes that share one Attribute, chosen when the fragment is created.
 * newInstance puts the attribute in the arguments and onCreate reads it back. onViewCreated binds
 * the RecyclerView and sets its grid layout. Then onActivityCreated starts a loader that calls
 * HeroController.getHeroesWith on a background thread. onLoadFinished wraps the resulting list in
 * a DraftQuickSelectionHeroAdapter. The recycler is bound before the loader starts, so the adapter
 * always has a view to attach to.
 */
package com.ralrilor.android.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrilor.android.adapters.DraftQuickSelectionHeroAdapter;
import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.controllers.HeroKnowledgeController;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.loaders.AbstractAsyncLoader;
import com.ralrilor.android.model.Attribute;
import com.ralrilor.android.model.Hero;
import com.dotahero.builder.R;

import java.util.List;

import javax.inject.Inject;

public class DraftQuickSelectionFragment extends BaseFragment implements
    LoaderManager.LoaderCallbacks<List<Hero>> {

  @Inject
  HeroController mHeroController;

  @Inject
  HeroKnowledgeController mHeroKnowledgeController;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  /**
   * Filter for the loader query; set only from the arguments in onCreate.
   */
  private Attribute mAttribute;

  /**
   * The fragment must be built here, since onCreate reads the "attribute" argument without
   * checking for missing arguments.
   */
  public static DraftQuickSelectionFragment newInstance(Attribute attribute) {
    Bundle args = new Bundle();
    args.putSerializable("attribute", attribute);
    DraftQuickSelectionFragment fragment = new DraftQuickSelectionFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected String getScreenName() {
    // A null screen name is passed on to BaseFragment as-is.
    return null;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mAttribute = (Attribute) getArguments().getSerializable("attribute");
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Id 0 lets LoaderManager reuse an existing loader after a configuration change and redeliver
    // its last result instead of querying again.
    getLoaderManager().initLoader(0, null, this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_hero_selection, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);

    setupRecyclerView();
  }

  @Override
  public Loader<List<Hero>> onCreateLoader(int id, Bundle args) {
    // The anonymous loader reads mAttribute and mHeroController from the fragment when it runs, so
    // both must be set before the loader starts.
    return new AbstractAsyncLoader<Hero>(getActivity()) {
      @Override
      public List<Hero> loadInBackground() {
        return mHeroController.getHeroesWith(mAttribute);
      }
    };
  }

  @Override
  public void onLoadFinished(Loader<List<Hero>> loader, List<Hero> heroes) {
    // A fresh adapter replaces any earlier one whenever results are delivered, including
    // redelivery after a restart.
    mRecyclerView.setAdapter(new DraftQuickSelectionHeroAdapter(getBaseActivity(), heroes));
  }

  @Override
  public void onLoaderReset(Loader<List<Hero>> loader) {
  }

  @Override
  void inject(ApplicationComponent applicationComponent) {
    applicationComponent.inject(this);
  }

  private void setupRecyclerView() {
    // The column count comes from a resource, so it can differ by screen configuration.
    int numColumns = getResources().getInteger(R.integer.grid_draft_hero_num_columns);
    mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), numColumns));
    // Adapter updates never resize the RecyclerView itself, which lets it skip a full layout pass.
    mRecyclerView.setHasFixedSize(true);
  }
}
