/*
 * Assigns the level dialog's four bound view fields from views looked up by id under a root view,
 * and nulls them on unbind so the dialog holds no views afterwards. The binding keeps the dialog
 * as its target only until the first unbind.
 */
package com.ralrilor.android.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class UserLevelDialog_ViewBinding implements Unbinder {
  private UserLevelDialog target;

  @UiThread
  public UserLevelDialog_ViewBinding(UserLevelDialog target, View source) {
    this.target = target;

    target.mUserLevelIcon = Utils.findRequiredViewAsType(source, R.id.image_user_level, "field 'mUserLevelIcon'", ImageView.class);
    target.mUserLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'mUserLevel'", TextView.class);
    target.mTotalKnowledgePoints = Utils.findRequiredViewAsType(source, R.id.total_knowledge_points, "field 'mTotalKnowledgePoints'", TextView.class);
    target.mPointsToNextLevel = Utils.findRequiredViewAsType(source, R.id.points_to_next_level, "field 'mPointsToNextLevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the nulling below still reaches
    // the dialog.
    UserLevelDialog target = this.target;
    // Calling unbind twice throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserLevelIcon = null;
    target.mUserLevel = null;
    target.mTotalKnowledgePoints = null;
    target.mPointsToNextLevel = null;
  }
}
