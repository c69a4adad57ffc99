/*
 * Shows the user's knowledge level in an alert dialog. newInstance stores a UserKnowledge in the
 * fragment arguments, and onCreateDialog reads it back to fill the level image, the level number,
 * the total points and the points still needed, then plays the level-up sound. Because the model
 * sits in the arguments bundle rather than in a field, it can be read again when the framework
 * recreates the fragment.
 */
package com.ralrilor.android.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.model.UserKnowledge;
import com.ralrilor.android.utils.ImageLoader;
import com.dotahero.builder.R;

public class UserLevelDialog extends BaseDialog {

    public static final String TAG = UserLevelDialog.class.getSimpleName();

    private static final String USER_KNOWLEDGE_ARG = "user_knowledge";

    @BindView(R.id.image_user_level)
    ImageView mUserLevelIcon;
    @BindView(R.id.user_level)
    TextView mUserLevel;
    @BindView(R.id.total_knowledge_points)
    TextView mTotalKnowledgePoints;
    @BindView(R.id.points_to_next_level)
    TextView mPointsToNextLevel;

    @Override
    void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    public static UserLevelDialog newInstance(UserKnowledge userKnowledge) {
        UserLevelDialog knowledgeDialog = new UserLevelDialog();

        Bundle args = new Bundle();
        args.putSerializable(USER_KNOWLEDGE_ARG, userKnowledge);
        knowledgeDialog.setArguments(args);

        return knowledgeDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View contentView = createContentView(R.layout.dialog_user_level);

        // Relies on the dialog having been made through newInstance; otherwise the arguments or
        // the stored value are missing and the level lookup below fails.
        final UserKnowledge userKnowledge = (UserKnowledge) getArguments().getSerializable(USER_KNOWLEDGE_ARG);

        int levelNumber = userKnowledge.getUserLevel();
        ImageLoader.loadUserLevelImage(getActivity(), mUserLevelIcon, levelNumber);
        mUserLevel.setText(getString(R.string.user_knowledge_level, levelNumber));
        mTotalKnowledgePoints.setText(getString(R.string.total_knowledge_points, userKnowledge.getTotalKnowledgePoints()));
        mPointsToNextLevel.setText(getString(R.string.points_to_next_level, userKnowledge.getPointsToNextLevel()));

        // The sound plays each time the dialog is built, including when it is rebuilt after
        // recreation.
        mMediaPlayerManager.playLevelUpSound();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(contentView);
        builder.setPositiveButton(android.R.string.ok, null);

        return builder.create();
    }
}
