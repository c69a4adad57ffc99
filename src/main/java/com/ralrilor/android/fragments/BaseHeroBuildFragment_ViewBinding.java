/*
 * ButterKnife view binding for BaseHeroBuildFragment. The constructor lets the parent binding fill
 * the inherited views first, then looks up each of this class's views by id in the inflated layout
 * and stores it in the fragment. unbind reverses this in the opposite order.
 */
package com.ralrilor.android.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class BaseHeroBuildFragment_ViewBinding extends BaseHeroCalculationFragment_ViewBinding {
  private BaseHeroBuildFragment target;

  public BaseHeroBuildFragment_ViewBinding(BaseHeroBuildFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is absent or the view has a
    // different type, so every one of these ids must exist in each subclass layout.
    target.mButtonEditHeroBuild = Utils.findRequiredViewAsType(source, R.id.button_edit_hero_build, "field 'mButtonEditHeroBuild'", ImageButton.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.mAttributesGroup = Utils.findRequiredView(source, R.id.attributes_group, "field 'mAttributesGroup'");
    target.mAttackContent = Utils.findRequiredViewAsType(source, R.id.attack_content, "field 'mAttackContent'", TextView.class);
    target.mArmorContent = Utils.findRequiredViewAsType(source, R.id.armor_content, "field 'mArmorContent'", TextView.class);
    target.mTotalCost = Utils.findRequiredViewAsType(source, R.id.total_cost, "field 'mTotalCost'", TextView.class);
    target.mItemBuildName = Utils.findRequiredViewAsType(source, R.id.item_build_name, "field 'mItemBuildName'", TextView.class);
    target.mItemBuildsList = Utils.findRequiredViewAsType(source, R.id.item_builds_list, "field 'mItemBuildsList'", ListView.class);
    target.mSelectedItemsGrid = Utils.findRequiredViewAsType(source, R.id.selected_items_grid, "field 'mSelectedItemsGrid'", GridView.class);
    target.mAbilityGrid = Utils.findRequiredViewAsType(source, R.id.abilities_grid, "field 'mAbilityGrid'", GridView.class);
    target.mSkillBuildGrid = Utils.findRequiredViewAsType(source, R.id.skill_build_grid, "field 'mSkillBuildGrid'", GridView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    BaseHeroBuildFragment target = this.target;
    // Clearing target before anything else makes a second unbind fail at once instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonEditHeroBuild = null;
    target.mViewFlipper = null;
    target.mAttributesGroup = null;
    target.mAttackContent = null;
    target.mArmorContent = null;
    target.mTotalCost = null;
    target.mItemBuildName = null;
    target.mItemBuildsList = null;
    target.mSelectedItemsGrid = null;
    target.mAbilityGrid = null;
    target.mSkillBuildGrid = null;
    target.mPager = null;
    target.mTabs = null;

    // The parent unbind runs only after this class has cleared its own fields, so the inherited
    // views are released last.
    super.unbind();
  }
}
