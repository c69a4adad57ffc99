/*
 * Binds the item tooltip dialog's icon, name, cost, description, notes, effects, cooldown, mana
 * cost, lore and recipe views to its fields by id with ButterKnife. Each lookup throws an
 * exception naming the field if the view is missing or has the wrong type, so the layout must
 * contain all ten. unbind nulls every field and the target, and a second call throws because the
 * target is already null.
 */
package com.ralrilor.android.fragments.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrilor.android.views.ItemRecipeCompositeView;
import com.dotahero.builder.R;

public class ItemTooltipDialog_ViewBinding implements Unbinder {
  private ItemTooltipDialog target;

  public ItemTooltipDialog_ViewBinding(ItemTooltipDialog target, View source) {
    this.target = target;

    target.mItemIcon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'mItemIcon'", ImageView.class);
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemName'", TextView.class);
    target.mItemCost = Utils.findRequiredViewAsType(source, R.id.item_cost, "field 'mItemCost'", TextView.class);
    target.mItemDescription = Utils.findRequiredViewAsType(source, R.id.item_description, "field 'mItemDescription'", TextView.class);
    target.mItemNotes = Utils.findRequiredViewAsType(source, R.id.item_notes, "field 'mItemNotes'", TextView.class);
    target.mItemEffects = Utils.findRequiredViewAsType(source, R.id.item_effects, "field 'mItemEffects'", TextView.class);
    target.mItemCooldown = Utils.findRequiredViewAsType(source, R.id.item_cooldown, "field 'mItemCooldown'", TextView.class);
    target.mItemManaCost = Utils.findRequiredViewAsType(source, R.id.item_mana_cost, "field 'mItemManaCost'", TextView.class);
    target.mItemLore = Utils.findRequiredViewAsType(source, R.id.item_lore, "field 'mItemLore'", TextView.class);
    // The item_recipe view in the layout must be an ItemRecipeCompositeView or a subclass of it,
    // or this lookup throws.
    target.mItemRecipe = Utils.findRequiredViewAsType(source, R.id.item_recipe, "field 'mItemRecipe'", ItemRecipeCompositeView.class);
  }

  @Override
  public void unbind() {
    ItemTooltipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemIcon = null;
    target.mItemName = null;
    target.mItemCost = null;
    target.mItemDescription = null;
    target.mItemNotes = null;
    target.mItemEffects = null;
    target.mItemCooldown = null;
    target.mItemManaCost = null;
    target.mItemLore = null;
    target.mItemRecipe = null;
  }
}
