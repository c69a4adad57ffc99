/*
 * View binding for YouTubePlayerActivity: the constructor looks up both required views in the
 * source view by id and assigns them, failing if either is missing or of the wrong type, and
 * unbind clears them. Unbinding twice throws, since the first call nulls the stored target.
 */
package com.ralrilor.android.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dotahero.builder.R;
import com.google.android.youtube.player.YouTubePlayerView;

public class YouTubePlayerActivity_ViewBinding implements Unbinder {
  private YouTubePlayerActivity target;

  @UiThread
  public YouTubePlayerActivity_ViewBinding(YouTubePlayerActivity target, View source) {
    this.target = target;

    target.mYouTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_view, "field 'mYouTubePlayerView'", YouTubePlayerView.class);
    target.mPreviewContainer = Utils.findRequiredViewAsType(source, R.id.preview_container, "field 'mPreviewContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    YouTubePlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYouTubePlayerView = null;
    target.mPreviewContainer = null;
  }
}
