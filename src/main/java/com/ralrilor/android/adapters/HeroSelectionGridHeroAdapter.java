/*
 * Lists heroes in a selection grid and shows how much of each hero the user has explored.
 * onBindViewHolder lets the base class bind the cell, then sets the name and passes the
 * controller's HeroKnowledge for the hero's alias to the holder. The holder sets the six knowledge
 * icons and the avatar saturation from that knowledge. A click either starts build creation for
 * the hero or opens the hero's heropedia page, depending on mIsAddBuild, and records an analytics
 * action in both cases.
 */
package com.ralrilor.android.adapters;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralrilor.android.activities.BaseActivity;
import com.ralrilor.android.activities.HeroBuildEditActivity;
import com.ralrilor.android.controllers.HeroKnowledgeController;
import com.ralrilor.android.model.Hero;
import com.ralrilor.android.model.HeroKnowledge;
import com.ralrilor.android.utils.ImageLoader;
import com.ralrilor.android.utils.analytics.UserAction;
import com.dotahero.builder.R;

import java.util.List;

public class HeroSelectionGridHeroAdapter extends BaseHeroSelectionAdapter {

    /**
     * Both fields belong to this adapter and are read by its ViewHolder, so a second adapter does
     * not change them for an earlier one.
     */
    private final Hero mInitialHeroToCompare;
    private final boolean mIsAddBuild;
    /**
     * This must be non-null whenever a cell is bound, since onBindViewHolder calls it with no
     * check.
     */
    private HeroKnowledgeController mHeroKnowledgeController;
    private final boolean mIsHeroKnowledgeDisplay;

    public HeroSelectionGridHeroAdapter(
            BaseActivity baseActivity, List<Hero> heroes, Hero initialHeroToCompare,
            boolean isHeroKnowledgeDisplay, boolean isAddBuild, HeroKnowledgeController heroKnowledgeController) {
        super(baseActivity, heroes);

        mInitialHeroToCompare = initialHeroToCompare;
        mIsHeroKnowledgeDisplay = isHeroKnowledgeDisplay;
        mIsAddBuild = isAddBuild;
        mHeroKnowledgeController = heroKnowledgeController;
    }

    @Override
    public void onBindViewHolder(BaseHeroSelectionAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        holder.mHeroName.setText(holder.mHero.name);
        // The controller may return null for a hero without knowledge, and
        // handleHeroKnowledgeState handles that case.
        holder.handleHeroKnowledgeState(mBaseActivity, mHeroKnowledgeController.getHeroKnowledge(holder.mHero.alias));
    }

    @Override
    protected BaseHeroSelectionAdapter.ViewHolder getConcreteViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.hero_selection_grid_item_hero;
    }

    @Override
    protected View.OnClickListener getItemViewListener(final BaseHeroSelectionAdapter.ViewHolder holder) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsAddBuild) {
                    // The activity receives the result of the edit screen under request code 100.
                    mBaseActivity.startActivityForResult(HeroBuildEditActivity.getStartingIntent(mBaseActivity, holder.mHero), 100);
                    mBaseActivity.mAnalytics.trackUserAction(mBaseActivity, UserAction.SELECT_BUILD_CREATION_HERO, "Hero selection");
                } else {
                    // The initial hero to compare is passed on so the heropedia flow can use it.
                    mBaseActivity.onHeropediaHeroSelected(holder, mInitialHeroToCompare);
                    mBaseActivity.mAnalytics.trackUserAction(mBaseActivity, UserAction.SELECT_HEROPEDIA_HERO, "Heropedia");
                }
            }
        };
    }

    public class ViewHolder extends BaseHeroSelectionAdapter.ViewHolder {

        /**
         * handleHeroKnowledgeState uses all six icons without null checks, so the layout for this
         * adapter must contain them.
         */
        @Nullable @BindView(R.id.knowledge_icon_biography) ImageView mKnowledgeIconBiography;
        @Nullable @BindView(R.id.knowledge_icon_skills) ImageView mKnowledgeIconSkills;
        @Nullable @BindView(R.id.knowledge_icon_compare) ImageView mKnowledgeIconCompare;
        @Nullable @BindView(R.id.knowledge_icon_recommended) ImageView mKnowledgeIconRecommended;
        @Nullable @BindView(R.id.knowledge_icon_add_build) ImageView mKnowledgeIconAddBuild;
        @Nullable @BindView(R.id.knowledge_icon_start_draft) ImageView mKnowledgeIconStartDraft;

        public ViewHolder(View v) {
            super(v);
        }

        @Override
        public void handleHeroKnowledgeState(BaseActivity baseActivity, HeroKnowledge heroKnowledge) {
            // All icons and the name colour are reset first, because a recycled holder may still
            // show another hero's state.
            mKnowledgeIconBiography.setImageResource(android.R.color.transparent);
            mKnowledgeIconSkills.setImageResource(android.R.color.transparent);
            mKnowledgeIconCompare.setImageResource(android.R.color.transparent);
            mKnowledgeIconRecommended.setImageResource(android.R.color.transparent);
            mKnowledgeIconAddBuild.setImageResource(android.R.color.transparent);
            mKnowledgeIconStartDraft.setImageResource(android.R.color.transparent);
            mHeroName.setTextColor(ContextCompat.getColor(baseActivity, R.color.text_primary));

            // When a hero is being compared, or knowledge display is off, avatars are always drawn
            // at full saturation.
            boolean ignoreSaturation = mInitialHeroToCompare != null || !mIsHeroKnowledgeDisplay;
            if (ignoreSaturation) {
                ImageLoader.loadHeroAvatarWithSaturation(baseActivity, mHeroAvatar, mHero.alias, 1.0f);
            } else {
                if (heroKnowledge == null) {
                    // A hero with no knowledge record is drawn fully grey, at saturation 0.
                    ImageLoader.loadHeroAvatarWithSaturation(baseActivity, mHeroAvatar, mHero.alias, 0.0f);
                } else {
                    // A complete record gives full colour and the accent name colour, with no
                    // icons shown.
                    if (heroKnowledge.isComplete()) {
                        ImageLoader.loadHeroAvatarWithSaturation(baseActivity, mHeroAvatar, mHero.alias, 1.0f);
                        mHeroName.setTextColor(ContextCompat.getColor(baseActivity, R.color.accent));
                    } else {
                        // Saturation starts at 0.20 and gains 0.12 for each visited section. For
                        // example, three visited sections give 0.20 + 0.36 = 0.56, and all six
                        // would give 0.92.
                        float saturation = 0.20f;

                        mKnowledgeIconBiography.setImageResource(heroKnowledge.isBiography() ? R.drawable.hero_knowledge_icon_biography_visited : R.drawable.hero_knowledge_icon_biography_missing);
                        saturation += heroKnowledge.isBiography() ? 0.12f : 0.0f;

                        mKnowledgeIconSkills.setImageResource(heroKnowledge.isSkills() ? R.drawable.hero_knowledge_icon_skills_visited : R.drawable.hero_knowledge_icon_skills_missing);
                        saturation += heroKnowledge.isSkills() ? 0.12f : 0.0f;

                        mKnowledgeIconCompare.setImageResource(heroKnowledge.isCompare() ? R.drawable.hero_knowledge_icon_compare_visited : R.drawable.hero_knowledge_icon_compare_missing);
                        saturation += heroKnowledge.isCompare() ? 0.12f : 0.0f;

                        mKnowledgeIconRecommended.setImageResource(heroKnowledge.isRecommended() ? R.drawable.hero_knowledge_icon_recommended_visited : R.drawable.hero_knowledge_icon_recommended_missing);
                        saturation += heroKnowledge.isRecommended() ? 0.12f : 0.0f;

                        mKnowledgeIconAddBuild.setImageResource(heroKnowledge.isAddBuild() ? R.drawable.hero_knowledge_icon_add_build_visited : R.drawable.hero_knowledge_icon_add_build_missing);
                        saturation += heroKnowledge.isAddBuild() ? 0.12f : 0.0f;

                        mKnowledgeIconStartDraft.setImageResource(heroKnowledge.isStartDraft() ? R.drawable.hero_knowledge_icon_start_draft_visited : R.drawable.hero_knowledge_icon_start_draft_missing);
                        saturation += heroKnowledge.isStartDraft() ? 0.12f : 0.0f;

                        // The avatar is loaded only after all six checks, so its saturation
                        // reflects the full count.
                        ImageLoader.loadHeroAvatarWithSaturation(baseActivity, mHeroAvatar, mHero.alias, saturation);
                    }
                }
            }
        }

    }

}
