/*
 * Shows a filterable list of hero builds, with the actions allowed on the current builds screen.
 * It keeps the full list from replaceWith and a filtered list, and binding, counts and getItem all
 * use the filtered one. The Filter rebuilds the filtered list from the full one by a
 * case-insensitive prefix match on the hero name or the build name. Each row shows the avatar,
 * name, level, the total cost of the active item build and the item icons, and the screen type
 * picks its buttons and popup menu. Actions reach the Listener as adapter positions, and tapping a
 * row starts the view activity for result.
 */
package com.ralrilor.android.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrilor.android.activities.HeroBuildEditActivity;
import com.ralrilor.android.activities.HeroBuildViewActivity;
import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.core.MechanicsEngine;
import com.ralrilor.android.model.BuildsScreenType;
import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.utils.ImageLoader;
import com.dotahero.builder.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BuildsListHeroBuildAdapter extends RecyclerView.Adapter<BuildsListHeroBuildAdapter.ViewHolder> implements Filterable {

    private final Activity mActivity;

    private final HeroController mHeroController;

    private final MechanicsEngine mMechanicsEngine;

    /**
     * Every position it receives indexes the filtered list, the same list getItem reads.
     */
    private final Listener mListener;

    /**
     * Fixed for the adapter's life. It decides in each onBindViewHolder which button set the row
     * gets.
     */
    private final BuildsScreenType mBuildsScreenType;

    /**
     * Full list from the last replaceWith. Filtering reads it, and removeItem swaps in a copy
     * without the removed build.
     */
    private List<HeroBuild> mHeroBuilds;

    /**
     * The list the RecyclerView shows. It starts empty and is replaced by replaceWith and by each
     * filter result. removeItem shrinks it in place.
     */
    private List<HeroBuild> mFilteredHeroBuilds;

    /**
     * Constructor.
     * @param activity activity
     * @param heroController heroController
     * @param mechanicsEngine mechanicsEngine
     * @param listener listener
     */
    public BuildsListHeroBuildAdapter(Activity activity, HeroController heroController,
            MechanicsEngine mechanicsEngine, Listener listener, BuildsScreenType buildsScreenType) {
        this.mActivity = activity;
        this.mHeroController = heroController;
        this.mMechanicsEngine = mechanicsEngine;
        this.mListener = listener;
        this.mBuildsScreenType = buildsScreenType;

        // Empty lists keep getItemCount at zero and make binding valid before replaceWith is first
        // called.
        this.mHeroBuilds = Collections.emptyList();
        this.mFilteredHeroBuilds = Collections.emptyList();
    }

    @Override
    public BuildsListHeroBuildAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.builds_list_item_hero_build, parent, false);

        return new BuildsListHeroBuildAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BuildsListHeroBuildAdapter.ViewHolder holder, int position) {
        // position indexes the filtered list, not the full one.
        final HeroBuild heroBuild = mFilteredHeroBuilds.get(position);
        ImageLoader.loadHeroBuildHeroAvatar(mActivity, holder.heroAvatar, heroBuild.getHeroAlias());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startHeroBuildActivity(heroBuild, view, false);
            }
        });

        if (TextUtils.isEmpty(heroBuild.getName())) {
            holder.heroBuildName.setVisibility(View.GONE);
        } else {
            holder.heroBuildName.setText(heroBuild.getName());
            holder.heroBuildName.setVisibility(View.VISIBLE);
        }
        // valueOf turns the level into text. Passing the int straight to setText would be read as
        // a string resource id.
        holder.heroLevel.setText(String.valueOf(heroBuild.getHeroLevel()));

        // calculateTotalCosts gives one cost per item build, and the active build's index picks
        // the one shown. For example, costs {2150, 4300} with active build 1 show 4300.
        int[] totalCosts = mMechanicsEngine.calculateTotalCosts(heroBuild);
        holder.totalCost.setText(String.valueOf(totalCosts[heroBuild.getActiveItemBuild()]));

        // Rows are recycled, so every grid cell is cleared first. For example, a row that showed
        // six items and is rebound to a build with four clears all cells, then fills cells 0 to 3,
        // leaving 4 and 5 empty.
        for (int index = 0; index < holder.itemsGrid.getChildCount(); index++) {
            ImageView imageView = (ImageView) holder.itemsGrid.getChildAt(index);
            imageView.setImageResource(android.R.color.transparent);
        }
        // Item i goes into grid cell i, in list order.
        for (int index = 0; index < heroBuild.getItemAliases().size(); index++) {
            ImageView imageView = (ImageView) holder.itemsGrid.getChildAt(index);
            ImageLoader.loadItemImage(mActivity, imageView, heroBuild.getItemAliases().get(index));
        }

        // At most one handler runs, chosen by the screen type. If none matches, the buttons are
        // left as they are.
        if (mBuildsScreenType.isMyBuilds()) handleButtonsForMyBuildsScreen(holder, heroBuild);
        else if (mBuildsScreenType.isRecommendedBuilds()) handleButtonsForRecommendedScreen(holder, heroBuild);
        else if (mBuildsScreenType.isFavoriteBuilds()) handleButtonsForFavoriteScreen(holder, heroBuild);
    }

    /**
     * On this screen the row shows the favorite toggle, its label and the actions menu. A build
     * that is not a favorite gets a tappable outline heart. A favorite gets a filled heart with no
     * listener, so un-favoriting is not offered here.
     */
    private void handleButtonsForMyBuildsScreen(final ViewHolder holder, final HeroBuild heroBuild) {
        final boolean isFavorite = heroBuild.isFavorite();
        final ImageButton buttonFavorite = holder.buttonFavorite;
        buttonFavorite.setVisibility(View.VISIBLE);
        holder.itemView.findViewById(R.id.text_favorite).setVisibility(View.VISIBLE);
        buttonFavorite.setImageResource(isFavorite
                ? R.drawable.ic_favorite_white_24dp
                : R.drawable.ic_favorite_border_white_24dp);

        if (!isFavorite) {
            // A recycled holder may still have the favorite's transparent background.
            TypedValue outValue = new TypedValue();
            mActivity.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
            buttonFavorite.setBackgroundResource(outValue.resourceId);
            buttonFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon changes immediately, before the listener handles the change.
                    // getAdapterPosition is read at click time and can be RecyclerView.NO_POSITION
                    // while the row is being removed; such a tap is ignored.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    holder.buttonFavorite.setImageResource(R.drawable.ic_favorite_white_24dp);
                    mListener.onHeroBuildAddToFavorite(holder.getAdapterPosition());
                }
            });
        } else {
            // Clearing the listener matters for recycled holders, whose button may still carry the
            // add-to-favorite listener from an earlier build.
            buttonFavorite.setBackgroundResource(android.R.color.transparent);
            buttonFavorite.setOnClickListener(null);
        }

        holder.buttonActions.setVisibility(View.VISIBLE);
        // heroBuild is captured at each bind, and the next bind replaces this listener, so the
        // popup acts on the build the row currently shows.
        holder.buttonActions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMyBuildsActionsPopup(view, holder, heroBuild);
            }
        });
    }

    /**
     * Edit opens the edit activity with the captured build. Delete instead reports the holder's
     * current position to the listener and ignores the tap if the row is leaving the list.
     * Returning false for any other id leaves that click unhandled.
     */
    private void showMyBuildsActionsPopup(final View view, final ViewHolder holder, final HeroBuild heroBuild) {
        PopupMenu popupMenu = new PopupMenu(mActivity, view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.popup_builds_my_builds_actions, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.hero_build_action_edit:
                        startHeroBuildActivity(heroBuild, view, true);
                        return true;
                    case R.id.hero_build_action_delete:
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return true;
                        mListener.onHeroBuildDelete(holder.getAdapterPosition());
                        return true;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Only the actions button is set up on this screen, and its popup offers copy.
     */
    private void handleButtonsForRecommendedScreen(final ViewHolder holder, final HeroBuild heroBuild) {
        holder.buttonActions.setVisibility(View.VISIBLE);
        holder.buttonActions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRecommendedActionsPopup(view, holder, heroBuild);
            }
        });
    }

    /**
     * Copy is reported by the position at click time rather than the captured build, so the
     * listener looks the build up itself.
     */
    private void showRecommendedActionsPopup(View view, final ViewHolder holder, final HeroBuild heroBuild) {
        PopupMenu popupMenu = new PopupMenu(mActivity, view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.popup_builds_recommended_actions, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.hero_build_action_copy:
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return true;
                        mListener.onHeroBuildCopy(holder.getAdapterPosition());
                        return true;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Favorites screen: only the actions button is set up, and its popup offers removal from
     * favorites.
     */
    private void handleButtonsForFavoriteScreen(final ViewHolder holder, final HeroBuild heroBuild) {
        holder.buttonActions.setVisibility(View.VISIBLE);
        holder.buttonActions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFavoriteActionsPopup(view, holder, heroBuild);
            }
        });
    }

    /**
     * Removal is reported by the current position, and a tap is ignored while the row is leaving
     * the list.
     */
    private void showFavoriteActionsPopup(View view, final ViewHolder holder, final HeroBuild heroBuild) {
        PopupMenu popupMenu = new PopupMenu(mActivity, view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.popup_builds_favorite_actions, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.hero_build_action_remove:
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return true;
                        mListener.onHeroBuildRemoveFromFavorite(holder.getAdapterPosition());
                        return true;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so the RecyclerView sees only the builds that match the
        // current filter.
        return mFilteredHeroBuilds == null ? 0 : mFilteredHeroBuilds.size();
    }

    /**
     * index is a filtered-list position, like the ones the Listener callbacks receive.
     */
    public HeroBuild getItem(int index) {
        return mFilteredHeroBuilds.get(index);
    }

    public void removeItem(int index) {
        // The position is in the filtered list; remove the same build from the full list
        HeroBuild removedHeroBuild = mFilteredHeroBuilds.remove(index);
        // remove(Object) drops the first equal element. Both lists hold the same references from
        // replaceWith, so the matching build is found. The full list is replaced, not changed in
        // place, because a filter may be iterating it on its worker thread.
        mHeroBuilds = new ArrayList<>(mHeroBuilds);
        mHeroBuilds.remove(removedHeroBuild);
        notifyItemRemoved(index);
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter. performFiltering runs on the Filter's worker thread and
        // only reads mHeroBuilds. publishResults runs on the main thread and is where the result
        // is installed.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();

                // The constraint becomes a string here, and filterHeroBuilds lower-cases it.
                List<HeroBuild> heroBuilds = filterHeroBuilds(charSequence.toString());
                results.values = heroBuilds;
                results.count = heroBuilds.size();

                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The filtered list is replaced as a whole, and every row is redrawn because any
                // position may have shifted.
                mFilteredHeroBuilds = (List<HeroBuild>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Both lists get their own copies, so later changes to the caller's list do not reach the
     * adapter, and removeItem can edit them. Any filter text applied earlier stops applying until
     * the filter runs again.
     */
    public void replaceWith(List<HeroBuild> items) {
        this.mHeroBuilds = new ArrayList<>(items);
        this.mFilteredHeroBuilds = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /**
     * Empty text returns a copy of the full list. Otherwise the filter, the hero name and the
     * build name are lower-cased and matched as prefixes. For example, "Ax" becomes "ax" and keeps
     * a build of a hero named "Axe" or a build named "axe farm", but not one named "Big axe".
     */
    private List<HeroBuild> filterHeroBuilds(String filter) {
        final List<HeroBuild> filteredHeroBuilds;

        if (TextUtils.isEmpty(filter)) {
            filteredHeroBuilds = new ArrayList<>(mHeroBuilds);
        } else {
            filteredHeroBuilds = new ArrayList<>();
            filter = filter.toLowerCase();
            for (HeroBuild heroBuild : mHeroBuilds) {
                // The hero's display name is looked up through the controller by the build's
                // alias, so a build can match on its hero's name as well as its own.
                String heroName = mHeroController.getHeroByAlias(heroBuild.getHeroAlias()).name.toLowerCase();
                String buildName = heroBuild.getName().toLowerCase();
                if (heroName.startsWith(filter) || buildName.startsWith(filter)) {
                    filteredHeroBuilds.add(heroBuild);
                }
            }
        }
        return filteredHeroBuilds;
    }

    private void startHeroBuildActivity(HeroBuild heroBuild, View view, boolean startEditView) {
        // Both activities get the same heroBuild extra, and startEditView picks the edit activity
        // over the view one.
        Intent intent = new Intent(mActivity, startEditView ? HeroBuildEditActivity.class: HeroBuildViewActivity.class);
        intent.putExtra("heroBuild", heroBuild);

        // The new activity scales up from the tapped view's own bounds, starting at its top-left
        // corner.
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());

        // Started for result with request code 100, so the result goes back to mActivity.
        ActivityCompat.startActivityForResult(mActivity, intent, 100, options.toBundle());
    }

    /**
     * Each callback gets a position in the filtered list. The adapter's own callers check it
     * against NO_POSITION before calling.
     */
    public interface Listener {
        void onHeroBuildAddToFavorite(int adapterPosition);
        void onHeroBuildDelete(int adapterPosition);
        void onHeroBuildRemoveFromFavorite(int adapterPosition);
        void onHeroBuildCopy(int adapterPosition);
    }

    /**
     * Holds one row's views, which ButterKnife binds by id when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;

        @BindView(R.id.hero_build_name)
        TextView heroBuildName;

        @BindView(R.id.hero_avatar)
        ImageView heroAvatar;

        @BindView(R.id.hero_level)
        TextView heroLevel;

        @BindView(R.id.selected_items_grid)
        GridLayout itemsGrid;

        @BindView(R.id.total_cost_label)
        TextView totalCost;

        @BindView(R.id.button_favorite)
        ImageButton buttonFavorite;

        @BindView(R.id.button_actions)
        ImageButton buttonActions;

        public ViewHolder(View view) {
            super(view);
            this.itemView = view;

            ButterKnife.bind(this, view);
        }
    }
}
