/*
 * Dialog describing one hero role. The role travels in the fragment arguments, and onCreateDialog
 * fills a name label carrying the role's icon and a styled description built from the role's
 * string resources.
 */
package com.ralrilor.android.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.android.model.Hero;
import com.ralrilor.android.utils.StyledText;
import com.dotahero.builder.R;

public class RoleDialog extends BaseDialog {

  public static final String TAG = RoleDialog.class.getSimpleName();

  TextView mRoleName;
  TextView mRoleDescription;

  /**
   * The role is stored as a Serializable in the arguments, so it is still available when the
   * fragment is recreated.
   */
  public static RoleDialog newInstance(Hero.Role role) {
    RoleDialog fragment = new RoleDialog();
    Bundle args = new Bundle();
    args.putSerializable("role", role);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    View contentView = createContentView(R.layout.dialog_role);

    Hero.Role role = (Hero.Role) getArguments().getSerializable("role");
    StyledText styledText = new StyledText();
    // A zero noteResId means the role has no note. With no note the text is just the description,
    // a blank line and the italic tips reference.
    if (role.noteResId != 0) {
      styledText.italic(getString(role.noteResId));
      styledText.append("\n\n");
    }
    styledText.append(getString(role.descrResId));
    styledText.append("\n\n");
    styledText.italic(getString(R.string.tips_reference));
    mRoleName.setText(role.nameResId);
    // Places the role icon to the left of the name, with no drawables on the other sides.
    mRoleName.setCompoundDrawablesWithIntrinsicBounds(role.iconResId, 0, 0, 0);
    mRoleDescription.setText(styledText);

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setView(contentView);
    builder.setPositiveButton(android.R.string.ok, null);
    return builder.create();
  }
}
