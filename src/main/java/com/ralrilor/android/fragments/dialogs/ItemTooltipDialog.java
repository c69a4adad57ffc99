/*
 * Shows a tooltip dialog for one item, looked up by alias through the injected ItemController. It
 * shows the icon, the name coloured by item type, the cost, and each optional text or number only
 * when it is present. The alias and the hasOctarineCore flag arrive as arguments from newInstance.
 * A click on an item in the recipe view asks the host, through Listener, to open a tooltip for
 * that item with the same flag, then closes this one.
 */
package com.ralrilor.android.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.android.controllers.ItemController;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.model.Item;
import com.ralrilor.android.utils.ImageLoader;
import com.ralrilor.android.views.ItemRecipeCompositeView;
import com.dotahero.builder.R;

public class ItemTooltipDialog extends BaseDialog
    implements ItemRecipeCompositeView.OnItemClickListener {
  public static final String TAG = ItemTooltipDialog.class.getSimpleName();

  /**
   * Set by member injection in inject(). It must be in place before onCreateDialog looks up the
   * item.
   */
  ItemController mItemController;

  ImageView mItemIcon;
  TextView mItemName;
  TextView mItemCost;
  TextView mItemDescription;
  TextView mItemNotes;
  TextView mItemEffects;
  TextView mItemCooldown;
  TextView mItemManaCost;
  TextView mItemLore;
  ItemRecipeCompositeView mItemRecipe;

  private Listener mListener;

  /**
   * Read from the arguments in onCreateDialog and reused in onItemClick, so the next tooltip keeps
   * the same setting.
   */
  private boolean mHasOctarineCore;

  @Override void inject(ApplicationComponent component) {
    component.inject(this);
  }

  public static ItemTooltipDialog newInstance(final String itemAlias, final boolean hasOctarineCore) {

    ItemTooltipDialog fragment = new ItemTooltipDialog();

    Bundle bundle = new Bundle();
    bundle.putSerializable("itemAlias", itemAlias);
    bundle.putBoolean("hasOctarineCore", hasOctarineCore);
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    final View dialogView = createContentView(R.layout.dialog_item);

    final String itemAlias = (String) getArguments().getSerializable("itemAlias");
    final Item item = mItemController.getItem(itemAlias);
    mHasOctarineCore = getArguments().getBoolean("hasOctarineCore");

    ImageLoader.loadItemImage(getActivity(), mItemIcon, item.alias);

    mItemName.setText(item.name);

    int itemColorResId;
    // Types that share a colour fall through to one branch. Any type not listed gets white, the
    // same as the four white types listed.
    switch (item.type) {
      case ARTIFACT:
        itemColorResId = R.color.material_yellow_500;
        break;
      case WEAPON:
      case ARMOR:
        itemColorResId = R.color.material_purple_500;
        break;
      case ARCANE:
      case ARMAMENT:
      case ATTRIBUTE:
      case SECRET_SHOP:
        itemColorResId = android.R.color.white;
        break;
      case COMMON:
        itemColorResId = R.color.material_green_500;
        break;
      case SUPPORT:
      case CASTER:
      case CONSUMABLE:
        itemColorResId = R.color.material_blue_500;
        break;
      default:
        itemColorResId = android.R.color.white;
    }
    mItemName.setTextColor(ContextCompat.getColor(getContext(), itemColorResId));

    mItemCost.setText(String.valueOf(item.cost));

    // Each optional text block is hidden when it is null or empty; otherwise it is parsed as HTML.
    if (TextUtils.isEmpty(item.description)) {
      mItemDescription.setVisibility(View.GONE);
    }
    else {
      mItemDescription.setText(Html.fromHtml(item.description));
    }

    if (TextUtils.isEmpty(item.notes)) {
      mItemNotes.setVisibility(View.GONE);
    }
    else {
      mItemNotes.setText(Html.fromHtml(item.notes));
    }

    if (TextUtils.isEmpty(item.effectsDescription)) {
      mItemEffects.setVisibility(View.GONE);
    }
    else {
      mItemEffects.setText(Html.fromHtml(item.effectsDescription));
    }

    int cooldown = item.cooldown;
    // A cooldown of zero or less hides the field. With the flag set, the cooldown drops to three
    // quarters using integer division, which rounds down: 60 gives 45, and 7 gives 21 / 4 = 5.
    if (cooldown > 0) {
      if (mHasOctarineCore) {
        cooldown = (cooldown * 3 / 4);
      }
      mItemCooldown.setText(String.valueOf(cooldown));
    }
    else {
      mItemCooldown.setVisibility(View.GONE);
    }

    int manaCost = item.manaCost;
    if (manaCost > 0) {
      mItemManaCost.setText(String.valueOf(manaCost));
    }
    else {
      mItemManaCost.setVisibility(View.GONE);
    }

    if (TextUtils.isEmpty(item.lore)) {
      mItemLore.setVisibility(View.GONE);
    }
    else {
      mItemLore.setText(Html.fromHtml(item.lore));
    }

    mItemRecipe.setOnItemClickListener(this);

    // The recipe view is hidden only when the item has neither components nor a part. Both lists
    // must be non-null here.
    if(item.components.isEmpty() && item.part.isEmpty()) {
      mItemRecipe.setVisibility(View.GONE);
    }
    else {
      mItemRecipe.update(item);
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setView(dialogView);
    builder.setPositiveButton(android.R.string.ok, null);

    return builder.create();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The host activity must implement Listener, or this cast throws.
    mListener = (Listener) context;
  }

  @Override public void onDetach() {
    super.onDetach();
    // Cleared so that a click after detaching does not reach the old activity. onItemClick checks
    // for null.
    mListener = null;
  }

  @Override public void onItemClick(String itemAlias) {
    if (mListener != null) {
      mListener.showItemTooltipDialog(itemAlias, mHasOctarineCore);
    }

    // Dismissed even when no listener is attached, so a click on a recipe item always closes this
    // tooltip.
    dismiss();
  }

  public interface Listener {
    void showItemTooltipDialog(String itemAlias, boolean hasOctarineCore);
  }
}
