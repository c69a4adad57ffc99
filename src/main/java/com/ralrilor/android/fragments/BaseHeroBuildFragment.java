/*
 * Displays and edits one hero build. It reads a serialized HeroBuild from the fragment arguments,
 * resolves the hero, and creates the ability, selected-item, skill-build and pager adapters before
 * any view exists. When initStaticUi runs, those adapters are attached to their lists, grids and
 * pager. Clicks either open tooltip dialogs on the host activity or, through the subclass
 * listeners, switch the active item build. Any change in the selected-items adapter is written
 * back into the build and triggers calculateMechanicsAndUpdateUi, whose Mechanics result reaches
 * updateUi to redraw attack, armor, cost and build name.
 */
package com.ralrilor.android.fragments;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralrilor.android.activities.BaseHeroBuildActivity;
import com.ralrilor.android.adapters.BaseHeroBuildPagerAdapter;
import com.ralrilor.android.adapters.HeroBuildGridSelectedItemAdapter;
import com.ralrilor.android.adapters.HeroBuildGridSkillAdapter;
import com.ralrilor.android.adapters.HeroBuildGridSkillAdapterInvoker;
import com.ralrilor.android.adapters.HeroBuildGridSkillBuildAdapter;
import com.ralrilor.android.adapters.HeroBuildListItemBuildAdapter;
import com.ralrilor.android.controllers.HeroBuildController;
import com.ralrilor.android.controllers.ItemController;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.model.Ability;
import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.model.ItemBuild;
import com.ralrilor.android.model.Mechanics;
import com.ralrilor.android.utils.AdMobInterstitial;
import com.ralrilor.android.utils.Preferences;
import com.ralrilor.android.utils.StyledText;
import com.dotahero.builder.R;

/**
 * Declares TextureView.SurfaceTextureListener without implementing its callbacks, so every
 * concrete subclass has to supply them.
 */
public abstract class BaseHeroBuildFragment extends BaseHeroCalculationFragment implements TextureView.SurfaceTextureListener {
  /**
   * Filled by Dagger through inject(); left package-private so the injector class in this package
   * can assign them directly.
   */
  ItemController mItemController;
  HeroBuildController mHeroBuildController;
  AdMobInterstitial mAdMobInterstitial;

  /**
   * Assigned by the view binding from the inflated layout and set back to null on unbind, so they
   * are only usable between binding and unbind.
   */
  ImageButton mButtonEditHeroBuild;
  ViewFlipper mViewFlipper;
  View mAttributesGroup;
  TextView mAttackContent;
  TextView mArmorContent;
  TextView mTotalCost;
  TextView mItemBuildName;
  ListView mItemBuildsList;
  GridView mSelectedItemsGrid;
  GridView mAbilityGrid;
  GridView mSkillBuildGrid;
  ViewPager mPager;
  TabLayout mTabs;

  protected BaseHeroBuildActivity mBaseHeroBuildActivity;
  protected BaseHeroBuildPagerAdapter mPagerAdapter;

  protected HeroBuildListItemBuildAdapter mHeroBuildListItemBuildAdapter;
  protected HeroBuildGridSkillBuildAdapter mHeroBuildGridSkillBuildAdapter;
  protected HeroBuildGridSelectedItemAdapter mHeroBuildGridSelectedItemAdapter;
  protected HeroBuildGridSkillAdapter mHeroBuildGridSkillAdapter;

  /**
   * Copy taken at the end of onCreate, before the user can edit anything, so it keeps the build as
   * the screen opened it.
   */
  protected HeroBuild mHeroBuildOriginal;

  @Override void inject(ApplicationComponent component) {
    component.inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(getHeroBuildLayout(), container, false);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The argument must exist and hold a HeroBuild; a missing one leaves null and the next line
    // throws a NullPointerException.
    mHeroBuild = (HeroBuild) getArguments().getSerializable("heroBuild");
    mHero = mHeroController.getHeroByAlias(mHeroBuild.getHeroAlias());

    // Special ability adapter for Invoker
    if (mHero.alias.equals("invoker")) {
      mHeroBuildGridSkillAdapter = new HeroBuildGridSkillAdapterInvoker(getActivity(), mHero.abilities, mHeroBuild);
    } else {
      mHeroBuildGridSkillAdapter = new HeroBuildGridSkillAdapter(getActivity(), mHero.abilities, mHeroBuild);
    }

    mHeroBuildGridSelectedItemAdapter = createSelectedItemAdapter();
    mHeroBuildGridSkillBuildAdapter = new HeroBuildGridSkillBuildAdapter(getActivity(), mHeroBuild);
    mPagerAdapter = getHeroBuildPagerAdapter();
    mHeroBuildOriginal = new HeroBuild(mHeroBuild);

    // A retained instance survives configuration changes, so onCreate, the adapter setup and the
    // ad check run once rather than on every recreation, while the views are rebuilt.
    setRetainInstance(true);
    // The interstitial is shown unless the preference marks today as ad-free.
    if (!Preferences.isNoAdvertToday(getContext())) {
      mAdMobInterstitial.show(false);
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Throws ClassCastException under any other host activity; onDetach clears the reference so
    // the retained instance does not hold a destroyed activity.
    mBaseHeroBuildActivity = (BaseHeroBuildActivity) context;
  }

  @Override public void onDetach() {
    super.onDetach();
    mBaseHeroBuildActivity = null;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupTabs();
  }

  protected void setupTabs() {
    // setupWithViewPager runs at once only if the tabs are already laid out. Otherwise the
    // listener runs on the first layout pass and removes itself, so later layouts do not repeat
    // the setup.
    if (ViewCompat.isLaidOut(mTabs)) {
      mTabs.setupWithViewPager(mPager);
    } else {
      // Defer tab setup until the tabs have been laid out
      mTabs.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
        @Override public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
            int oldBottom) {
          mTabs.setupWithViewPager(mPager);
          mTabs.removeOnLayoutChangeListener(this);
        }
      });
    }
  }

  protected @LayoutRes abstract int getHeroBuildLayout();

  /**
   * Each new adapter gets its own observer, which on every data change writes the item aliases
   * back into mHeroBuild and recalculates. A replacement adapter should come from here to keep
   * that link.
   */
  protected HeroBuildGridSelectedItemAdapter createSelectedItemAdapter() {
    final HeroBuildGridSelectedItemAdapter adapter = new HeroBuildGridSelectedItemAdapter(getActivity(),
        mItemController.getItems(mHeroBuild.getItemAliases()));
    adapter.registerDataSetObserver(new DataSetObserver() {
      @Override public void onChanged() {
        updateHeroItems();
        calculateMechanicsAndUpdateUi();
      }
    });
    return adapter;
  }

  protected void updateHeroItems() {
    // Slot i of the build takes the alias at adapter position i; with four items, slots 0 to 3 are
    // set and any slot past the count is left as it was.
    for (int i = 0; i < mHeroBuildGridSelectedItemAdapter.getCount(); i++) {
      mHeroBuild.setItem(i, mHeroBuildGridSelectedItemAdapter.getItem(i).alias);
    }
  }

  @Override protected void initStaticUi() {
    super.initStaticUi();

    // A tap cycles the flipper to its next child. A long press gives haptic feedback and opens the
    // tooltip, returning true so the long press is consumed there.
    mAttributesGroup.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mViewFlipper.showNext();
      }
    });
    mAttributesGroup.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View view) {
        mAttributesGroup.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        showAttributesTooltipDialog();
        return true;
      }
    });
    mItemBuildsList.setAdapter(mHeroBuildListItemBuildAdapter);
    mSelectedItemsGrid.setAdapter(mHeroBuildGridSelectedItemAdapter);
    mAbilityGrid.setAdapter(mHeroBuildGridSkillAdapter);
    // The active item build's row is both checked and scrolled to.
    mItemBuildsList.setItemChecked(getActiveItemBuildsListPosition(), true);
    mItemBuildsList.setSelection(getActiveItemBuildsListPosition());
    mItemBuildsList.setOnItemClickListener(getItemBuildsListOnClickListener());
    mAbilityGrid.setHapticFeedbackEnabled(true);
    mAbilityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item at the tapped position opens the talent tree dialog; any other item shows
        // its ability tooltip, passing containsOctarineCore() along.
        Ability ability = mHeroBuildGridSkillAdapter.getItem(position);
        if (ability != null) {
          mBaseHeroBuildActivity.showAbilityTooltipDialog(ability, mHeroBuild.containsOctarineCore());
        } else {
          mBaseHeroBuildActivity.showTalentTreeTooltipDialog(mHero.alias, mHeroBuild);
        }
      }
    });
    mSelectedItemsGrid.setOnItemClickListener(getSelectedItemsGridOnClickListener());
    if (mSkillBuildGrid != null) mSkillBuildGrid.setAdapter(mHeroBuildGridSkillBuildAdapter);
    // The pager gets its adapter last, after every list and grid is wired.
    mPager.setAdapter(mPagerAdapter);
  }

  protected abstract BaseHeroBuildPagerAdapter getHeroBuildPagerAdapter();

  protected abstract AdapterView.OnItemClickListener getItemBuildsListOnClickListener();

  protected abstract AdapterView.OnItemClickListener getSelectedItemsGridOnClickListener();

  /**
   * The row the subclass treats as checked; onItemBuildSelected stores it unchanged as the active
   * item build index.
   */
  protected abstract int getItemBuildsListCheckedPosition();

  /** The list row of the active item build; the list holds all nine builds unless overridden. */
  protected int getActiveItemBuildsListPosition() {
    return mHeroBuild.getActiveItemBuild();
  }

  protected void onItemBuildSelected() {
    // The active index changes first, so the adapter built next reads getItemAliases() after the
    // switch. The grid then takes the new adapter and its observer, and the stats are
    // recalculated.
    mHeroBuild.setActiveItemBuild(getItemBuildsListCheckedPosition());
    mHeroBuildGridSelectedItemAdapter = createSelectedItemAdapter();
    mSelectedItemsGrid.setAdapter(mHeroBuildGridSelectedItemAdapter);
    calculateMechanicsAndUpdateUi();
  }

  @Override protected void updateUi(Mechanics mechanics) {
    super.updateUi(mechanics);

    StyledText attackContent = new StyledText();

    attackContent.append(getString(R.string.tooltip_attack_speed_time,
        mechanics.attackSpeed, mechanics.attackTime))
        .append("\n")
        .append(getString(R.string.tooltip_attack_damage,
            mechanics.damageMin, mechanics.damageMax));
    // The item damage bonus is added in the bonus colour only when positive, so a build without
    // damage items shows plain min and max damage.
    if (mechanics.damageItemBonus > 0) {
      attackContent.foreground(" + " + mechanics.damageItemBonus, ContextCompat.getColor(getContext(), R.color.attribute_item_bonus));
    }
    attackContent.append("\n")
        .append(getString(R.string.tooltip_attack_range, mechanics.attackRange))
        .append("\n")
        .append(getString(R.string.tooltip_spell_amp, mechanics.spellAmplification));
    mAttackContent.setText(attackContent);

    StyledText armorContent = new StyledText();
    armorContent.append(getString(R.string.tooltip_physical_armor, mechanics.totalArmor))
        .append("\n")
        .append(getString(R.string.tooltip_resistance))
        .append("\n")
        .append(getString(R.string.tooltip_physical_damage_resistance, mechanics.physicalRes))
        .append("\n")
        .append(getString(R.string.tooltip_magical_damage_resistance, mechanics.magicRes));
    mArmorContent.setText(armorContent);

    StyledText totalCost = new StyledText();
    // totalCosts holds one cost per item build and is indexed by the active build; with build 2
    // active the label shows totalCosts[2]. The whole array goes to the list adapter so each row
    // can show its own cost.
    totalCost
        .append(getString(R.string.label_total_cost))
        .append(" ")
        .foreground(String.valueOf(mechanics.totalCosts[mHeroBuild.getActiveItemBuild()]), ContextCompat.getColor(getContext(), R.color.material_amber_500));
    mTotalCost.setText(totalCost);

    ItemBuild[] itemBuilds = mHeroBuild.getItemBuilds();
    mItemBuildName.setText(itemBuilds[mHeroBuild.getActiveItemBuild()].name);
    mHeroBuildListItemBuildAdapter.setTotalCosts(mechanics.totalCosts);
    mHeroBuildListItemBuildAdapter.notifyDataSetChanged();
    mHeroBuildGridSkillAdapter.setHeroLevel(mHeroBuild.getHeroLevel());
    mHeroBuildGridSkillBuildAdapter.notifyDataSetChanged();
  }

  @Override String getTitle() {
    return null;
  }

  /**
   * Casts getActivity() on each call rather than using mBaseHeroBuildActivity, so it returns null
   * while the fragment is detached.
   */
  BaseHeroBuildActivity getBaseHeroBuildActivity() {
    return (BaseHeroBuildActivity) getActivity();
  }
}
