/*
 * Binds the attributes tooltip dialog's six header and content text views from its layout by id
 * and later clears them. Each lookup is required and type-checked as TextView, and unbind nulls
 * all six fields after detaching the target.
 */
package com.ralrilor.android.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class AttributesTooltipDialog_ViewBinding implements Unbinder {
  private AttributesTooltipDialog target;

  public AttributesTooltipDialog_ViewBinding(AttributesTooltipDialog target, View source) {
    this.target = target;

    // The lookup fails, naming the field, if the id is missing under source or the view is not a
    // TextView.
    target.mStrengthHeader = Utils.findRequiredViewAsType(source, R.id.tv_strength_header, "field 'mStrengthHeader'", TextView.class);
    target.mStrengthContent = Utils.findRequiredViewAsType(source, R.id.tv_strength_content, "field 'mStrengthContent'", TextView.class);
    target.mAgilityHeader = Utils.findRequiredViewAsType(source, R.id.tv_agility_header, "field 'mAgilityHeader'", TextView.class);
    target.mAgilityContent = Utils.findRequiredViewAsType(source, R.id.tv_agility_content, "field 'mAgilityContent'", TextView.class);
    target.mIntelligenceHeader = Utils.findRequiredViewAsType(source, R.id.tv_intelligence_header, "field 'mIntelligenceHeader'", TextView.class);
    target.mIntelligenceContent = Utils.findRequiredViewAsType(source, R.id.tv_intelligence_content, "field 'mIntelligenceContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing the target first makes a repeated unbind throw rather than pass
    // unnoticed.
    AttributesTooltipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStrengthHeader = null;
    target.mStrengthContent = null;
    target.mAgilityHeader = null;
    target.mAgilityContent = null;
    target.mIntelligenceHeader = null;
    target.mIntelligenceContent = null;
  }
}
