/*
 * Wires a BuildsListHeroBuildAdapter.ViewHolder to the seven views of one build row. The
 * constructor finds each view by id in the source view, casts it to the field's widget type and
 * stores it on the holder. unbind sets all seven fields back to null and works once per binding.
 */
package com.ralrilor.android.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class BuildsListHeroBuildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BuildsListHeroBuildAdapter.ViewHolder target;

  @UiThread
  public BuildsListHeroBuildAdapter$ViewHolder_ViewBinding(BuildsListHeroBuildAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup here is required, so a row layout missing any of these ids makes construction
    // throw. The quoted string names the field in that error.
    target.heroBuildName = Utils.findRequiredViewAsType(source, R.id.hero_build_name, "field 'heroBuildName'", TextView.class);
    target.heroAvatar = Utils.findRequiredViewAsType(source, R.id.hero_avatar, "field 'heroAvatar'", ImageView.class);
    target.heroLevel = Utils.findRequiredViewAsType(source, R.id.hero_level, "field 'heroLevel'", TextView.class);
    target.itemsGrid = Utils.findRequiredViewAsType(source, R.id.selected_items_grid, "field 'itemsGrid'", GridLayout.class);
    target.totalCost = Utils.findRequiredViewAsType(source, R.id.total_cost_label, "field 'totalCost'", TextView.class);
    target.buttonFavorite = Utils.findRequiredViewAsType(source, R.id.button_favorite, "field 'buttonFavorite'", ImageButton.class);
    target.buttonActions = Utils.findRequiredViewAsType(source, R.id.button_actions, "field 'buttonActions'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuildsListHeroBuildAdapter.ViewHolder target = this.target;
    // Clearing target before the fields are cleared means a second unbind hits the null check and
    // throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heroBuildName = null;
    target.heroAvatar = null;
    target.heroLevel = null;
    target.itemsGrid = null;
    target.totalCost = null;
    target.buttonFavorite = null;
    target.buttonActions = null;
  }
}
