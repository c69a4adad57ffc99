/*
 * Fills a fixed grid of five draft trainer slots, one row per slot, from a list that may be
 * shorter or may hold nulls. A filled slot loads the hero avatar. It can also show the hero's
 * relations to its own team and the enemy team in two side lists. Tapping the avatar opens a
 * counter picker dialog. An empty slot gets a placeholder background and loses the previous hero's
 * content. The row's views reach the holder through ButterKnife.
 */
package com.ralrilor.android.adapters;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralrilor.android.activities.BaseActivity;
import com.ralrilor.android.fragments.dialogs.CounterPickerHeroDescDialog;
import com.ralrilor.android.model.HeroCp;
import com.ralrilor.android.model.HeroDraftTrainer;
import com.ralrilor.android.model.RelationDraftTrainer;
import com.ralrilor.android.utils.ImageLoader;
import com.ralrilor.android.utils.analytics.UserAction;
import com.dotahero.builder.R;

import java.util.List;

public class DraftTrainerListHeroAdapter extends RecyclerView.Adapter<DraftTrainerListHeroAdapter.ViewHolder> {

    private final BaseActivity mActivity;
    /**
     * When false, the relation lists are not set up and the avatar loader is told not to show
     * details.
     */
    private boolean mIsShowHeroDetails;
    private List<HeroDraftTrainer> mHeroDraftTrainers;
    /**
     * Chooses which side list shows this team's relations: the left team puts them on the left and
     * enemy relations on the right, and the other team mirrors that.
     */
    private boolean mIsLeftTeam;

    public DraftTrainerListHeroAdapter(BaseActivity activity, boolean isShowHeroDetails,
                                       List<HeroDraftTrainer> heroDraftTrainers, boolean isLeftTeam) {
        mActivity = activity;
        mIsShowHeroDetails = isShowHeroDetails;
        mHeroDraftTrainers = heroDraftTrainers;
        mIsLeftTeam = isLeftTeam;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.draft_trainer_list_item_hero, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both checks are needed because the slot count stays at five while the list can be
        // shorter, and a slot inside the list may still be null.
        if (position < mHeroDraftTrainers.size() && mHeroDraftTrainers.get(position) != null) {
            bindHeroDraftTrainer(holder, mHeroDraftTrainers.get(position));
        } else {
            holder.heroAvatar.setBackgroundResource(R.drawable.hero_draft_trainer_empty);
            // A recycled slot may still show a hero's avatar and relations and open its dialog.
            holder.heroAvatar.setImageDrawable(null);
            holder.heroAvatar.setOnClickListener(null);
            holder.mRecyclerViewLeft.setAdapter(null);
            holder.mRecyclerViewRight.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        // Always five rows whatever the list size; slots without a hero render as empty.
        return 5;
    }

    private void bindHeroDraftTrainer(ViewHolder holder, HeroDraftTrainer heroDraftTrainer) {
        ImageLoader.loadHeroDraftTrainerHeroAvatar(mActivity, holder.heroAvatar,
                heroDraftTrainer, mIsShowHeroDetails);

        if (mIsShowHeroDetails) {
            setupRecyclerView(heroDraftTrainer.yourTeamRelations, mIsLeftTeam ?
                    holder.mRecyclerViewLeft : holder.mRecyclerViewRight);

            setupRecyclerView(heroDraftTrainer.enemyTeamRelations, mIsLeftTeam ?
                    holder.mRecyclerViewRight : holder.mRecyclerViewLeft);
        }

        holder.heroAvatar.setOnClickListener(getHeroAvatarOnClickListener(heroDraftTrainer.heroCp));
    }

    private void setupRecyclerView(List<RelationDraftTrainer> teamRelations, RecyclerView recyclerView) {
        // Each call builds a fresh layout manager and adapter, replacing whatever the recycled
        // list showed before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);

        DraftTrainerListRelationAdapter adapter = new DraftTrainerListRelationAdapter(teamRelations);
        recyclerView.setAdapter(adapter);
    }

    private View.OnClickListener getHeroAvatarOnClickListener(final HeroCp heroCp) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCounterPickerDialog(heroCp);

                mActivity.mAnalytics.trackUserAction(mActivity, UserAction.TRAIN_ABILITY, "Draft trainer");
            }
        };
    }

    private void showCounterPickerDialog(HeroCp heroCp) {
        CounterPickerHeroDescDialog dialog = new CounterPickerHeroDescDialog();
        dialog.setParams(heroCp, null, null, null, false, true, false);
        dialog.setTabKind(0);
        dialog.show(mActivity.getSupportFragmentManager(), "");
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Package-private so the view binding class can assign them; they stay null until
         * ButterKnife.bind runs in the constructor.
         */
        RecyclerView mRecyclerViewLeft;
        ImageView heroAvatar;
        RecyclerView mRecyclerViewRight;

        /**
         * Holds the same view as the superclass's itemView under the same name, and is the view
         * ButterKnife binds against.
         */
        private final View itemView;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            ButterKnife.bind(this, itemView);
        }
    }

}
