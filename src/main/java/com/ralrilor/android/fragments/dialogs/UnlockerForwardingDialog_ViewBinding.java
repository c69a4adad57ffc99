/*
 * Connects the unlocker dialog's three view fields to views found by id under a given root, and
 * clears them again on unbind. The constructor fills the fields, and unbind may run only once.
 */
package com.ralrilor.android.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class UnlockerForwardingDialog_ViewBinding implements Unbinder {
  private UnlockerForwardingDialog target;

  @UiThread
  public UnlockerForwardingDialog_ViewBinding(UnlockerForwardingDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message when the id is absent
    // or the view has another type.
    target.easyUnlockerBanner = Utils.findRequiredViewAsType(source, R.id.easy_unlocker_banner, "field 'easyUnlockerBanner'", ImageView.class);
    target.dayNightImage = Utils.findRequiredViewAsType(source, R.id.day_night_image, "field 'dayNightImage'", ImageView.class);
    target.eodIn = Utils.findRequiredViewAsType(source, R.id.eod_in, "field 'eodIn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlockerForwardingDialog target = this.target;
    // A second unbind fails here because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.easyUnlockerBanner = null;
    target.dayNightImage = null;
    target.eodIn = null;
  }
}
