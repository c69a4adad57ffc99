/*
 * Wires two buttons of a PlayerInitErrorDialog layout with ButterKnife: the download view calls
 * startPlayMarket and the close view calls closeDialog on the target. Both views are kept in
 * fields so unbind can detach their listeners later.
 */
package com.ralrilor.android.fragments.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class PlayerInitErrorDialog_ViewBinding implements Unbinder {
  private PlayerInitErrorDialog target;

  private View view2131296413;

  private View view2131296370;

  public PlayerInitErrorDialog_ViewBinding(final PlayerInitErrorDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, and the
    // debouncing listener filters out rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.download, "method 'startPlayMarket'");
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPlayMarket();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'closeDialog'");
    view2131296370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first makes a second unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
  }
}
