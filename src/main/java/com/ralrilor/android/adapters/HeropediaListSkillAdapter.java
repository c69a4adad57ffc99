/*
 * Shows a list of abilities in a RecyclerView, with one row per entry of the list passed to the
 * constructor. onCreateViewHolder inflates the row, and the ViewHolder fills its fields through
 * ButterKnife. onBindViewHolder then sets the name, image, active or passive border, and the
 * optional cooldown and mana cost labels. It also makes a tap on the row open the ability tooltip
 * through the activity. The adapter stores the caller's list reference, so changes to that list
 * show only after the adapter is notified.
 */
package com.ralrilor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrilor.android.activities.BaseActivity;
import com.ralrilor.android.model.Ability;
import com.ralrilor.android.utils.ImageLoader;
import com.dotahero.builder.R;

import java.util.List;

public class HeropediaListSkillAdapter extends RecyclerView.Adapter<HeropediaListSkillAdapter.ViewHolder> {

    private final BaseActivity mActivity;
    private final List<Ability> mAbilities;

    public HeropediaListSkillAdapter(BaseActivity activity, List<Ability> abilities) {
        mActivity = activity;
        mAbilities = abilities;
    }

    @Override
    public HeropediaListSkillAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext())
                              .inflate(R.layout.heropedia_list_item_skill, parent, false));
    }


    @Override
    public void onBindViewHolder(HeropediaListSkillAdapter.ViewHolder holder, int position) {
        final Ability ability = mAbilities.get(position);

        // The listener is replaced on every bind, so a recycled row opens the tooltip for the
        // ability it now shows rather than an old one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.showAbilityTooltipDialog(ability, false);
            }
        });
        holder.skillName.setText(ability.name);
        ImageLoader.loadAbilityImage(mActivity, holder.skillImage, ability.alias);
        // Active abilities get the active border and all others get the passive one; the resource
        // is set on each bind so recycled rows never keep a stale border.
        holder.skillImageBorder.setImageResource(ability.active ?
                R.drawable.ability_border_active : R.drawable.ability_border_passive);

        // An empty or null cooldown hides its label instead of showing blank text. VISIBLE is set
        // again because a recycled row may still be GONE.
        if (TextUtils.isEmpty(ability.cooldown)) {
            holder.skillCooldown.setVisibility(View.GONE);
        } else {
            holder.skillCooldown.setText(ability.cooldown);
            holder.skillCooldown.setVisibility(View.VISIBLE);
        }

        // Mana cost follows the same hide-when-empty rule as cooldown, so a row may show either
        // label, both, or neither.
        if (TextUtils.isEmpty(ability.manaCost)) {
            holder.skillManaCost.setVisibility(View.GONE);
        } else {
            holder.skillManaCost.setText(ability.manaCost);
            holder.skillManaCost.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mAbilities.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * This private field shadows the base class itemView but is given the same view that is
         * passed to super, so both refer to the row.
         */
        private final View itemView;
        TextView skillName;
        ImageView skillImage;
        ImageView skillImageBorder;
        TextView skillCooldown;
        TextView skillManaCost;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // ButterKnife.bind uses the ViewHolder_ViewBinding class to fill the five
            // package-private fields below. Those fields must stay non-private so that class can
            // assign them.
            ButterKnife.bind(this, itemView);
        }
    }
}
