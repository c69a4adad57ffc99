/*
 * Binds the avatar and name views of a counter-picker description grid cell to the holder's fields
 * and clears them on unbind. A missing or wrongly typed view makes the constructor throw, naming
 * the field.
 */
package com.ralrilor.android.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class CounterPickerGridHeroDescAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CounterPickerGridHeroDescAdapter.ViewHolder target;

  @UiThread
  public CounterPickerGridHeroDescAdapter$ViewHolder_ViewBinding(
      CounterPickerGridHeroDescAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mHeroAvatar = Utils.findRequiredViewAsType(source, R.id.hero_avatar, "field 'mHeroAvatar'", ImageView.class);
    target.mHeroName = Utils.findRequiredViewAsType(source, R.id.hero_name, "field 'mHeroName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CounterPickerGridHeroDescAdapter.ViewHolder target = this.target;
    // Because target is set to null before the fields are cleared, a second unbind() reaches this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeroAvatar = null;
    target.mHeroName = null;
  }
}
