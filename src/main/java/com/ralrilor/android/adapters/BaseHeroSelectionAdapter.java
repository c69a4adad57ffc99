/*
 * Base list adapter for picking a hero from a fixed list. Subclasses supply the row layout id, the
 * concrete ViewHolder and the row click listener. This class inflates each row, gives it the
 * theme's selectable background, and on bind attaches the listener and the hero at that position.
 * The ViewHolder binds its views when it is built and can load the avatar for whichever hero it
 * currently holds.
 */
package com.ralrilor.android.adapters;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrilor.android.activities.BaseActivity;
import com.ralrilor.android.model.Hero;
import com.ralrilor.android.model.HeroKnowledge;
import com.ralrilor.android.utils.ImageLoader;
import com.dotahero.builder.R;

import java.util.List;

public abstract class BaseHeroSelectionAdapter extends RecyclerView.Adapter<BaseHeroSelectionAdapter.ViewHolder> {

    private final List<Hero> mHeroes;

    final BaseActivity mBaseActivity;

    /**
     * Constructor.
     * @param heroes heroes
     */
    BaseHeroSelectionAdapter(BaseActivity baseActivity, List<Hero> heroes) {
        mBaseActivity = baseActivity;
        this.mHeroes = heroes;
    }

    @Override
    public int getItemCount() {
        return mHeroes.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutViewId(), parent, false);

        TypedValue outValue = new TypedValue();
        // Passing true follows attribute references, so resourceId names the drawable itself and
        // setBackgroundResource can use it directly.
        mBaseActivity.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        view.setBackgroundResource(outValue.resourceId);

        return getConcreteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // mHero is assigned after getItemViewListener runs. A listener that copied holder.mHero
        // while being built would get the previously bound hero, while one that reads it on click
        // gets the current hero.
        holder.mItemView.setOnClickListener(getItemViewListener(holder));
        holder.mHero = mHeroes.get(position);
    }

    protected abstract int getLayoutViewId();

    protected abstract ViewHolder getConcreteViewHolder(View view);

    protected abstract View.OnClickListener getItemViewListener(ViewHolder holder);

    public interface Listener {}

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.hero_avatar) ImageView mHeroAvatar;

        @Nullable
        @BindView(R.id.hero_name)
        TextView mHeroName;

        public Hero mHero;

        final View mItemView;

        public ViewHolder(View view) {
            super(view);
            mItemView = view;
            ButterKnife.bind(this, view);
        }

        void handleHeroAvatar(BaseActivity activity) {
            // Needs mHero to be set, which onBindViewHolder does. The hero's alias picks the
            // image, and saturation is passed as 1f.
            ImageLoader.loadHeroAvatarWithSaturation(activity, this.mHeroAvatar, this.mHero.alias, 1f);
        }

        /**
         * Does nothing here, so a subclass that does not override it leaves the row unchanged for
         * any knowledge state.
         */
        public void handleHeroKnowledgeState(BaseActivity activity, HeroKnowledge heroKnowledge) {}
    }
}
