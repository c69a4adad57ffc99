/*
 * Draws the skill grid of a hero build: four ability cells, the fourth being the ultimate, and a
 * talent tree cell. Each cell shows its level and whether a point may be spent on it now. That
 * decision depends on the build's free points, the cell's current level and the selected hero
 * level, and a cell can be raised only while the hosting activity says the build is editable.
 * incrementAbilityLevel and setHeroLevel change the state these checks read and then refresh the
 * grid, which rebinds the visible cells.
 */
package com.ralrilor.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralrilor.android.activities.BaseHeroBuildActivity;
import com.ralrilor.android.model.Ability;
import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.model.SkillType;
import com.ralrilor.android.utils.ImageLoader;
import com.dotahero.builder.R;

import java.util.List;

public class HeroBuildGridSkillAdapter extends BaseAdapter {

    final Context mContext;
    private final List<Ability> mAbilities;
    HeroBuild mHeroBuild;
    int mHeroLevel;

    /**
     * Indexed by the current level, 0 to 4. The allowed sets are one entry shorter because a cell
     * only counts as allowed below its cap.
     */
    int[] mAbilityLevelDrawables = {
            R.drawable.ability_level_0,
            R.drawable.ability_level_1, R.drawable.ability_level_2,
            R.drawable.ability_level_3, R.drawable.ability_level_4,
    };

    int[] mAbilityLevelAllowedDrawables = {
            R.drawable.ability_level_allowed_0,
            R.drawable.ability_level_allowed_1, R.drawable.ability_level_allowed_2,
            R.drawable.ability_level_allowed_3,
    };

    int[] mUltLevelDrawables = {
            R.drawable.ult_level_0,
            R.drawable.ult_level_1, R.drawable.ult_level_2,
            R.drawable.ult_level_3,
    };

    private int[] mUltLevelAllowedDrawables = {
            R.drawable.ult_level_allowed_0,
            R.drawable.ult_level_allowed_1, R.drawable.ult_level_allowed_2,
    };

    public HeroBuildGridSkillAdapter(Context context, List<Ability> abilities, HeroBuild heroBuild) {
        mContext = context;
        mAbilities = abilities;
        mHeroBuild = heroBuild;
        mHeroLevel = HeroBuild.MIN_HERO_LEVEL;
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public Ability getItem(int position) {
        // The talent tree cell has no Ability, so position 4 yields null; the first four positions
        // need at least four abilities in the list.
        return position == 4 ? null : mAbilities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        View view;
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = newView(inflater, parent);
        } else {
            view = rowView;
        }

        bindView(position, view);

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // The last cell (position 4) is the talent tree, the others are abilities.
    @Override
    public int getItemViewType(int position) {
        return position == 4 ? 1 : 0;
    }

    boolean isUpdateAllowed(int position, int heroLevel) {
        if (!isHeroBuildEditable()) {
            return false;
        }

        return getItemViewType(position) == 0
                ? isAbilityUpdateAllowed(position, heroLevel)
                : isTalentTreeUpdateAllowed(heroLevel);
    }

    public boolean isViewTypeTalentTree(int position) {
        return getItemViewType(position) == 1;
    }

    public void incrementAbilityLevel(int position) {
        // The point goes into the build itself, so any cell's allowed state may change, and the
        // whole grid is refreshed.
        mHeroBuild.addSkillPoint(SkillType.fromAbility(position));

        notifyDataSetChanged();
    }

    public void setHeroLevel(int heroLevel) {
        mHeroLevel = heroLevel;

        notifyDataSetChanged();
    }

    void bindView(int position, View rowView) {
        int viewType = getItemViewType(position);

        ImageView ivAbility = ((ImageView) rowView.findViewById(R.id.iv_ability));
        ImageView ivAbilityBorder = ((ImageView) rowView.findViewById(R.id.iv_ability_border));
        ImageView ivAbilityAllowedBorder = ((ImageView) rowView.findViewById(R.id.iv_ability_allowed_border));
        ImageView ivAbilityLevel = ((ImageView) rowView.findViewById(R.id.iv_ability_level));

        // Choosing the allowed set here also covers the talent cell, where isUpdateAllowed goes to
        // the talent tree check.
        int[] abilityLevelDrawables = isUpdateAllowed(position, mHeroLevel)
                ? mAbilityLevelAllowedDrawables
                : mAbilityLevelDrawables;

        if (viewType == 0) {
            Ability ability = getItem(position);
            ImageLoader.loadAbilityImage(mContext, ivAbility, ability.alias);

            ivAbilityBorder.setImageResource(ability.active
                    ? R.drawable.ability_border_active
                    : R.drawable.ability_border_passive);

            int[] ultLevelDrawables = isUpdateAllowed(position, mHeroLevel)
                    ? mUltLevelAllowedDrawables
                    : mUltLevelDrawables;

            // The level from the build indexes the array. The allowed arrays are chosen only when
            // the level is below the cap, so their shorter length still fits.
            ivAbilityLevel.setImageResource(isUlt(position)
                    ? ultLevelDrawables[mHeroBuild.getAbilityLevel(position)]
                    : abilityLevelDrawables[mHeroBuild.getAbilityLevel(position)]);

            ivAbilityAllowedBorder.setVisibility(isUpdateAllowed(position, mHeroLevel)
                    ? View.VISIBLE
                    : View.GONE);
        } else {
            ivAbility.setImageResource(R.drawable.talent_tree_icon);
            ivAbilityBorder.setImageResource(R.drawable.ability_border_passive);

            ivAbilityAllowedBorder.setVisibility(isTalentTreeUpdateAllowed(mHeroLevel)
                    ? View.VISIBLE
                    : View.GONE);

            ivAbilityLevel.setImageResource(abilityLevelDrawables[mHeroBuild.getAbilityLevel(position)]);
        }
    }

    private View newView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.hero_build_grid_item_skill, container, false);
    }

    boolean isUlt(int position) {
        return position == 3;
    }

    public boolean isTalentTreeUpdateAllowed(int heroLevel) {
        return isHeroBuildEditable()
                && !isMeepoUltTalentClash(heroLevel)
                && mHeroBuild.hasFreePoints()
                && mHeroBuild.getTalentTreeLevel() < 4
                && mHeroBuild.getTalentTreeLevel() < (heroLevel - 5) / 5;
    }

    private boolean isHeroBuildEditable() {
        // The context must be a BaseHeroBuildActivity, otherwise the cast throws
        // ClassCastException.
        return ((BaseHeroBuildActivity) mContext).isHeroBuildEditable();
    }

    public boolean isAbilityUpdateAllowed(int position, int heroLevel) {
        int abilityLevel = mHeroBuild.getAbilityLevel(position);

        // For a normal ability, (heroLevel + 1) / 2 allows level 1 from hero level 1, level 2 from
        // 3, level 3 from 5 and level 4 from 7.
        return isUlt(position)
                ? mHeroBuild.hasFreePoints() && abilityLevel < 3 && isUltUpdateAllowed(abilityLevel, heroLevel)
                : mHeroBuild.hasFreePoints() && abilityLevel < 4 && abilityLevel < (heroLevel + 1) / 2;
    }

    protected boolean isUltUpdateAllowed(int abilityLevel, int heroLevel) {
        if (isMeepoUltTalentClash(heroLevel) && abilityLevel > 0) {
            return false;
        }

        if (mHeroBuild.getHeroAlias().equals("meepo")) {
            return abilityLevel < (heroLevel + 1 + 3) / 7;
        }
        // heroLevel / 6 opens ult levels at hero levels 6, 12 and 18; for the meepo alias,
        // (heroLevel + 4) / 7 opens them at 3, 10 and 17.
        return abilityLevel < heroLevel / 6;
    }

    private boolean isMeepoUltTalentClash(int heroLevel) {
        // True only for the meepo alias at hero level 10 when the skill build already records a
        // point at index 9, the slot for level 10. The talent tree is then blocked, and so is an
        // ult already at level 1 or more.
        return mHeroBuild.getHeroAlias().equals("meepo")
                && heroLevel == 10 && mHeroBuild.getSkillBuild()[heroLevel - 1] != SkillType.NONE.get();
    }

}
