/*
 * Connects HeropediaFragment's view fields to the inflated layout: the constructor lets the parent
 * binding fill the inherited fields, then looks up each of this screen's views by ID and assigns
 * it, and unbind clears them again. A binding object can be unbound only once, since it drops its
 * reference to the fragment.
 */
package com.ralrilor.android.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class HeropediaFragment_ViewBinding extends BaseHeroCalculationFragment_ViewBinding {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  private HeropediaFragment target;

  @UiThread
  public HeropediaFragment_ViewBinding(HeropediaFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception naming the field if the ID is absent from the layout or
    // holds another view type, so the layout must keep all eleven IDs with these types.
    target.mHeropediaTopStub = Utils.findRequiredViewAsType(source, R.id.heropedia_top_stub, "field 'mHeropediaTopStub'", FrameLayout.class);
    target.mHeropediaActionsArea = Utils.findRequiredViewAsType(source, R.id.heropedia_actions_area, "field 'mHeropediaActionsArea'", FrameLayout.class);
    target.mBiography = Utils.findRequiredViewAsType(source, R.id.biography, "field 'mBiography'", LinearLayout.class);
    target.mCompare = Utils.findRequiredViewAsType(source, R.id.compare, "field 'mCompare'", LinearLayout.class);
    target.mAddBuild = Utils.findRequiredViewAsType(source, R.id.add_build, "field 'mAddBuild'", LinearLayout.class);
    target.mHeroTalents = Utils.findRequiredViewAsType(source, R.id.hero_talents, "field 'mHeroTalents'", ImageView.class);
    target.mStartDraft = Utils.findRequiredViewAsType(source, R.id.start_draft, "field 'mStartDraft'", ImageView.class);
    target.mRecommendedBuild = Utils.findRequiredViewAsType(source, R.id.recommended_build, "field 'mRecommendedBuild'", ImageView.class);
    target.mSkills = Utils.findRequiredViewAsType(source, R.id.skills, "field 'mSkills'", LinearLayout.class);
    target.mCounterPicker = Utils.findRequiredViewAsType(source, R.id.counter_picker, "field 'mCounterPicker'", LinearLayout.class);
    target.mMyBuilds = Utils.findRequiredViewAsType(source, R.id.my_builds, "field 'mMyBuilds'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HeropediaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared before the fields so that any later unbind call throws.
    this.target = null;

    target.mHeropediaTopStub = null;
    target.mHeropediaActionsArea = null;
    target.mBiography = null;
    target.mCompare = null;
    target.mAddBuild = null;
    target.mHeroTalents = null;
    target.mStartDraft = null;
    target.mRecommendedBuild = null;
    target.mSkills = null;
    target.mCounterPicker = null;
    target.mMyBuilds = null;

    // Parent fields are cleared last, the reverse of the constructor, which binds them first.
    super.unbind();
  }
}
