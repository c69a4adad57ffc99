/*
 * Binds the picture and spheres children of an inflated InvokerAbilityView to its fields and
 * clears them on unbind.
 */
package com.ralrilor.android.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class InvokerAbilityView_ViewBinding implements Unbinder {
  private InvokerAbilityView target;

  public InvokerAbilityView_ViewBinding(InvokerAbilityView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an ImageView, naming the field in the
    // message.
    target.mAbilityImageView = Utils.findRequiredViewAsType(source, R.id.picture, "field 'mAbilityImageView'", ImageView.class);
    target.mSpheresImageView = Utils.findRequiredViewAsType(source, R.id.spheres, "field 'mSpheresImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    InvokerAbilityView target = this.target;
    // A second unbind throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAbilityImageView = null;
    target.mSpheresImageView = null;
  }
}
