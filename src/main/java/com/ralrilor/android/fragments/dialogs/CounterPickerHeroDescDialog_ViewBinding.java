/*
 * Binds the dialog's thirteen annotated view fields. The constructor looks up each id in the
 * source view and casts the result to the field's type. unbind later sets every field to null, so
 * the dialog stops holding those views.
 */
package com.ralrilor.android.fragments.dialogs;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class CounterPickerHeroDescDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private CounterPickerHeroDescDialog target;

  public CounterPickerHeroDescDialog_ViewBinding(CounterPickerHeroDescDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has the wrong view type, so the
    // layout must contain all thirteen views.
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPager'", ViewPager.class);
    target.mHeroAvatar = Utils.findRequiredViewAsType(source, R.id.hero_avatar, "field 'mHeroAvatar'", ImageView.class);
    target.mHeroName = Utils.findRequiredViewAsType(source, R.id.hero_name, "field 'mHeroName'", TextView.class);
    target.mAddRadiantButton = Utils.findRequiredViewAsType(source, R.id.add_radiant, "field 'mAddRadiantButton'", ImageView.class);
    target.mAddDireButton = Utils.findRequiredViewAsType(source, R.id.add_dire, "field 'mAddDireButton'", ImageView.class);
    target.mAddRadiantSmallButton = Utils.findRequiredViewAsType(source, R.id.add_radiant_small, "field 'mAddRadiantSmallButton'", ImageView.class);
    target.mAddDireSmallButton = Utils.findRequiredViewAsType(source, R.id.add_dire_small, "field 'mAddDireSmallButton'", ImageView.class);
    target.mRemoveButton = Utils.findRequiredViewAsType(source, R.id.remove_hero, "field 'mRemoveButton'", ImageView.class);
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.close, "field 'mCloseButton'", Button.class);
    target.mBuilDotaForwardButton = Utils.findRequiredViewAsType(source, R.id.buildota_forward, "field 'mBuilDotaForwardButton'", ImageButton.class);
    target.mHeroSkillsContainer = Utils.findRequiredViewAsType(source, R.id.hero_skills_container, "field 'mHeroSkillsContainer'", LinearLayout.class);
    target.mHeroTalents = Utils.findRequiredViewAsType(source, R.id.hero_talents, "field 'mHeroTalents'", ImageView.class);
  }

  @Override
  public void unbind() {
    CounterPickerHeroDescDialog target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means this binding no longer references the dialog, even before
    // the fields are reset.
    this.target = null;

    target.mTabs = null;
    target.mPager = null;
    target.mHeroAvatar = null;
    target.mHeroName = null;
    target.mAddRadiantButton = null;
    target.mAddDireButton = null;
    target.mAddRadiantSmallButton = null;
    target.mAddDireSmallButton = null;
    target.mRemoveButton = null;
    target.mCloseButton = null;
    target.mBuilDotaForwardButton = null;
    target.mHeroSkillsContainer = null;
    target.mHeroTalents = null;
  }
}
