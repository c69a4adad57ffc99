/*
 * Binds the items grid of an ItemsFragment on top of the toolbar views bound by
 * ToolbarFragment_ViewBinding, and clears it again on unbind.
 */
package com.ralrilor.android.fragments;

import android.view.View;
import android.widget.GridView;

import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class ItemsFragment_ViewBinding extends ToolbarFragment_ViewBinding {
  private ItemsFragment target;

  public ItemsFragment_ViewBinding(ItemsFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mItemsGrid = Utils.findRequiredViewAsType(source, R.id.items_grid, "field 'mItemsGrid'", GridView.class);
  }

  @Override
  public void unbind() {
    ItemsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemsGrid = null;

    // The subclass clears its own target and field first; the parent then checks and clears its
    // own separate target.
    super.unbind();
  }
}
