/*
 * Binds the six child views of an inflated ItemRecipeCompositeView to its fields and nulls them
 * all on unbind.
 */
package com.ralrilor.android.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class ItemRecipeCompositeView_ViewBinding implements Unbinder {
  private ItemRecipeCompositeView target;

  /**
   * Each lookup throws if its id is absent from the layout or has the wrong type. The layout must
   * therefore contain item_components, item, item_part, components_connector, part_connector and
   * recipe_cost.
   */
  public ItemRecipeCompositeView_ViewBinding(ItemRecipeCompositeView target, View source) {
    this.target = target;

    target.mItemComponents = Utils.findRequiredViewAsType(source, R.id.item_components, "field 'mItemComponents'", LinearLayout.class);
    target.mItemImage = Utils.findRequiredViewAsType(source, R.id.item, "field 'mItemImage'", ImageView.class);
    target.mItemPart = Utils.findRequiredViewAsType(source, R.id.item_part, "field 'mItemPart'", LinearLayout.class);
    target.mComponentsConnector = Utils.findRequiredViewAsType(source, R.id.components_connector, "field 'mComponentsConnector'", ImageView.class);
    target.mPartConnector = Utils.findRequiredViewAsType(source, R.id.part_connector, "field 'mPartConnector'", ImageView.class);
    target.mRecipeCost = Utils.findRequiredViewAsType(source, R.id.recipe_cost, "field 'mRecipeCost'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemRecipeCompositeView target = this.target;
    // Unbinding twice throws, since the first call sets target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemComponents = null;
    target.mItemImage = null;
    target.mItemPart = null;
    target.mComponentsConnector = null;
    target.mPartConnector = null;
    target.mRecipeCost = null;
  }
}
