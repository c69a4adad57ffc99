package com.ralrilor.android.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.dotahero.builder.R;

/**
 * Renames a custom item build. Save hands the new name, with the build's position, to the host
 * activity, which must implement Listener.
 */
public class ItemBuildNameDialog extends BaseDialog {

    public static final String TAG = ItemBuildNameDialog.class.getSimpleName();

    EditText mItemBuildName;

    public static ItemBuildNameDialog newInstance(int itemBuildPosition, String currentName) {
        Bundle args = new Bundle();
        args.putInt("itemBuildPosition", itemBuildPosition);
        args.putString("itemBuildName", currentName);

        ItemBuildNameDialog dialog = new ItemBuildNameDialog();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int position = getArguments().getInt("itemBuildPosition");

        View contentView = createContentView(R.layout.dialog_item_build_name);
        mItemBuildName.setText(getArguments().getString("itemBuildName"));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(contentView);
        builder.setPositiveButton(R.string.button_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Listener) getActivity()).onItemBuildNameChanged(position, mItemBuildName.getText().toString());
            }
        });
        builder.setNegativeButton(R.string.button_cancel, null);

        return builder.create();
    }

    public interface Listener {
        void onItemBuildNameChanged(int position, String name);
    }
}
