/*
 * Wires the video dialog's six view fields to views looked up by id under a root, and attaches a
 * click listener to the full-screen view that calls startFullScreenPlayer. unbind reverses both
 * steps: it nulls the fields, detaches the listener through the view kept in a field, and throws
 * if run a second time.
 */
package com.ralrilor.android.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dotahero.builder.R;

public class VideoPlayerDialog_ViewBinding implements Unbinder {
  private VideoPlayerDialog target;

  /**
   * Holds the view found for R.id.full_screen so that unbind can remove the listener set on it.
   */
  private View view2131296445;

  @UiThread
  public VideoPlayerDialog_ViewBinding(final VideoPlayerDialog target, View source) {
    this.target = target;

    View view;
    target.mHeroNameView = Utils.findRequiredViewAsType(source, R.id.hero_name, "field 'mHeroNameView'", TextView.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
    target.mPreviewContainer = Utils.findRequiredViewAsType(source, R.id.preview_container, "field 'mPreviewContainer'", FrameLayout.class);
    target.mCloseDialogButton = Utils.findRequiredViewAsType(source, R.id.close, "field 'mCloseDialogButton'", Button.class);
    target.mMuteButton = Utils.findRequiredViewAsType(source, R.id.mute, "field 'mMuteButton'", ToggleButton.class);
    target.mOpenYouTube = Utils.findRequiredViewAsType(source, R.id.open_youtube, "field 'mOpenYouTube'", TextView.class);
    view = Utils.findRequiredView(source, R.id.full_screen, "method 'startFullScreenPlayer'");
    view2131296445 = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives right after one it has
    // just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startFullScreenPlayer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeroNameView = null;
    target.mFragmentContainer = null;
    target.mPreviewContainer = null;
    target.mCloseDialogButton = null;
    target.mMuteButton = null;
    target.mOpenYouTube = null;

    // Detaching the listener drops its captured reference to the target, so the view no longer
    // keeps the dialog reachable.
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
  }
}
