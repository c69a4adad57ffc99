/*
 * Binds BuildsFragment's list, empty text, progress bar and swipe-refresh layout after the toolbar
 * base binding has run. unbind reverses this: it clears its own fields first, then calls
 * super.unbind. The constructor throws if any view is missing or of another type, and a second
 * unbind throws.
 */
package com.ralrilor.android.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class BuildsFragment_ViewBinding extends ToolbarFragment_ViewBinding {
  private BuildsFragment target;

  public BuildsFragment_ViewBinding(BuildsFragment target, View source) {
    // The base binding resolves the toolbar views first, from the same root view.
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mEmptyText'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BuildsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyText = null;
    target.mProgressBar = null;
    target.mSwipeRefreshLayout = null;

    // The base fields are cleared last, after this class has confirmed it was not already unbound.
    super.unbind();
  }
}
