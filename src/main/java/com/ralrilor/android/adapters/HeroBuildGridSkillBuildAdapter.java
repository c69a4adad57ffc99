/*
 * Draws a hero's skill build as a grid of 125 cells read as rows of five, one row per level and
 * one column per ability slot. notifyDataSetChanged must run before the first getView, because it
 * is what calls calculateSkillBuild to fill mSkillStates. calculateSkillBuild walks the levels of
 * the HeroBuild, marking chosen abilities ACTIVE and open choices on reachable levels POTENTIAL.
 * getView turns each cell's state into a level number, a colour or a talent drawable.
 */
package com.ralrilor.android.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.model.SkillType;
import com.dotahero.builder.R;

import java.util.Arrays;

public class HeroBuildGridSkillBuildAdapter extends BaseAdapter {

    private final Context mContext;
    private final HeroBuild mHeroBuild;
    private final int mColorSkillActive, mColorSkillPotential, mColorSkillInactive;
    /**
     * Indexed [level][column]. It stays null until calculateSkillBuild runs, and it is rebuilt on
     * every notifyDataSetChanged.
     */
    private SkillState[][] mSkillStates;

    public HeroBuildGridSkillBuildAdapter(Context context, HeroBuild heroBuild) {
        mContext = context;
        mHeroBuild = heroBuild;

        // Skill builds that still use the attributes value are reset to empty.
        int[] skillBuild = mHeroBuild.getSkillBuild();
        // cleanLegacySkillBuild writes into the array that getSkillBuild returned, so it must run
        // before any states are computed from that build.
        if (isSkillBuildLegacy(skillBuild)) {
            cleanLegacySkillBuild(skillBuild);
        }

        // The three colours are resolved once here, so getView can assign plain ints per cell.
        mColorSkillActive = ContextCompat.getColor(mContext, R.color.skill_active);
        mColorSkillPotential = ContextCompat.getColor(mContext, R.color.skill_potential);
        mColorSkillInactive = ContextCompat.getColor(mContext, R.color.skill_inactive);
    }

    @Override
    public int getCount() {
        return 125;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String text = null;
        boolean isTalentView = false;

        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            convertView = layoutInflater.inflate(R.layout.hero_build_grid_item_skill_build, parent, false);
        }

        // For example, position 13 gives row 13 / 5 = 2 and column 13 - 10 = 3, which is the
        // fourth slot of the third level.
        final int rowPosition = position / 5;
        final int columnPosition = position - rowPosition * 5;
        // This throws if notifyDataSetChanged has not yet run, because mSkillStates is still null.
        final SkillState skillState = mSkillStates[rowPosition][columnPosition];
        int backgroundColor = mColorSkillInactive;

        switch (skillState) {
            case ACTIVE:
                // Rows are zero-based, so the shown level number is the row plus one.
                text = String.valueOf(rowPosition + 1);

                // The column whose index is one below the ATTRIBUTES value is a talent cell. Its
                // drawable depends on whether that level's entry equals the LEFT value.
                if (position % 5 == SkillType.ATTRIBUTES.get() - 1) {
                    if (mHeroBuild.getSkillBuild()[rowPosition] == SkillType.LEFT.get()) {
                        convertView.setBackgroundResource(R.drawable.talent_tree_left_full);
                    } else {
                        convertView.setBackgroundResource(R.drawable.talent_tree_right_full);
                    }
                    // A recycled view may still show a level number.
                    ((TextView) convertView).setText(null);

                    // This flag makes the step below skip the talent cell, because
                    // setBackgroundColor there would replace the talent drawable.
                    isTalentView = true;
                }

                backgroundColor = mColorSkillActive;
                break;

            case POTENTIAL:
                backgroundColor = mColorSkillPotential;
                break;

            case INACTIVE:
            default:
                break;
        }

        // For POTENTIAL and INACTIVE cells the text is still null, so setText(null) clears any
        // number left on a recycled view.
        if (!isTalentView) {
            TextView textView = ((TextView) convertView);
            textView.setText(text);
            convertView.setBackgroundColor(backgroundColor);
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The states must be rebuilt before super notifies observers, or the redraw would read the
        // old grid.
        calculateSkillBuild();

        super.notifyDataSetChanged();
    }

    /**
     * Chosen levels get ACTIVE in their ability's column and add one point to that column.
     * Unchosen levels at or above the hero level are all INACTIVE. Each column of an unchosen
     * lower level becomes POTENTIAL if that column is under its cap and isUpdateAllowed agrees. A
     * POTENTIAL mark also counts as a point, so later levels see it.
     */
    private void calculateSkillBuild() {
        mSkillStates = new SkillState[HeroBuild.MAX_HERO_LEVEL][5];

        // This holds the points per ability column, counting both chosen and potential ones, in
        // level order.
        int[] potentialSkillBuild = new int[5];

        for (int i = 0; i < HeroBuild.MAX_HERO_LEVEL; i++) {
            SkillType skillType = mHeroBuild.getSkillType(i);
            if (skillType != SkillType.NONE) {
                for (int j = 0; j < 5; j++) {
                    boolean isActiveSkill = (j == skillType.toAbilityPosition());

                    if (isActiveSkill) {
                        mSkillStates[i][j] = SkillState.ACTIVE;
                        potentialSkillBuild[j]++;
                    } else {
                        mSkillStates[i][j] = SkillState.INACTIVE;
                    }
                }
            } else {
                for (int j = 0; j < 5; j++) {
                    // Unselected levels must be always inactive for future levels.
                    if (i >= mHeroBuild.getHeroLevel()) {
                        mSkillStates[i][j] = SkillState.INACTIVE;
                        continue;
                    }

                    // For example, if a non-invoker column 3 already holds 3 points, it has
                    // reached its cap of 3 and that cell stays INACTIVE.
                    boolean isPotentialSkill = (potentialSkillBuild[j] != getMaxAbilityLevel(j) && mHeroBuild.isUpdateAllowed(SkillType.fromAbility(j), potentialSkillBuild[j], i));
                    if (isPotentialSkill) {
                        // Several columns of the same unchosen row can each become POTENTIAL here,
                        // and each one adds a point to its own column.
                        potentialSkillBuild[j]++;
                        mSkillStates[i][j] = SkillState.POTENTIAL;
                    } else {
                        mSkillStates[i][j] = SkillState.INACTIVE;
                    }
                }
            }
        }
    }

    /**
     * Get the maximum allowed ability level for the ability at specified position.
     *
     * @param position Ability position index from the left (0-4).
     * @return The maximum point allowed for the ability at specified position.
     */
    private int getMaxAbilityLevel(int position) {
        // For the alias "invoker" the caps per column are 7, 7, 7, 0 and 4, so column 3 can never
        // be POTENTIAL for that hero. For every other hero they are 4, 4, 4, 3 and 4.
        boolean isInvoker = mHeroBuild.getHeroAlias().equals("invoker");
        int maxAbilityLevel;

        if (position < 3) {
            maxAbilityLevel = isInvoker ? 7 : 4;
        } else if (position == 3) {
            maxAbilityLevel = isInvoker ? 0 : 3;
        } else {
            maxAbilityLevel = 4;
        }

        return maxAbilityLevel;
    }

    /**
     * This returns true as soon as any entry equals the ATTRIBUTES value. An empty array gives
     * false.
     */
    private boolean isSkillBuildLegacy(int[] skillBuild) {
        boolean legacy = false;

        int skillBuildSize = skillBuild.length;
        for (int i = 0; i < skillBuildSize; i++) {
            if (skillBuild[i] == SkillType.ATTRIBUTES.get()) {
                legacy = true;
                break;
            }
        }

        return legacy;
    }

    private void cleanLegacySkillBuild(int[] skillBuild) {
        // Every entry becomes the NONE value, which calculateSkillBuild treats as a level with no
        // chosen ability.
        Arrays.fill(skillBuild, SkillType.NONE.get());
    }

    /**
     * These are the per-cell states that calculateSkillBuild produces and getView reads.
     */
    private enum SkillState {
        ACTIVE, POTENTIAL, INACTIVE
    }
}
