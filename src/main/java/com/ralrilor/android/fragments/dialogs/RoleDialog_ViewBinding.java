/*
 * Binds the role name and role description TextViews of a RoleDialog layout into the dialog's
 * fields, and unbind nulls them again.
 */
package com.ralrilor.android.fragments.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class RoleDialog_ViewBinding implements Unbinder {
  private RoleDialog target;

  public RoleDialog_ViewBinding(RoleDialog target, View source) {
    this.target = target;

    target.mRoleName = Utils.findRequiredViewAsType(source, R.id.role_name, "field 'mRoleName'", TextView.class);
    target.mRoleDescription = Utils.findRequiredViewAsType(source, R.id.role_description, "field 'mRoleDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled, and a second call
    // throws because target is already null.
    RoleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoleName = null;
    target.mRoleDescription = null;
  }
}
