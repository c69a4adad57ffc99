package com.ralrilor.android.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class InvokerElementView_ViewBinding implements Unbinder {
  private InvokerElementView target;

  public InvokerElementView_ViewBinding(InvokerElementView target, View source) {
    this.target = target;

    target.mElementImageView = Utils.findRequiredViewAsType(source, R.id.element_image, "field 'mElementImageView'", ImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.element_name, "field 'mNameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    InvokerElementView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mElementImageView = null;
    target.mNameTextView = null;
  }
}
