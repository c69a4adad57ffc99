/*
 * Dialog for entering or editing a relation description. setParams must be called before the
 * dialog is created; it supplies the CounterPickerRelationFragment to notify, the starting text
 * and whether this is a create or an edit. Save passes the trimmed text to the matching fragment
 * callback, and Discard only dismisses the dialog.
 */
package com.ralrilor.android.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.ralrilor.android.fragments.CounterPickerRelationFragment;
import com.dotahero.builder.R;

public class SaveHeroCpRelationEditDialog extends BaseDialog {

  public static final String TAG = SaveHeroCpRelationEditDialog.class.getSimpleName();

  EditText mRelationDescription;
  private CounterPickerRelationFragment mRelationFragment;
  private String mDescription;
  /**
   * Chooses which fragment callback Save uses: true calls the create callback, false calls the
   * edit callback.
   */
  private boolean mIsCreate;

  public void setParams(final CounterPickerRelationFragment relationFragment, final String relationDescription,
      boolean isCreate) {
    mRelationFragment = relationFragment;
    mDescription = relationDescription;
    mIsCreate = isCreate;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    View contentView = createContentView(R.layout.dialog_counter_relation_descrption);
    mRelationDescription.setText(mDescription);
    // Moves the cursor to the end of the prefilled text, so typing adds to it instead of starting
    // at the front.
    mRelationDescription.setSelection(mRelationDescription.getText().length());
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setView(contentView);
    builder.setPositiveButton(R.string.button_save, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // If setParams supplied no fragment, Save does nothing here.
        if (mRelationFragment != null) {
          // Surrounding spaces are trimmed, so "  fast  " is saved as "fast".
          String description = mRelationDescription.getText().toString().trim();
          if (mIsCreate) {
            mRelationFragment.onHeroRelationCreateSaveConfirmed(description);
          } else {
            mRelationFragment.onHeroRelationEditSaveConfirmed(description);
          }
          dialog.dismiss();
        }
      }
    });
    builder.setNegativeButton(R.string.button_discard, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    final AlertDialog dialog = builder.create();
    // The listener is added after create so that it can reach the dialog's window. Whenever the
    // field gains focus, the soft keyboard is forced visible.
    mRelationDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
          dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
      }
    });
    return dialog;
  }
}
