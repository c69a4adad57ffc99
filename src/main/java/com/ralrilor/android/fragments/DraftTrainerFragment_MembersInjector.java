/*
 * Dagger member-injection helpers for DraftTrainerFragment; each static method writes one
 * dependency directly into the fragment's package-visible field.
 */
package com.ralrilor.android.fragments;

import com.ralrilor.android.controllers.HeroCpController;
import com.ralrilor.android.utils.MediaPlayerManager;

import dagger.MembersInjector;

public abstract class DraftTrainerFragment_MembersInjector implements
    MembersInjector<DraftTrainerFragment> {
  /**
   * The field set here is named heroCpController, without the m prefix used by the other field.
   */
  public static void injectHeroCpController(DraftTrainerFragment instance,
      HeroCpController heroCpController) {
    instance.heroCpController = heroCpController;
  }

  public static void injectMMediaPlayerManager(DraftTrainerFragment instance,
      MediaPlayerManager mMediaPlayerManager) {
    instance.mMediaPlayerManager = mMediaPlayerManager;
  }
}
