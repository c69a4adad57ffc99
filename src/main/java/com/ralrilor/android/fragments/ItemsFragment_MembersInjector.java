/*
 * Sets the item controller on an ItemsFragment by plain field assignment, with no null check.
 */
package com.ralrilor.android.fragments;

import com.ralrilor.android.controllers.ItemController;

import dagger.MembersInjector;

public abstract class ItemsFragment_MembersInjector implements MembersInjector<ItemsFragment> {
  public static void injectMItemController(ItemsFragment instance, ItemController mItemController) {
    instance.mItemController = mItemController;
  }
}
