/*
 * Keeps the fixed set of item slots that a hero build shows as selected, one image cell per slot.
 * Free slots hold a shared placeholder item whose alias is "empty". Inserting fills the first free
 * slot and removing puts the placeholder back, so other items never shift position.
 */
package com.ralrilor.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralrilor.android.model.HeroBuild;
import com.ralrilor.android.model.Item;
import com.ralrilor.android.utils.ImageLoader;
import com.dotahero.builder.R;

import java.util.ArrayList;
import java.util.List;

public class HeroBuildGridSelectedItemAdapter extends BaseAdapter {

    private final Context mContext;
    private final Item EMPTY_ITEM = new Item("empty");
    /**
     * Becomes the adapter's backing list, so its size, MAX_ITEMS, is the slot count.
     */
    private final List<Item> EMPTY_ITEMS = new ArrayList<>(HeroBuild.MAX_ITEMS);
    private final List<Item> mItems;

    public HeroBuildGridSelectedItemAdapter(Context context, List<Item> items) {
        // Slots start empty, and the given items then overwrite the first slots in order, so more
        // than MAX_ITEMS items makes set throw IndexOutOfBoundsException.
        for (int i = 0; i < HeroBuild.MAX_ITEMS; i++) {
            EMPTY_ITEMS.add(EMPTY_ITEM);
        }
        mItems = EMPTY_ITEMS;

        mContext = context;
        for (int i = 0; i < items.size(); i++) {
            mItems.set(i, items.get(i));
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Item getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        ImageView view;
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // The cast requires the inflated layout's root to be an ImageView.
            view = (ImageView) newView(inflater, parent, position);
        } else {
            view = (ImageView) rowView;
        }

        Item item = getItem(position);
        bindView(item, view);

        return view;
    }

    public void insertItem(Item item) {
        // Example: slots [a, empty, c] plus d gives [a, d, c]; with no free slot nothing changes
        // and no refresh is sent.
        for (int i = 0; i < getCount(); i++) {
            if ("empty".equals(getItem(i).alias)) {
                mItems.set(i, item);

                notifyDataSetChanged();
                break;
            }
        }
    }

    public void removeItem(int pos) {
        // Removing a free slot is a no-op, so no refresh is triggered.
        if ("empty".equals(getItem(pos).alias)) {
            return;
        }

        mItems.set(pos, EMPTY_ITEM);
        notifyDataSetChanged();
    }

    private View newView(LayoutInflater inflater, ViewGroup container, int position) {
        return inflater.inflate(R.layout.hero_build_grid_item_selected_item, container, false);
    }

    private void bindView(Item item, ImageView view) {
        if (item.alias.equals("empty")) {
            ImageLoader.loadTransparent(mContext, view);
        } else {
            ImageLoader.loadItemImage(mContext, view, item.alias);
        }
    }

}
