/*
 * Binds the item build name dialog's text field to mItemBuildName by id with ButterKnife, and
 * throws if that view is missing or is not an EditText. unbind clears the field and throws if the
 * binding was already cleared.
 */
package com.ralrilor.android.fragments.dialogs;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class ItemBuildNameDialog_ViewBinding implements Unbinder {
  private ItemBuildNameDialog target;

  public ItemBuildNameDialog_ViewBinding(ItemBuildNameDialog target, View source) {
    this.target = target;

    target.mItemBuildName = Utils.findRequiredViewAsType(source, R.id.item_build_name, "field 'mItemBuildName'", EditText.class);
  }

  @Override
  public void unbind() {
    ItemBuildNameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemBuildName = null;
  }
}
