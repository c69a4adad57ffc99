/*
 * Shows an item between two rows of clickable item images: the components it is built from and the
 * items it is part of. update fills the rows from an Item and tags each clickable image with its
 * alias. onClick reads that tag and forwards it to the listener set with setOnItemClickListener. A
 * recipe image and cost text appear only when recipeCost is positive.
 */
package com.ralrilor.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrilor.android.model.Item;
import com.ralrilor.android.utils.ImageLoader;
import com.dotahero.builder.R;

public class ItemRecipeCompositeView extends LinearLayout implements View.OnClickListener {

    LinearLayout mItemComponents;

    ImageView mItemImage;

    LinearLayout mItemPart;

    ImageView mComponentsConnector;

    ImageView mPartConnector;

    TextView mRecipeCost;

    private OnItemClickListener mListener;

    public ItemRecipeCompositeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRecipeCompositeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.items_item_recipe_composite_view, this, true);
        ButterKnife.bind(this);

        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Only component and part images carry a tag and this listener; the recipe image has
        // neither, so its clicks never arrive here.
        String itemAlias = (String) view.getTag();
        if (mListener != null) {
            mListener.onItemClick(itemAlias);
        }
    }

    /**
     * Views are appended and hidden views are never shown again, so each instance expects a single
     * call; a second call adds a duplicate set of images.
     */
    public void update(Item item) {
        ImageLoader.loadItemImage(getContext(), mItemImage, item.alias);

        for (String component : item.components) {
            // Inflated with this as parent so the root gets LinearLayout params, but not attached,
            // because it is added to the component row instead.
            View componentItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.items_item_recipe_image, this, false);
            componentItemView.setTag(component);
            ImageLoader.loadItemImage(getContext(), (ImageView) componentItemView, component);
            componentItemView.setOnClickListener(this);

            mItemComponents.addView(componentItemView);
        }

        // A positive cost adds a recipe image after the components and shows the formatted cost; a
        // cost of 0 or less hides the text.
        if (item.recipeCost > 0) {
            View recipeItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.items_item_recipe_image, this, false);
            ImageLoader.loadItemImage(getContext(), (ImageView) recipeItemView, "recipe");
            mItemComponents.addView(recipeItemView);

            mRecipeCost.setText(getContext().getString(R.string.tooltip_recipe_cost, item.recipeCost));
        } else {
            mRecipeCost.setVisibility(GONE);
        }

        for (String part : item.part) {
            View partItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.items_item_recipe_image, this, false);
            partItemView.setTag(part);
            ImageLoader.loadItemImage(getContext(), (ImageView) partItemView, part);
            partItemView.setOnClickListener(this);

            mItemPart.addView(partItemView);
        }

        // Each connector image is hidden when its row is empty.
        if (item.components.isEmpty()) {
            mComponentsConnector.setVisibility(GONE);
        }

        if (item.part.isEmpty()) {
            mPartConnector.setVisibility(GONE);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String itemAlias);
    }
}
