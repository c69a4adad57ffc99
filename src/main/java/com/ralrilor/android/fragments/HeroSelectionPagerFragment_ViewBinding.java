/*
 * Binds HeroSelectionPagerFragment's tabs, pager and knowledge display image on top of the toolbar
 * base binding. Each lookup throws if its view is absent or of another type. unbind clears these
 * three fields and then the base ones, and may be called only once.
 */
package com.ralrilor.android.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class HeroSelectionPagerFragment_ViewBinding extends ToolbarFragment_ViewBinding {
  private HeroSelectionPagerFragment target;

  public HeroSelectionPagerFragment_ViewBinding(HeroSelectionPagerFragment target, View source) {
    super(target, source);

    this.target = target;

    // These ids are specific to hero selection, unlike the generic pager and tab ids used in
    // BuildsPagerFragment's binding.
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs_hero_selection, "field 'mTabs'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager_hero_selection, "field 'mPager'", ViewPager.class);
    target.mHeroKnowledgeDisplay = Utils.findRequiredViewAsType(source, R.id.image_hero_knowledge_display, "field 'mHeroKnowledgeDisplay'", ImageView.class);
  }

  @Override
  public void unbind() {
    HeroSelectionPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mPager = null;
    target.mHeroKnowledgeDisplay = null;

    super.unbind();
  }
}
