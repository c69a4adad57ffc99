/*
 * Shows relations in a RecyclerView with one image per row. It inflates a row layout whose root is
 * the image view and sets each relation's drawable resource on it. The list is kept by reference,
 * not copied, so a caller that changes it must notify the adapter itself.
 */
package com.ralrilor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrilor.android.model.RelationDraftTrainer;
import com.dotahero.builder.R;

import java.util.List;

/**
 * One row per relation, each showing the relation's image.
 */
public class DraftTrainerListRelationAdapter extends RecyclerView.Adapter<DraftTrainerListRelationAdapter.ViewHolder> {

    private final List<RelationDraftTrainer> mRelations;

    public DraftTrainerListRelationAdapter(List<RelationDraftTrainer> relations) {
        mRelations = relations;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.draft_trainer_list_item_relation, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // drawable is used as a resource id, so it must name a valid drawable resource.
        holder.relationImage.setImageResource(mRelations.get(position).drawable);
    }

    @Override
    public int getItemCount() {
        return mRelations.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView relationImage;

        public ViewHolder(View view) {
            super(view);
            // The row layout's root must itself be an ImageView; any other root fails this cast
            // when the holder is created.
            relationImage = (ImageView) view;
        }
    }
}
