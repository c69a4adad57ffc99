/*
 * Links the hero pick dialog to its inflated layout with ButterKnife. The constructor looks up the
 * recycler view, search field, title and clear control by id, and routes clicks on the clear
 * control to clearSearch. unbind nulls those fields and detaches the listener. Each lookup throws
 * an exception naming the field when its view is missing or has another type.
 */
package com.ralrilor.android.fragments.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class CounterPickerHeroPickDialog_ViewBinding implements Unbinder {
  private CounterPickerHeroPickDialog target;

  private View view2131296367;

  public CounterPickerHeroPickDialog_ViewBinding(CounterPickerHeroPickDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.hero_name, "field 'mSearch'", EditText.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear, "method 'clearSearch'");
    // The clear control is kept here so unbind can remove its click listener later.
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSearch();
      }
    });
  }

  @Override
  public void unbind() {
    CounterPickerHeroPickDialog target = this.target;
    // A binding can be cleared only once. The target is nulled next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSearch = null;
    target.mTitle = null;

    view2131296367.setOnClickListener(null);
    view2131296367 = null;
  }
}
