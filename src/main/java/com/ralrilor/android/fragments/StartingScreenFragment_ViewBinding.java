/*
 * Looks up the starting-screen views in an inflated layout by id and stores them in the fragment's
 * fields, then clears them again. The constructor fills all ten fields in one pass; unbind nulls
 * each one and drops the target, so the binding can be undone only once.
 */
package com.ralrilor.android.fragments;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class StartingScreenFragment_ViewBinding implements Unbinder {
  private StartingScreenFragment target;

  public StartingScreenFragment_ViewBinding(StartingScreenFragment target, View source) {
    this.target = target;

    // A required lookup fails when the id is not found under source, and the quoted field name
    // appears in that error.
    target.mSplashScreen = Utils.findRequiredViewAsType(source, R.id.splash_screen, "field 'mSplashScreen'", FrameLayout.class);
    target.mUserLogin = Utils.findRequiredViewAsType(source, R.id.button_user_login, "field 'mUserLogin'", TextView.class);
    target.mUserLevel = Utils.findRequiredViewAsType(source, R.id.image_user_level, "field 'mUserLevel'", ImageView.class);
    target.mAbout = Utils.findRequiredViewAsType(source, R.id.button_about, "field 'mAbout'", ImageView.class);
    target.mSettings = Utils.findRequiredViewAsType(source, R.id.button_settings, "field 'mSettings'", ImageView.class);
    // These four use the untyped lookup, so the view is assigned as a plain View with no class
    // check.
    target.mOpenBuilds = Utils.findRequiredView(source, R.id.open_builds, "field 'mOpenBuilds'");
    target.mOpenCounterPicker = Utils.findRequiredView(source, R.id.open_counter_picker, "field 'mOpenCounterPicker'");
    target.mOpenHeroes = Utils.findRequiredView(source, R.id.open_heroes, "field 'mOpenHeroes'");
    target.mNewFeature = Utils.findRequiredView(source, R.id.new_feature, "field 'mNewFeature'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are nulled, so a
    // second unbind call throws here instead of passing silently.
    StartingScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashScreen = null;
    target.mUserLogin = null;
    target.mUserLevel = null;
    target.mAbout = null;
    target.mSettings = null;
    target.mOpenBuilds = null;
    target.mOpenCounterPicker = null;
    target.mOpenHeroes = null;
    target.mNewFeature = null;
    target.mRecyclerView = null;
  }
}
