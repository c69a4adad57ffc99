/*
 * Shows the heroes related to a counter-picker hero as a grid, with a special "add relation" cell
 * marked by a reserved alias. Rows come from a set of tuples copied into a list, so positions
 * follow the set's iteration order. Tapping a hero passes its alias to the listener, and tapping
 * the special cell asks the listener to add a relation. Heroes already in the team pick are shown
 * with gray names.
 */
package com.ralrilor.android.adapters;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrilor.android.activities.BaseActivity;
import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.controllers.HeroCpController;
import com.ralrilor.android.model.HeroCp;
import com.ralrilor.android.model.HeroTextTuple;
import com.ralrilor.android.utils.ImageLoader;
import com.dotahero.builder.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CounterPickerGridHeroDescAdapter extends RecyclerView.Adapter<CounterPickerGridHeroDescAdapter.ViewHolder> {
    private final BaseActivity       mActivity;
    private final HeroController     mHeroController;
    private final HeroCpController   mHeroCpController;
    /**
     * Replaced as a whole by setHeroTextTuple, and positions index into it.
     */
    private List<HeroTextTuple> mHeroTextTuples;
    private final HashMap<Integer, HeroCp> mTeamPick;

    private final Listener mListener;

    public interface Listener {
        void onHeroCpSelection(String alias);
        void onAddRelation();
    }

    public CounterPickerGridHeroDescAdapter(BaseActivity activity,
                                            HeroController heroController,
                                            HeroCpController heroCpController,
                                            Set<HeroTextTuple> heroTextTuples,
                                            HashMap<Integer, HeroCp> teamPick,
                                            Listener listener) {
        mActivity = activity;
        mHeroController = heroController;
        mHeroCpController = heroCpController;
        // Copied into a new list, so later changes to the caller's set are not seen until
        // setHeroTextTuple is called again.
        mHeroTextTuples = new ArrayList<>(heroTextTuples);
        mTeamPick = teamPick;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.counter_picker_grid_item_hero, parent, false));
    }

    /**
     * Only swaps the data. The caller must notify the adapter, or the grid keeps showing the old
     * rows and count.
     */
    public void setHeroTextTuple(Set<HeroTextTuple> heroTextTuples) {
        mHeroTextTuples = new ArrayList<>(heroTextTuples);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        HeroTextTuple heroTextTuple = mHeroTextTuples.get(position);
        ImageLoader.loadHeroCpAvatar(mActivity, holder.mHeroAvatar, heroTextTuple.getAlias(), heroTextTuple.isCustom());
        // A tuple whose alias equals the add_relation_code string is the add-relation cell. It
        // gets the add_relation label instead of a hero name.
        if (heroTextTuple.getAlias().equals(mActivity.getString(R.string.add_relation_code))) {
            holder.mHeroName.setText(mActivity.getString(R.string.add_relation));
            // White is set explicitly because a recycled holder may still carry the gray colour of
            // a picked hero.
            holder.mHeroName.setTextColor(Color.WHITE);
            holder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onAddRelation();
                }
            });
        } else {
            holder.mHeroName.setText(mHeroController.getHeroNameByAlias(heroTextTuple.getAlias()));
            holder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The alias is read at click time through getAdapterPosition, so it follows
                    // the holder's current position rather than the bound one. A row being removed
                    // has no position and is ignored.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    mListener.onHeroCpSelection(mHeroTextTuples.get(holder.getAdapterPosition()).getAlias());
                }
            });

            // The alias is mapped back to its HeroCp and compared with the team-pick values. A
            // match grays the name, and no team pick at all leaves it white.
            if (mTeamPick != null && mTeamPick.values().contains(mHeroCpController.getHeroCpByAlias(mHeroTextTuples.get(position).getAlias()))) {
                holder.mHeroName.setTextColor(ContextCompat.getColor(mActivity, R.color.trans_gray_text));
            } else {
                holder.mHeroName.setTextColor(Color.WHITE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mHeroTextTuples.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements Serializable {
        @BindView(R.id.hero_avatar)
        ImageView mHeroAvatar;

        @BindView(R.id.hero_name)
        TextView mHeroName;

        final View mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
