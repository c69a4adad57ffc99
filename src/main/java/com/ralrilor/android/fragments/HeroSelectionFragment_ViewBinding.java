/*
 * Binds HeroSelectionFragment's recycler view with no toolbar base binding. A missing view throws
 * in the constructor, and a second unbind throws IllegalStateException.
 */
package com.ralrilor.android.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class HeroSelectionFragment_ViewBinding implements Unbinder {
  private HeroSelectionFragment target;

  public HeroSelectionFragment_ViewBinding(HeroSelectionFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HeroSelectionFragment target = this.target;
    // The target is dropped before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
