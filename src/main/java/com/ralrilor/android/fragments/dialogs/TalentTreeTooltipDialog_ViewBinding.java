/*
 * Binds the close Button and the eight talent TextViews of a TalentTreeTooltipDialog layout into
 * the dialog's fields, and unbind nulls them all. The dialog puts these fields in tier order
 * itself, so the order of binding here has no effect.
 */
package com.ralrilor.android.fragments.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class TalentTreeTooltipDialog_ViewBinding implements Unbinder {
  private TalentTreeTooltipDialog target;

  public TalentTreeTooltipDialog_ViewBinding(TalentTreeTooltipDialog target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if its id is absent, so the layout must contain
    // all nine views.
    target.mCloseDialogButton = Utils.findRequiredViewAsType(source, R.id.close, "field 'mCloseDialogButton'", Button.class);
    target.mTalent1Lvl25 = Utils.findRequiredViewAsType(source, R.id.talent1_lvl25, "field 'mTalent1Lvl25'", TextView.class);
    target.mTalent2Lvl25 = Utils.findRequiredViewAsType(source, R.id.talent2_lvl25, "field 'mTalent2Lvl25'", TextView.class);
    target.mTalent1Lvl20 = Utils.findRequiredViewAsType(source, R.id.talent1_lvl20, "field 'mTalent1Lvl20'", TextView.class);
    target.mTalent2Lvl20 = Utils.findRequiredViewAsType(source, R.id.talent2_lvl20, "field 'mTalent2Lvl20'", TextView.class);
    target.mTalent1Lvl15 = Utils.findRequiredViewAsType(source, R.id.talent1_lvl15, "field 'mTalent1Lvl15'", TextView.class);
    target.mTalent2Lvl15 = Utils.findRequiredViewAsType(source, R.id.talent2_lvl15, "field 'mTalent2Lvl15'", TextView.class);
    target.mTalent1Lvl10 = Utils.findRequiredViewAsType(source, R.id.talent1_lvl10, "field 'mTalent1Lvl10'", TextView.class);
    target.mTalent2Lvl10 = Utils.findRequiredViewAsType(source, R.id.talent2_lvl10, "field 'mTalent2Lvl10'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the target reachable for clearing after this.target is nulled, and
    // nulling it makes a repeated unbind throw.
    TalentTreeTooltipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseDialogButton = null;
    target.mTalent1Lvl25 = null;
    target.mTalent2Lvl25 = null;
    target.mTalent1Lvl20 = null;
    target.mTalent2Lvl20 = null;
    target.mTalent1Lvl15 = null;
    target.mTalent2Lvl15 = null;
    target.mTalent1Lvl10 = null;
    target.mTalent2Lvl10 = null;
  }
}
