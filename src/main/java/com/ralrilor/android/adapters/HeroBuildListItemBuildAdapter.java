/*
 * Shows one list row per ItemBuild, with its name, its item images and a total cost. getView
 * inflates a row and stores a ViewHolder as its tag on first use, then reuses that holder.
 * bindView fills the row each time. Only rows from MAX_CORE_ITEM_BUILDS up count as custom, and
 * they get an edit icon and a rename dialog while the activity reports the build as editable.
 * Costs arrive separately through setTotalCosts, and renames change the ItemBuild array that the
 * caller passed in.
 */
package com.ralrilor.android.adapters;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrilor.android.activities.BaseHeroBuildActivity;
import com.ralrilor.android.fragments.dialogs.ItemBuildNameDialog;
import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.model.ItemBuild;
import com.ralrilor.android.utils.ImageLoader;
import com.dotahero.builder.R;

/**
 * Adapter for the item builds' list.
 */
public class HeroBuildListItemBuildAdapter extends BaseAdapter {
    private final BaseHeroBuildActivity mActivity;
    private final ItemBuild[] mItemBuilds;
    /**
     * Costs are indexed by row position. Any entry not yet set by setTotalCosts shows as 0.
     */
    private final int[] mTotalCosts;

    public HeroBuildListItemBuildAdapter(BaseHeroBuildActivity activity, ItemBuild[] itemBuilds) {
        mActivity = activity;
        mItemBuilds = itemBuilds;
        mTotalCosts = new int[HeroBuild.MAX_ITEM_BUILDS];
    }

    @Override
    public int getCount() {
        return mItemBuilds.length;
    }

    @Override
    public ItemBuild getItem(int position) {
        return mItemBuilds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row gets its holder stored as its tag, so a recycled row can read the holder
            // back below.
            convertView = newView(LayoutInflater.from(mActivity), parent);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Holder should never be null.
        bindView(holder, position);

        return convertView;
    }

    public void setItemBuildName(int position, String name) {
        // Changes the shared ItemBuild and redraws the rows, so the list shows the new name.
        mItemBuilds[position].name = name;
        notifyDataSetChanged();
    }

    public void setTotalCosts(int[] totalCosts) {
        // This copies totalCosts.length values and throws if that is more than MAX_ITEM_BUILDS. It
        // does not redraw, so the new costs show only after the next notifyDataSetChanged.
        System.arraycopy(totalCosts, 0, mTotalCosts, 0, totalCosts.length);
    }

    private View newView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.hero_build_list_item_item_build, container, false);
    }

    private void bindView(final ViewHolder holder, final int position) {
        final ItemBuild itemBuild = getItem(position);

        // Positions below MAX_CORE_ITEM_BUILDS are core builds and never get the edit icon,
        // selector or click listener.
        final boolean isCustom = position >= HeroBuild.MAX_CORE_ITEM_BUILDS;

        holder.itemBuildName.setText(itemBuild.name);
        holder.itemBuildName.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                isCustom && mActivity.isHeroBuildEditable()
                        ? R.drawable.ic_mode_edit_white_18dp
                        : 0,
                0);
        holder.itemBuildName.setBackgroundDrawable(isCustom && mActivity.isHeroBuildEditable()
                ? ContextCompat.getDrawable(mActivity, R.drawable.item_build_name_selector)
                : null);
        holder.itemBuildName.setOnClickListener(isCustom && mActivity.isHeroBuildEditable()
                ? new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures the position and the name from bind time. After a
                        // rename, the notifyDataSetChanged call rebinds the row, so the captured
                        // name is refreshed.
                        showItemBuildNameDialog(position, itemBuild.name);
                    }
                } : null);

        // Visibility and clickability are reset on every bind, so a recycled row starts from a
        // known state.
        holder.totalCost.setVisibility(View.VISIBLE);
        holder.itemBuildName.setClickable(true);

        holder.totalCost.setText(String.valueOf(mTotalCosts[position]));

        // Every image slot is cleared first, because a recycled row may still show images from a
        // longer build.
        for (int i = 0; i < holder.items.getChildCount(); i++) {
            ((ImageView) holder.items.getChildAt(i)).setImageResource(android.R.color.transparent);
        }

        // The grid must have at least as many children as the build has item aliases.
        for (int i = 0; i < itemBuild.itemAliases.length; i++) {
            ImageView imageView = (ImageView) holder.items.getChildAt(i);
            ImageLoader.loadItemImage(mActivity, imageView, itemBuild.itemAliases[i]);
            // Each image view carries its item alias as a tag.
            imageView.setTag(itemBuild.itemAliases[i]);
        }
    }

    private void showItemBuildNameDialog(int itemBuildPosition, String itemBuildName) {
        ItemBuildNameDialog.newInstance(itemBuildPosition, itemBuildName)
                .show(mActivity.getSupportFragmentManager(), ItemBuildNameDialog.TAG);
    }

    /**
     * View holder for the item builds list.
     */
    static class ViewHolder {
        @BindView(R.id.item_build_name) TextView itemBuildName;
        @BindView(R.id.selected_items_grid) LinearLayout items;
        @BindView(R.id.total_cost) TextView totalCost;

        ViewHolder(View view) {
            // ButterKnife fills the three annotated fields from the row view.
            ButterKnife.bind(this, view);
        }
    }
}
