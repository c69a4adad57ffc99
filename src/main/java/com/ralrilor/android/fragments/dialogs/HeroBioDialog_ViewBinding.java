/*
 * Binds the hero bio dialog's avatar, name, two tab buttons and text area to its fields by id with
 * ButterKnife. unbind clears them again. Each lookup throws an exception naming the field when the
 * view is absent or has another type.
 */
package com.ralrilor.android.fragments.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class HeroBioDialog_ViewBinding implements Unbinder {
  private HeroBioDialog target;

  public HeroBioDialog_ViewBinding(HeroBioDialog target, View source) {
    this.target = target;

    target.mHeroAvatar = Utils.findRequiredViewAsType(source, R.id.hero_avatar, "field 'mHeroAvatar'", ImageView.class);
    target.mHeroName = Utils.findRequiredViewAsType(source, R.id.hero_name, "field 'mHeroName'", TextView.class);
    target.mButtonBio = Utils.findRequiredViewAsType(source, R.id.button_bio, "field 'mButtonBio'", TextView.class);
    target.mButtonTips = Utils.findRequiredViewAsType(source, R.id.button_tips, "field 'mButtonTips'", TextView.class);
    target.mTextArea = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextArea'", TextView.class);
  }

  @Override
  public void unbind() {
    HeroBioDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields, so any later unbind finds null and throws.
    this.target = null;

    target.mHeroAvatar = null;
    target.mHeroName = null;
    target.mButtonBio = null;
    target.mButtonTips = null;
    target.mTextArea = null;
  }
}
