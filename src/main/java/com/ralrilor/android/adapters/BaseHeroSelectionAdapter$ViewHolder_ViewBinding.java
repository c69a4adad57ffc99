/*
 * Connects a BaseHeroSelectionAdapter.ViewHolder to the views of one row. The constructor finds
 * the avatar image and the name text by id inside the source view and stores them on the holder.
 * unbind clears both fields, and it can succeed only once per binding.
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

public class BaseHeroSelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BaseHeroSelectionAdapter.ViewHolder target;

  @UiThread
  public BaseHeroSelectionAdapter$ViewHolder_ViewBinding(BaseHeroSelectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mHeroAvatar = Utils.findRequiredViewAsType(source, R.id.hero_avatar, "field 'mHeroAvatar'", ImageView.class);
    // The name lookup is optional, so a layout without hero_name leaves mHeroName null instead of
    // throwing. The avatar lookup is required.
    target.mHeroName = Utils.findOptionalViewAsType(source, R.id.hero_name, "field 'mHeroName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseHeroSelectionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeroAvatar = null;
    target.mHeroName = null;
  }
}
