/*
 * Binds NavigationDrawerActivity's drawer layout and navigation view from the given root view when
 * constructed, and clears both fields on unbind. A missing or wrongly typed view makes the
 * constructor throw an error naming the field. A second unbind throws IllegalStateException,
 * because the first one nulls the target reference.
 */
package com.ralrilor.android.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class NavigationDrawerActivity_ViewBinding implements Unbinder {
  private NavigationDrawerActivity target;

  @UiThread
  public NavigationDrawerActivity_ViewBinding(NavigationDrawerActivity target, View source) {
    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerMenu = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mDrawerMenu'", NavigationView.class);
  }

  @Override
  public void unbind() {
    NavigationDrawerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mDrawerMenu = null;
  }
}
