/*
 * Binds BuildsPagerFragment's view pager and tab layout on top of the toolbar base binding,
 * throwing if either view is missing or mistyped. unbind clears them, then the base fields, and
 * can run only once.
 */
package com.ralrilor.android.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class BuildsPagerFragment_ViewBinding extends ToolbarFragment_ViewBinding {
  private BuildsPagerFragment target;

  public BuildsPagerFragment_ViewBinding(BuildsPagerFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    BuildsPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mTabs = null;

    // The base class is unbound only after this class's own fields are cleared.
    super.unbind();
  }
}
