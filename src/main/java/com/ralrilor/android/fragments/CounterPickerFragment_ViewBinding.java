/*
 * Adds the recycler view binding to the toolbar base binding for CounterPickerFragment. A missing
 * or mistyped view throws in the constructor, and unbind clears the field before the base class.
 */
package com.ralrilor.android.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class CounterPickerFragment_ViewBinding extends ToolbarFragment_ViewBinding {
  private CounterPickerFragment target;

  public CounterPickerFragment_ViewBinding(CounterPickerFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CounterPickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // The base toolbar fields are released after this subclass's field.
    super.unbind();
  }
}
