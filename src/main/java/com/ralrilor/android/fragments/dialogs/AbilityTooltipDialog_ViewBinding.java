/*
 * Connects the ability tooltip dialog's twelve view fields to views found by id in its inflated
 * layout, and releases them again. Every field is looked up as a required view with a type check,
 * and unbind resets all of them to null.
 */
package com.ralrilor.android.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

/**
 * Holds the dialog only between construction and unbind; the null state marks the bindings as
 * already released.
 */
public class AbilityTooltipDialog_ViewBinding implements Unbinder {
  private AbilityTooltipDialog target;

  public AbilityTooltipDialog_ViewBinding(AbilityTooltipDialog target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source and the view to be of the given class,
    // otherwise it fails and names the field in its error.
    target.mAbilityIcon = Utils.findRequiredViewAsType(source, R.id.ability_icon, "field 'mAbilityIcon'", ImageView.class);
    target.mAbilityName = Utils.findRequiredViewAsType(source, R.id.ability_name, "field 'mAbilityName'", TextView.class);
    target.mAbilityAffects = Utils.findRequiredViewAsType(source, R.id.ability_affects, "field 'mAbilityAffects'", TextView.class);
    target.mAbilityDescription = Utils.findRequiredViewAsType(source, R.id.ability_description, "field 'mAbilityDescription'", TextView.class);
    target.mAbilityNotes = Utils.findRequiredViewAsType(source, R.id.ability_notes, "field 'mAbilityNotes'", TextView.class);
    target.mAbilityDamage = Utils.findRequiredViewAsType(source, R.id.ability_damage, "field 'mAbilityDamage'", TextView.class);
    target.mAbilityEffects = Utils.findRequiredViewAsType(source, R.id.ability_effects, "field 'mAbilityEffects'", TextView.class);
    target.mInvokerBonuses = Utils.findRequiredViewAsType(source, R.id.invoker_bonuses, "field 'mInvokerBonuses'", TextView.class);
    target.mAbilityCooldown = Utils.findRequiredViewAsType(source, R.id.ability_cooldown, "field 'mAbilityCooldown'", TextView.class);
    target.mAbilityManaCost = Utils.findRequiredViewAsType(source, R.id.ability_mana_cost, "field 'mAbilityManaCost'", TextView.class);
    target.mAbilityLore = Utils.findRequiredViewAsType(source, R.id.ability_lore, "field 'mAbilityLore'", TextView.class);
    target.mAbilityAghanim = Utils.findRequiredViewAsType(source, R.id.ability_aghanim, "field 'mAbilityAghanim'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target reference is cleared before the views are, so calling unbind again hits the
    // IllegalStateException instead of doing nothing.
    AbilityTooltipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAbilityIcon = null;
    target.mAbilityName = null;
    target.mAbilityAffects = null;
    target.mAbilityDescription = null;
    target.mAbilityNotes = null;
    target.mAbilityDamage = null;
    target.mAbilityEffects = null;
    target.mInvokerBonuses = null;
    target.mAbilityCooldown = null;
    target.mAbilityManaCost = null;
    target.mAbilityLore = null;
    target.mAbilityAghanim = null;
  }
}
