package com.ralrilor.android.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.dotahero.builder.R;

/**
 * Asks whether to keep the edited build, under the name typed in. The host activity must
 * implement Listener.
 */
public class SaveHeroBuildDialog extends BaseDialog {

    public static final String TAG = SaveHeroBuildDialog.class.getSimpleName();

    EditText mHeroBuildName;

    /**
     * heroBuildName may be null for a new build.
     */
    public static SaveHeroBuildDialog newInstance(String heroBuildName) {
        Bundle args = new Bundle();
        args.putString("heroBuildName", heroBuildName);

        SaveHeroBuildDialog dialog = new SaveHeroBuildDialog();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = createContentView(R.layout.dialog_save_hero_build);
        mHeroBuildName.setText(getArguments().getString("heroBuildName"));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(contentView);
        builder.setPositiveButton(R.string.button_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Listener) getActivity()).onHeroBuildSaveConfirmed(mHeroBuildName.getText().toString());
            }
        });
        builder.setNegativeButton(R.string.button_discard, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Listener) getActivity()).onHeroBuildSaveDiscarded();
            }
        });

        return builder.create();
    }

    public interface Listener {
        void onHeroBuildSaveConfirmed(String newHeroBuildName);

        void onHeroBuildSaveDiscarded();
    }
}
