/*
 * Binds the five views of a counter-picker hero details row to the holder's fields and clears them
 * again. The constructor looks up each view in the source view by its id. Each view must be
 * present with the expected type, or the lookup throws an exception that names the field. unbind()
 * sets the fields back to null and may run only once.
 */
package com.ralrilor.android.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class CounterPickerDescriptionDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CounterPickerDescriptionDetailsAdapter.ViewHolder target;

  @UiThread
  public CounterPickerDescriptionDetailsAdapter$ViewHolder_ViewBinding(
      CounterPickerDescriptionDetailsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mHeroAvatar = Utils.findRequiredViewAsType(source, R.id.hero_avatar, "field 'mHeroAvatar'", ImageView.class);
    target.mHeroName = Utils.findRequiredViewAsType(source, R.id.hero_name, "field 'mHeroName'", TextView.class);
    target.mBuilDotaForwardButton = Utils.findRequiredViewAsType(source, R.id.buildota_forward, "field 'mBuilDotaForwardButton'", ImageButton.class);
    target.mHeroSkillsContainer = Utils.findRequiredViewAsType(source, R.id.hero_skills_container, "field 'mHeroSkillsContainer'", LinearLayout.class);
    target.mHeroTalents = Utils.findRequiredViewAsType(source, R.id.hero_talents, "field 'mHeroTalents'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CounterPickerDescriptionDetailsAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind() finds null here and
    // throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeroAvatar = null;
    target.mHeroName = null;
    target.mBuilDotaForwardButton = null;
    target.mHeroSkillsContainer = null;
    target.mHeroTalents = null;
  }
}
