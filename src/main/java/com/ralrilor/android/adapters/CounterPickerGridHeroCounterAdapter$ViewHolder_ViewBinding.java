/*
 * Binds the avatar and name views of a counter-picker grid cell to the holder's fields and
 * releases them on unbind. Each lookup throws, naming the field, if the id is missing or the view
 * has the wrong type.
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

public class CounterPickerGridHeroCounterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CounterPickerGridHeroCounterAdapter.ViewHolder target;

  @UiThread
  public CounterPickerGridHeroCounterAdapter$ViewHolder_ViewBinding(
      CounterPickerGridHeroCounterAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mHeroAvatar = Utils.findRequiredViewAsType(source, R.id.hero_avatar, "field 'mHeroAvatar'", ImageView.class);
    target.mHeroName = Utils.findRequiredViewAsType(source, R.id.hero_name, "field 'mHeroName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CounterPickerGridHeroCounterAdapter.ViewHolder target = this.target;
    // Clearing target first makes a repeated unbind() throw here rather than silently null the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeroAvatar = null;
    target.mHeroName = null;
  }
}
