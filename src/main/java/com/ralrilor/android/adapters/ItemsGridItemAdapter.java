/*
 * Feeds a sticky-header grid with item images, keeping only non-derivative items and ordering them
 * into sections by item type. The constructor filters and sorts once. getView loads each item's
 * image into a cell, while getHeaderId and getHeaderView group adjacent items of one type under a
 * titled header. The Filter swaps mFilteredItems for a subset of mItems matched by name, keeping
 * the section order, and tells the grid to redraw.
 */
package com.ralrilor.android.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.android.model.Item;
import com.ralrilor.android.utils.ImageLoader;
import com.ralrilor.android.utils.StringUtils;
import com.dotahero.builder.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Adapter that provides items in items grid fragment.
 */
public class ItemsGridItemAdapter extends BaseAdapter
        implements StickyGridHeadersSimpleAdapter, Filterable {

    private final Context mContext;
    private final List<Item> mItems;
    /**
     * This starts as the same list object as mItems. After that it is only ever replaced by the
     * filter, never changed in place.
     */
    private List<Item> mFilteredItems;

    /**
     * Order in which item type sections are shown.
     */
    private static final List<Item.Type> mSortOrder = Arrays.asList(
            Item.Type.CONSUMABLE,
            Item.Type.ATTRIBUTE,
            Item.Type.ARMAMENT,
            Item.Type.ARCANE,
            Item.Type.COMMON,
            Item.Type.SUPPORT,
            Item.Type.CASTER,
            Item.Type.ARMOR,
            Item.Type.WEAPON,
            Item.Type.ARTIFACT,
            Item.Type.SECRET_SHOP,
            Item.Type.ROSHAN
    );

    public ItemsGridItemAdapter(Context context, List<Item> items) {
        mContext = context;
        mItems = getCoreItems(items);
        mFilteredItems = mItems;
        // Because mFilteredItems and mItems are one list here, this sorts mItems too, and every
        // later filter result inherits the section order. Types are compared by index, so a
        // CONSUMABLE (0) against a ROSHAN (11) gives -11 and comes first. A type missing from
        // mSortOrder would get -1 and sort ahead of every section. Collections.sort is stable, so
        // items of one type keep their input order.
        Collections.sort(mFilteredItems, new Comparator<Item>() {
            @Override
            public int compare(Item lhs, Item rhs) {
                return mSortOrder.indexOf(lhs.type) - mSortOrder.indexOf(rhs.type);
            }
        });
    }

    /**
     * Builds a new list, so the caller's list is left untouched while derivative items are dropped
     * from the grid.
     */
    private List<Item> getCoreItems(List<Item> items) {
        List<Item> coreItems = new ArrayList<>();
        for (Item item : items) {
            if (!item.derivative) {
                coreItems.add(item);
            }
        }
        return coreItems;
    }

    @Override
    public int getCount() {
        if (mFilteredItems == null) {
            return 0;
        }
        return mFilteredItems.size();
    }

    @Override
    public Item getItem(int position) {
        return mFilteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView(LayoutInflater.from(mContext), parent, position);
        }
        bindView(getItem(position), convertView);
        return convertView;
    }

    private void bindView(final Item item, View view) {
        // The cast requires the root of items_grid_item_item to be an ImageView itself; the cell
        // has no child views.
        ImageView image = (ImageView) view;
        ImageLoader.loadItemImage(mContext, image, item.alias);
    }

    private View newView(LayoutInflater inflater, ViewGroup parent, int position) {
        return inflater.inflate(R.layout.items_grid_item_item, parent, false);
    }

    @Override
    public long getHeaderId(int position) {
        // All items of one type share a header id, their type's index, such as 7 for ARMOR. The
        // grid groups by consecutive equal ids, so this relies on the list being sorted by that
        // same index.
        return mSortOrder.indexOf(mFilteredItems.get(position).type);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newHeaderView(LayoutInflater.from(mContext), parent);
        }
        // The header text comes from the type of the item at the given position, so it always
        // matches getHeaderId for that position.
        bindHeaderView(getItem(position).type, convertView);
        return convertView;
    }

    private View newHeaderView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.items_item_type_header, parent, false);
    }

    private void bindHeaderView(Item.Type type, View headerView) {
        TextView titleView = (TextView) headerView.findViewById(R.id.tv_item_type);
        titleView.setText(mContext.getText(type.textResId));
        // The type's icon is drawn to the left of the title, and the other three compound-drawable
        // slots are cleared.
        titleView.setCompoundDrawablesWithIntrinsicBounds(type.iconResId, 0, 0, 0);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // The result list is handed over through FilterResults, and publishResults
                // installs it on the UI thread.
                List<Item> filteredItems = filterItems(constraint.toString());
                results.values = filteredItems;
                results.count = filteredItems.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The unchecked cast matches the List<Item> that performFiltering stored in
                // results.values.
                mFilteredItems = (List<Item>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private List<Item> filterItems(String query) {
        List<Item> items;
        // An empty query returns mItems itself, so clearing the search restores the full sorted
        // list without copying it.
        if (TextUtils.isEmpty(query)) {
            items = mItems;
        } else {
            items = new ArrayList<>();
            // Lowercasing both the query and each name makes the match case-insensitive. Which
            // names count as a match is decided by StringUtils.checkSuperMatches.
            query = query.toLowerCase();
            for (Item item : mItems) {
                String itemName = item.name.toLowerCase();
                if (StringUtils.checkSuperMatches(query, itemName)) {
                    items.add(item);
                }
            }
        }
        return items;
    }
}
