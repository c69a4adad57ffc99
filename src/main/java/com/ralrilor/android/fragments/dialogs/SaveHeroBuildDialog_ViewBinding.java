/*
 * Binds the build-name EditText of a SaveHeroBuildDialog layout into mHeroBuildName and releases
 * it on unbind. A missing view id makes binding fail.
 */
package com.ralrilor.android.fragments.dialogs;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class SaveHeroBuildDialog_ViewBinding implements Unbinder {
  private SaveHeroBuildDialog target;

  public SaveHeroBuildDialog_ViewBinding(SaveHeroBuildDialog target, View source) {
    this.target = target;

    target.mHeroBuildName = Utils.findRequiredViewAsType(source, R.id.hero_build_name, "field 'mHeroBuildName'", EditText.class);
  }

  @Override
  public void unbind() {
    SaveHeroBuildDialog target = this.target;
    // Nulling this.target first turns a repeated unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeroBuildName = null;
  }
}
