/*
 * Connects BaseHeroCalculationFragment's view fields to the views of an inflated layout, and
 * disconnects them later. The constructor first lets the parent binding wire ToolbarFragment's
 * views, then looks up each id in source and stores it in the matching field. unbind clears these
 * fields and then the parent's, and may run only once per binding instance.
 */
package com.ralrilor.android.fragments;

import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class BaseHeroCalculationFragment_ViewBinding extends ToolbarFragment_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private BaseHeroCalculationFragment target;

  public BaseHeroCalculationFragment_ViewBinding(BaseHeroCalculationFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so a layout missing any of these ids fails right away at bind time.
    target.mHeroBuildName = Utils.findRequiredViewAsType(source, R.id.hero_build_name, "field 'mHeroBuildName'", TextView.class);
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.hero_avatar_video, "field 'mTextureView'", TextureView.class);
    target.mRolesGroup = Utils.findRequiredViewAsType(source, R.id.hero_roles_container, "field 'mRolesGroup'", LinearLayout.class);
    target.mIntelligence = Utils.findRequiredViewAsType(source, R.id.intelligence, "field 'mIntelligence'", TextView.class);
    target.mDamage = Utils.findRequiredViewAsType(source, R.id.damage, "field 'mDamage'", TextView.class);
    target.mAgility = Utils.findRequiredViewAsType(source, R.id.agility, "field 'mAgility'", TextView.class);
    target.mSpeed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'mSpeed'", TextView.class);
    target.mStrength = Utils.findRequiredViewAsType(source, R.id.strength, "field 'mStrength'", TextView.class);
    target.mArmor = Utils.findRequiredViewAsType(source, R.id.armor, "field 'mArmor'", TextView.class);
    target.mPhysicalEhp = Utils.findRequiredViewAsType(source, R.id.tv_physical_ehp, "field 'mPhysicalEhp'", TextView.class);
    target.mMagicalEhp = Utils.findRequiredViewAsType(source, R.id.tv_magical_ehp, "field 'mMagicalEhp'", TextView.class);
    target.mDps = Utils.findRequiredViewAsType(source, R.id.tv_dps, "field 'mDps'", TextView.class);
    target.mLevelSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_level, "field 'mLevelSeekBar'", SeekBar.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.tv_level_label, "field 'mLevel'", TextView.class);
    target.mHealth = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'mHealth'", TextView.class);
    target.mHealthRegen = Utils.findRequiredViewAsType(source, R.id.tv_health_regen, "field 'mHealthRegen'", TextView.class);
    target.mMana = Utils.findRequiredViewAsType(source, R.id.tv_mana, "field 'mMana'", TextView.class);
    target.mManaRegen = Utils.findRequiredViewAsType(source, R.id.tv_mana_regen, "field 'mManaRegen'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseHeroCalculationFragment target = this.target;
    // A second unbind call fails at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view lets the fragment outlive its view hierarchy without holding on to its
    // views; any later use of these fields throws a NullPointerException.
    target.mHeroBuildName = null;
    target.mTextureView = null;
    target.mRolesGroup = null;
    target.mIntelligence = null;
    target.mDamage = null;
    target.mAgility = null;
    target.mSpeed = null;
    target.mStrength = null;
    target.mArmor = null;
    target.mPhysicalEhp = null;
    target.mMagicalEhp = null;
    target.mDps = null;
    target.mLevelSeekBar = null;
    target.mLevel = null;
    target.mHealth = null;
    target.mHealthRegen = null;
    target.mMana = null;
    target.mManaRegen = null;

    // The parent's bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
