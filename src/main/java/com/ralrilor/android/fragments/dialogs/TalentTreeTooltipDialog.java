/*
 * Shows a hero's talent tree as eight TextViews, two choices for each of four tiers, filled with
 * the talent descriptions of the hero named by the heroAlias argument. When a HeroBuild argument
 * is given, the tiers already chosen in its skill build are highlighted. The next tier is made
 * clickable if the adapter allows it at the build's hero level. A click adds a talent point to the
 * build, notifies the host Listener and redraws the tree. mHeroController is filled by Dagger
 * through inject.
 */
package com.ralrilor.android.fragments.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralrilor.android.adapters.HeroBuildGridSkillAdapter;
import com.ralrilor.android.adapters.HeroBuildGridSkillAdapterInvoker;
import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.model.Hero;
import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.model.SkillType;
import com.ralrilor.android.model.Talent;
import com.dotahero.builder.R;

import java.util.ArrayList;
import java.util.List;

public class TalentTreeTooltipDialog extends BaseDialog {

  public static final String TAG = TalentTreeTooltipDialog.class.getSimpleName();

  Button mCloseDialogButton;
  TextView mTalent1Lvl25;
  TextView mTalent2Lvl25;
  TextView mTalent1Lvl20;
  TextView mTalent2Lvl20;
  TextView mTalent1Lvl15;
  TextView mTalent2Lvl15;
  TextView mTalent1Lvl10;
  TextView mTalent2Lvl10;

  HeroController mHeroController;
  private String mHeroAlias;
  private HeroBuild mHeroBuild;
  private HeroBuildGridSkillAdapter mHeroBuildGridSkillAdapter;
  private Listener mListener;
  /**
   * Talent views in tier order: index 2t is the left choice and index 2t+1 the right choice of
   * tier t, with tier 0 at level 10.
   */
  private List<TextView> mTalentTextViewList;

  public interface Listener {
    void onTalentTrained();
  }

  public static TalentTreeTooltipDialog newInstance(String heroAlias, HeroBuild heroBuild) {
    TalentTreeTooltipDialog fragment = new TalentTreeTooltipDialog();
    Bundle args = new Bundle();
    args.putString("heroAlias", heroAlias);
    args.putSerializable("heroBuild", heroBuild);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  void inject(ApplicationComponent component) {
    component.inject(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Throws ClassCastException if the host context does not implement Listener.
    mListener = (Listener) context;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mHeroAlias = getArguments().getString("heroAlias");
    mHeroBuild = (HeroBuild) getArguments().getSerializable("heroBuild");
    // Here the adapter only answers isTalentTreeUpdateAllowed, so it is built only when a build
    // was passed. The hero alias "invoker" gets its own adapter subclass.
    if (mHeroBuild != null) {
      Hero hero = mHeroController.getHeroByAlias(mHeroBuild.getHeroAlias());
      if (hero.alias.equals("invoker")) {
        mHeroBuildGridSkillAdapter = new HeroBuildGridSkillAdapterInvoker(getActivity(),
                                                                          hero.abilities, mHeroBuild);
      } else {
        mHeroBuildGridSkillAdapter = new HeroBuildGridSkillAdapter(getActivity(), hero.abilities,
                                                                   mHeroBuild);
      }
    }
    return createContentView(R.layout.dialog_talent_tree);
  }

  private void setupTalentsText() {
    // Talent i describes view i, so the hero's talent list must hold at least eight talents in the
    // same tier order as mTalentTextViewList.
    List<Talent> talents = mHeroController.getHeroByAlias(mHeroAlias).talentTree.talents;
    for (int i = 0; i < mTalentTextViewList.size(); i++) {
      mTalentTextViewList.get(i).setText(talents.get(i).description);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    // The view list must be built first, because the text step and the tree step both index into
    // it.
    setupTalentViewsList();
    setupTalentsText();
    if (mHeroBuild != null) {
      setupTalentTree();
    }
    mCloseDialogButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
  }

  private void setupTalentViewsList() {
    mTalentTextViewList = new ArrayList<>();
    mTalentTextViewList.add(mTalent1Lvl10);
    mTalentTextViewList.add(mTalent2Lvl10);
    mTalentTextViewList.add(mTalent1Lvl15);
    mTalentTextViewList.add(mTalent2Lvl15);
    mTalentTextViewList.add(mTalent1Lvl20);
    mTalentTextViewList.add(mTalent2Lvl20);
    mTalentTextViewList.add(mTalent1Lvl25);
    mTalentTextViewList.add(mTalent2Lvl25);
  }

  private void setupTalentTree() {
    // Resets every view first, so a redraw after a click drops the previously clickable tier.
    disableAllTalents();
    int talentsTrained = mHeroBuild.getTalentTreeLevel();
    int skillBuildIndex = 0;

    int[] skillBuild = mHeroBuild.getSkillBuild();
    int i = 0;
    for (; i < talentsTrained; i++) {
      TextView leftTalent = mTalentTextViewList.get(i * 2);
      TextView rightTalent = mTalentTextViewList.get(i * 2 + 1);
      // Skip to the next talent point in the skill build
      skillBuildIndex++;
      // Entries at or below the ATTRIBUTES value are skipped, and the increment above means index
      // 0 is never examined. For example, with a build of [x, x, L, x, R], where x is at most
      // ATTRIBUTES, tier 0 finds L at index 2. Tier 1 then steps to index 3, skips it, and finds R
      // at index 4.
      while (skillBuild[skillBuildIndex] <= SkillType.ATTRIBUTES.get()) {
        skillBuildIndex++;
      }
      // Any talent point other than LEFT counts as the right choice.
      if (skillBuild[skillBuildIndex] == SkillType.LEFT.get()) {
        setTalentTextColor(leftTalent, R.color.accent);
      } else {
        setTalentTextColor(rightTalent, R.color.accent);
      }
      leftTalent.setBackgroundResource(R.drawable.talents_gradient1);
      rightTalent.setBackgroundResource(R.drawable.talents_gradient2);
    }
    // After the loop, i equals the trained count, which is the next tier. The under-four check
    // keeps that tier's two views within the eight in the list.
    if (mHeroBuild.getTalentTreeLevel() < 4
        && mHeroBuildGridSkillAdapter.isTalentTreeUpdateAllowed(mHeroBuild.getHeroLevel())) {
      activateAllowedTalent(i);
    }
  }

  private View.OnClickListener createTalentClickListener(final boolean isLeft) {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The redraw reads the build's updated talent level, so the following tier becomes the
        // clickable one.
        mHeroBuild.addSkillPoint(isLeft ? SkillType.LEFT : SkillType.RIGHT);
        mListener.onTalentTrained();
        setupTalentTree();
      }
    };
  }

  private void disableAllTalents() {
    for (TextView textView : mTalentTextViewList) {
      // Grey text with no listener marks a choice that cannot be picked. Backgrounds are left as
      // they were.
      setTalentTextColor(textView, R.color.grey);
      textView.setOnClickListener(null);
    }
  }

  private void activateAllowedTalent(int talentNumber) {
    TextView leftTalent = mTalentTextViewList.get(talentNumber * 2);
    leftTalent.setOnClickListener(createTalentClickListener(true));
    setTalentTextColor(leftTalent, R.color.text_secondary);
    leftTalent.setBackgroundResource(R.drawable.talent_active_gradient_left);

    TextView rightTalent = mTalentTextViewList.get(talentNumber * 2 + 1);
    rightTalent.setOnClickListener(createTalentClickListener(false));
    setTalentTextColor(rightTalent, R.color.text_secondary);
    rightTalent.setBackgroundResource(R.drawable.talent_active_gradient_right);
  }

  private void setTalentTextColor(TextView textView, int colorId) {
    textView.setTextColor(ContextCompat.getColor(getContext(), colorId));
  }

}
