/*
 * Adapts the skill grid for the invoker build. Its abilities use a longer level scale that goes up
 * to seven, and its ultimate cell can never be raised. The ultimate cell shows a button instead,
 * which opens a separate screen with the build. Its talent tree keeps the standard level images.
 * The constructor swaps the base class's level arrays, and the talent cell is corrected after the
 * base bind.
 */
package com.ralrilor.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ralrilor.android.activities.InvokerExtraActivity;
import com.ralrilor.android.model.Ability;
import com.ralrilor.android.model.HeroBuild;
import com.dotahero.builder.R;

import java.util.List;

public class HeroBuildGridSkillAdapterInvoker extends HeroBuildGridSkillAdapter {

    /**
     * Same images as the base class's default ability arrays, kept here because the constructor
     * replaces those arrays with the longer scale.
     */
    int[] mTalentLevelDrawables = {
            R.drawable.ability_level_0,
            R.drawable.ability_level_1,
            R.drawable.ability_level_2,
            R.drawable.ability_level_3,
            R.drawable.ability_level_4,
    };

    int[] mTalentLevelAllowedDrawables = {
            R.drawable.ability_level_allowed_0,
            R.drawable.ability_level_allowed_1,
            R.drawable.ability_level_allowed_2,
            R.drawable.ability_level_allowed_3,
    };

    public HeroBuildGridSkillAdapterInvoker(Context context, List<Ability> abilities, HeroBuild heroBuild) {
        super(context, abilities, heroBuild);

        mAbilityLevelDrawables = new int[]{
                R.drawable.i_ability_level_0,
                R.drawable.i_ability_level_1,
                R.drawable.i_ability_level_2,
                R.drawable.i_ability_level_3,
                R.drawable.i_ability_level_4,
                R.drawable.i_ability_level_5,
                R.drawable.i_ability_level_6,
                R.drawable.i_ability_level_7,
        };
        mAbilityLevelAllowedDrawables = new int[]{
                R.drawable.i_ability_level_allowed_0,
                R.drawable.i_ability_level_allowed_1,
                R.drawable.i_ability_level_allowed_2,
                R.drawable.i_ability_level_allowed_3,
                R.drawable.i_ability_level_allowed_4,
                R.drawable.i_ability_level_allowed_5,
                R.drawable.i_ability_level_allowed_6,
        };
        // A single entry means the ult cell can only be drawn at level 0; this adapter never
        // allows raising it.
        mUltLevelDrawables = new int[]{
                R.drawable.i_ult,
        };
    }

    @Override
    protected void bindView(int position, View rowView) {
        // Runs first, so that the talent cell's level image set by the base class from the
        // replaced arrays is overwritten below.
        super.bindView(position, rowView);

        View ivInvokerExtra = rowView.findViewById(R.id.iv_invoker_ult_extra);
        ivInvokerExtra.setVisibility(isUlt(position) ? View.VISIBLE : View.GONE);
        // The listener is set on every cell, but only the ult cell shows the button.
        ivInvokerExtra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startInvokerExtraActivity(mHeroBuild);
            }
        });

        if (getItemViewType(position) != 0) {
            ((ImageView) rowView.findViewById(R.id.iv_ability_level))
                    .setImageResource(isUpdateAllowed(position, mHeroLevel)
                            ? mTalentLevelAllowedDrawables[mHeroBuild.getAbilityLevel(position)]
                            : mTalentLevelDrawables[mHeroBuild.getAbilityLevel(position)]);
        }
    }

    @Override
    public boolean isAbilityUpdateAllowed(int position, int heroLevel) {
        int abilityLevel = mHeroBuild.getAbilityLevel(position);
        // (heroLevel + 1) / 2 with a cap of seven: level 7 opens at hero level 13.
        return !isUlt(position) && mHeroBuild.hasFreePoints() && abilityLevel < 7 && abilityLevel < (heroLevel + 1) / 2;
    }

    @Override
    public boolean isUltUpdateAllowed(int abilityLevel, int heroLevel) {
        // Always false, so the ult cell never shows as allowed.
        return false;
    }

    private void startInvokerExtraActivity(HeroBuild heroBuild) {
        Intent invokerExtraIntent = new Intent(mContext, InvokerExtraActivity.class);
        invokerExtraIntent.putExtra("heroBuild", heroBuild);

        mContext.startActivity(invokerExtraIntent);
    }

}
