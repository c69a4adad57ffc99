/*
 * Looks up items in a list parsed from JSON on first access and then cached; getAllItems and
 * getItem are synchronized on the controller so the parse runs once.
 */
package com.ralrilor.android.controllers;

import com.ralrilor.android.model.Item;
import com.ralrilor.android.parsers.ItemJsonParser;

import java.util.ArrayList;
import java.util.List;

public class ItemController {

    private final ItemJsonParser mItemJsonParser;
    private List<Item> mItemCache;

    public ItemController(ItemJsonParser itemJsonParser) {
        mItemJsonParser = itemJsonParser;
    }

    public synchronized List<Item> getAllItems() {
        if (mItemCache == null) {
            mItemCache = mItemJsonParser.parse();
        }
        return mItemCache;
    }

    public synchronized Item getItem(String itemAlias) {
        for (Item item : getAllItems()) {
            if (item.alias.equals(itemAlias))
                return item;
        }

        throw new IllegalArgumentException("Unknown item: " + itemAlias);
    }

    /**
     * Keeps the input order and duplicates and skips the placeholder alias. It throws
     * IllegalArgumentException at the first unknown alias, so no partial list is returned.
     */
    public List<Item> getItems(List<String> itemAliases) {
        List<Item> items = new ArrayList<>();
        for (String itemAlias : itemAliases) {
            // "empty" marks an unused item slot
            if (!"empty".equals(itemAlias)) {
                Item item = getItem(itemAlias);
                items.add(item);
            }
        }

        return items;
    }

}
