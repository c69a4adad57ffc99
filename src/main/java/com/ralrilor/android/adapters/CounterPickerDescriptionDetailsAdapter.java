/*
 * Shows one counter-picker hero in a single-row list: its avatar, name, ability icons and a
 * talent-tree icon. The hero comes from mHeroCp, which the row reads each time it is bound.
 * Tapping the avatar opens a new description dialog for the same hero and passes along the pick
 * dialog, the current description dialog, the team picks and the draft and trainer flags. The
 * forward button opens the recommended build for the hero in HeroBuildViewActivity. The talent
 * icon opens the activity's talent-tree tooltip.
 */
package com.ralrilor.android.adapters;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrilor.android.activities.BaseActivity;
import com.ralrilor.android.activities.HeroBuildViewActivity;
import com.ralrilor.android.controllers.AbilityController;
import com.ralrilor.android.controllers.HeroBuildController;
import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.fragments.dialogs.CounterPickerHeroDescDialog;
import com.ralrilor.android.fragments.dialogs.CounterPickerHeroPickDialog;
import com.ralrilor.android.model.HeroCp;
import com.ralrilor.android.utils.ImageLoader;
import com.dotahero.builder.R;

import java.io.Serializable;
import java.util.HashMap;

public class CounterPickerDescriptionDetailsAdapter extends RecyclerView.Adapter<CounterPickerDescriptionDetailsAdapter.ViewHolder> {

    private final BaseActivity  mActivity;
    private final HeroController mHeroController;
    private final HeroBuildController mHeroBuildController;
    private HeroCp mHeroCp;
    private final CounterPickerHeroPickDialog mHeroPickFragment;
    private final CounterPickerHeroDescDialog mDescDialog;

    /**
     * Team picks keyed by Integer. They are only passed on to the nested description dialog and
     * are never read here.
     */
    private HashMap<Integer, HeroCp> mTeamPick;

    private boolean mIsDraftStarted;
    private boolean mIsTrainerStarted;

    private boolean mIsRelationCustom;

    public CounterPickerDescriptionDetailsAdapter(BaseActivity activity,
                                                  HeroController heroController,
                                                  HeroBuildController heroBuildController,
                                                  CounterPickerHeroDescDialog descDialog,
                                                  CounterPickerHeroPickDialog heroPickFragment,
                                                  HeroCp heroCp,
                                                  HashMap<Integer, HeroCp> teamPick,
                                                  boolean isDraftStarted, boolean isTrainerStarted) {
        mActivity = activity;
        mHeroController = heroController;
        mHeroBuildController = heroBuildController;
        mDescDialog = descDialog;
        mHeroPickFragment = heroPickFragment;
        mHeroCp = heroCp;
        mTeamPick = teamPick;
        mIsDraftStarted = isDraftStarted;
        mIsTrainerStarted = isTrainerStarted;
    }

    /**
     * Only stores the hero and does not notify. The shown row keeps the old hero until the caller
     * calls notifyDataSetChanged or notifyItemChanged(0).
     */
    public void setHeroCp(HeroCp heroCp) {
        mHeroCp = heroCp;
    }

    /**
     * Chooses which avatar ImageLoader loads. Like setHeroCp, it takes effect only when the row is
     * next bound.
     */
    public void setIsRelationCustom(boolean isRelationCustom) {
        mIsRelationCustom = isRelationCustom;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the item view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.counter_picker_hero_basic_data, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The avatar, name, skills and the talent handler all read mHeroCp when called. The click
        // handlers also read it at click time, so a setHeroCp without a rebind changes what the
        // buttons open but not what is shown.
        ImageLoader.loadHeroCpAvatar(mActivity,
                holder.mHeroAvatar,
                mHeroCp.getAlias(),
                mIsRelationCustom);

        holder.mHeroName.setText(mHeroController.getHeroNameByAlias(mHeroCp.getAlias()));
        holder.mHeroAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNewDialog();
            }
        });
        holder.mBuilDotaForwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRecommendedHeroBuild(view);
            }
        });
        // A fresh AbilityController is created for each bind to fill the skills container for this
        // hero's alias.
        new AbilityController().setupAbilities(mHeroCp.getAlias(),
                holder.mHeroSkillsContainer,
                mActivity,
                mHeroController);
        ImageLoader.loadHeropediaRoundedIcon(mActivity, holder.mHeroTalents, R.drawable.talent_tree_icon);
        holder.mHeroTalents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.showTalentTreeTooltipDialog(mHeroCp.getAlias(), null);
            }
        });
    }

    /**
     * Opens a second description dialog on top of the current one, built from this adapter's
     * state. The last setParams flag is false here, and the dialog is shown with an empty tag.
     */
    private void startNewDialog() {
        CounterPickerHeroDescDialog descHeroDialog = new CounterPickerHeroDescDialog();
        descHeroDialog.setParams(
                mHeroCp,
                mHeroPickFragment,
                mDescDialog,
                mTeamPick,
                mIsDraftStarted,
                mIsTrainerStarted,
                false);
        descHeroDialog.show(mActivity.getSupportFragmentManager(), "");
    }

    /**
     * The intent extra "heroBuild" holds whatever the build controller returns for the alias. The
     * view argument is not used.
     */
    private void openRecommendedHeroBuild(View view) {
        Intent intent = new Intent(mActivity, HeroBuildViewActivity.class);
        intent.putExtra("heroBuild", mHeroBuildController.getRecommendedHeroBuild(mHeroCp.getAlias()));
        ContextCompat.startActivity(mActivity, intent, null);
    }

    @Override
    public int getItemCount() {
        // The adapter always shows exactly one row. Position is ignored in onBindViewHolder.
        return 1;
    }

    /**
     * Holds the row's views. ButterKnife fills the annotated fields when the holder is
     * constructed.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements Serializable {
        @BindView(R.id.hero_avatar)
        ImageView mHeroAvatar;

        @BindView(R.id.hero_name)
        TextView mHeroName;

        @BindView(R.id.buildota_forward)
        ImageButton mBuilDotaForwardButton;

        @BindView(R.id.hero_skills_container)
        LinearLayout mHeroSkillsContainer;

        @BindView(R.id.hero_talents)
        ImageView mHeroTalents;

        final View mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
