/*
 * Binds the five skill-row views of a HeropediaListSkillAdapter.ViewHolder by looking each up by
 * id in the inflated row, casting it to its widget type, and assigning it to the holder's field.
 * unbind clears those fields again. It can run only once, because the stored target is nulled on
 * the first call.
 */
package com.ralrilor.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class HeropediaListSkillAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HeropediaListSkillAdapter.ViewHolder target;

  public HeropediaListSkillAdapter$ViewHolder_ViewBinding(HeropediaListSkillAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the row layout or the view has
    // another type, and the quoted field name appears in that error message.
    target.skillName = Utils.findRequiredViewAsType(source, R.id.skill_name, "field 'skillName'", TextView.class);
    target.skillImage = Utils.findRequiredViewAsType(source, R.id.skill_image, "field 'skillImage'", ImageView.class);
    target.skillImageBorder = Utils.findRequiredViewAsType(source, R.id.skill_image_border, "field 'skillImageBorder'", ImageView.class);
    target.skillCooldown = Utils.findRequiredViewAsType(source, R.id.skill_cooldown, "field 'skillCooldown'", TextView.class);
    target.skillManaCost = Utils.findRequiredViewAsType(source, R.id.skill_mana_cost, "field 'skillManaCost'", TextView.class);
  }

  @Override
  public void unbind() {
    HeropediaListSkillAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a second unbind hits the check above
    // rather than clearing again.
    this.target = null;

    target.skillName = null;
    target.skillImage = null;
    target.skillImageBorder = null;
    target.skillCooldown = null;
    target.skillManaCost = null;
  }
}
