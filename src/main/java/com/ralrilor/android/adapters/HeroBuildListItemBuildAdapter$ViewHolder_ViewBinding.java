/*
 * Binds the item-build row's three views into the ViewHolder fields and clears them again. The
 * constructor looks up each view by id and throws if one is missing or of the wrong type. unbind
 * nulls the fields and refuses to run twice.
 */
package com.ralrilor.android.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class HeroBuildListItemBuildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HeroBuildListItemBuildAdapter.ViewHolder target;

  public HeroBuildListItemBuildAdapter$ViewHolder_ViewBinding(
      final HeroBuildListItemBuildAdapter.ViewHolder target, View source) {
    this.target = target;

    // The string names the field in the exception that is raised when the view is missing or has
    // another type.
    target.itemBuildName = Utils.findRequiredViewAsType(source, R.id.item_build_name, "field 'itemBuildName'", TextView.class);
    target.items = Utils.findRequiredViewAsType(source, R.id.selected_items_grid, "field 'items'", LinearLayout.class);
    target.totalCost = Utils.findRequiredViewAsType(source, R.id.total_cost, "field 'totalCost'", TextView.class);
  }

  @Override
  public void unbind() {
    HeroBuildListItemBuildAdapter.ViewHolder target = this.target;
    // The target is nulled on the first call, so a second unbind fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemBuildName = null;
    target.items = null;
    target.totalCost = null;
  }
}
