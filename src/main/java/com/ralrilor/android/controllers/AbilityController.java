/*
 * Rebuilds a horizontal row of ability icons for one hero. It looks the hero up by alias through
 * `HeroController` and inflates one item per non-null ability. Each item's border marks the
 * ability as active or passive, and its image is loaded by the ability alias. Tapping an image
 * asks the hosting activity to show that ability's tooltip dialog.
 */
package com.ralrilor.android.controllers;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrilor.android.activities.BaseActivity;
import com.ralrilor.android.model.Ability;
import com.ralrilor.android.utils.ImageLoader;
import com.dotahero.builder.R;

import java.util.List;

public class AbilityController {

    public void setupAbilities(final String heroAlias,
                               final LinearLayout abilitiesContainer,
                               final BaseActivity activity,
                               final HeroController heroController) {

        // Clearing first lets the method be called repeatedly, for example when the hero changes,
        // without stacking old icons.
        abilitiesContainer.removeAllViews();

        final List<Ability> abilities = heroController.getHeroByAlias(heroAlias).abilities;

        for (int i = 0; i < abilities.size(); i++) {
            final Ability ability = abilities.get(i);
            // Null entries in the ability list are skipped, so the row can have fewer items than
            // the list size.
            if (ability != null) {
                // Inflated with the container as parent but not attached, so the container's
                // layout params apply and the view is added explicitly at the end of the loop.
                final FrameLayout abilityItem = (FrameLayout) LayoutInflater.from(activity)
                        .inflate(R.layout.counter_picker_list_item_skill, abilitiesContainer, false);

                final ImageView borderImage = (ImageView) abilityItem.findViewById(R.id.ability_border);
                // Active abilities get the active border; every other ability gets the passive
                // one.
                borderImage.setImageResource(ability.active ?
                        R.drawable.ability_border_active : R.drawable.ability_border_passive);

                final ImageView abilityImage = (ImageView) abilityItem.findViewById(R.id.ability_image);
                ImageLoader.loadAbilityImage(activity, abilityImage, ability.alias);

                abilityImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // `ability` is final and captured per iteration, so each click opens the
                        // dialog for its own ability.
                        activity.showAbilityTooltipDialog(ability, false);
                    }
                });

                abilitiesContainer.addView(abilityItem);
            }
        }

    }

}
