/*
 * Shows a dialog listing heroes in a four-column grid that the user can filter by typing a name.
 * Callers hand over the hero list, the map of already picked heroes and a relation fragment
 * through the setters before the dialog is created. onCreateDialog passes them straight into the
 * grid adapter, together with the draft fragment it finds by tag. Each text change sends the whole
 * search text to that adapter, and the clear control empties the field and hides the keyboard.
 */
package com.ralrilor.android.fragments.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrilor.android.adapters.CounterPickerGridHeroCounterAdapter;
import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.fragments.CounterPickerRelationFragment;
import com.ralrilor.android.fragments.DraftFragment;
import com.ralrilor.android.model.HeroCp;
import com.dotahero.builder.R;

import java.util.HashMap;
import java.util.List;

public class CounterPickerHeroPickDialog extends BaseDialog {

  /**
   * Filled by member injection through inject(), not by this class, and passed on to the grid
   * adapter.
   */
  HeroController mHeroController;

  RecyclerView mRecyclerView;

  EditText mSearch;

  TextView mTitle;

  private List<HeroCp> mHeroCps;

  /**
   * Heroes already picked, keyed by an integer. The map is stored as given by setAlreadyPicked and
   * handed unchanged to the adapter, so it is shared with the caller.
   */
  private HashMap<Integer, HeroCp> mTeamPick;

  private CounterPickerRelationFragment mRelationFragment;

  @Override void inject(ApplicationComponent component) {
    component.inject(this);
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    checkForFreshDialog();

    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_counter_hero_pick, null);
    // Binding fills mRecyclerView, mSearch and mTitle, so it has to run before any of them is
    // touched below.
    ButterKnife.bind(this, dialogView);

    builder.setView(dialogView);
    mTitle.setText(getResources().getString(R.string.choose_hero));

    builder.setNegativeButton(getResources().getString(R.string.close),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
            // Nothing to do
          }
        });

    // Without a hero list there is nothing to show, so dismiss() is called and both setup steps
    // are skipped. setupSearch depends on setupRecyclerView having set the adapter first.
    if (mHeroCps == null) {
      dismiss();
    }
    else {
      setupRecyclerView();
      setupSearch();
    }

    return builder.create();
  }

  private void checkForFreshDialog() {
  }

  private void setupRecyclerView() {

    //GridLayoutManager with span
    RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
    mRecyclerView.setLayoutManager(gridLayoutManager);

    // The draft fragment is looked up by DraftFragment.TAG. If no fragment carries that tag,
    // findFragmentByTag returns null and null reaches the adapter.
    DraftFragment fragment = ((DraftFragment) getActivity().getSupportFragmentManager()
        .findFragmentByTag(DraftFragment.TAG));

    //Setting custom Adapter
    CounterPickerGridHeroCounterAdapter counterPickerGridHeroCounterAdapter =
        new CounterPickerGridHeroCounterAdapter(this, mHeroCps, mHeroController, fragment, mRelationFragment,
            mTeamPick);

    DefaultItemAnimator animator = new DefaultItemAnimator();
    // Change animations are off, so items the adapter refreshes are redrawn in place instead of
    // cross-fading.
    animator.setSupportsChangeAnimations(false);

    mRecyclerView.setItemAnimator(animator);
    mRecyclerView.setAdapter(counterPickerGridHeroCounterAdapter);
  }

  private void setupSearch() {
    mSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing to do
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        ((CounterPickerGridHeroCounterAdapter) mRecyclerView.getAdapter())
            .setSearch(mSearch.getText().toString());
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Nothing to do
      }
    });
  }

  /**
   * Bound to the clear control. Setting empty text also fires the watcher, so the adapter receives
   * an empty query and drops the filter.
   */
  public void clearSearch() {
    mSearch.setText("");
    hideKeyBoard();
  }

  public void setAlreadyPicked(HashMap<Integer, HeroCp> teamPick) {
    mTeamPick = teamPick;
  }

  public void setAllHeroes(List<HeroCp> allHeroes) {
    mHeroCps = allHeroes;
  }

  public void setRelationFragment(CounterPickerRelationFragment fragment) {
    mRelationFragment = fragment;
  }

  /**
   * Focus is cleared first, then the input method manager hides the soft keyboard tied to the
   * search field's window.
   */
  public void hideKeyBoard() {
    mSearch.clearFocus();
    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
        Activity.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0); //hide keyboard
  }
}
