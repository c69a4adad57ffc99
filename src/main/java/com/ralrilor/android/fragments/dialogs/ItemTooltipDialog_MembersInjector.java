/*
 * Sets an ItemTooltipDialog's ItemController field directly so Dagger can inject it. The field
 * must stay non-private for this to compile.
 */
package com.ralrilor.android.fragments.dialogs;

import com.ralrilor.android.controllers.ItemController;

import dagger.MembersInjector;

public abstract class ItemTooltipDialog_MembersInjector
    implements MembersInjector<ItemTooltipDialog> {
  public static void injectMItemController(ItemTooltipDialog instance,
      ItemController mItemController) {
    instance.mItemController = mItemController;
  }
}
