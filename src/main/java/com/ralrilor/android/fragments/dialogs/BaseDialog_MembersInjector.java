/*
 * Static setter that assigns the injected MediaPlayerManager straight into a BaseDialog's
 * package-private field.
 */
package com.ralrilor.android.fragments.dialogs;

import com.ralrilor.android.utils.MediaPlayerManager;

import dagger.MembersInjector;

public abstract class BaseDialog_MembersInjector implements MembersInjector<BaseDialog> {
  public static void injectMMediaPlayerManager(BaseDialog instance, MediaPlayerManager mMediaPlayerManager) {
    instance.mMediaPlayerManager = mMediaPlayerManager;
  }
}
