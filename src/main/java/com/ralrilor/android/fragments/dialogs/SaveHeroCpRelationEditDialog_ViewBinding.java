package com.ralrilor.android.fragments.dialogs;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class SaveHeroCpRelationEditDialog_ViewBinding implements Unbinder {
  private SaveHeroCpRelationEditDialog target;

  public SaveHeroCpRelationEditDialog_ViewBinding(SaveHeroCpRelationEditDialog target, View source) {
    this.target = target;

    target.mRelationDescription = Utils.findRequiredViewAsType(source, R.id.counter_relation_description, "field 'mRelationDescription'", EditText.class);
  }

  @Override
  public void unbind() {
    SaveHeroCpRelationEditDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelationDescription = null;
  }
}
