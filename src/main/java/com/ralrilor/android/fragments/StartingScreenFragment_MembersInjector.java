/*
 * Sets each of the four injected dependencies of a StartingScreenFragment through its own static
 * method, writing straight into the fragment's package-visible fields. The methods are independent
 * of each other and can run in any order. The fragment reads the broadcast manager and session
 * storage in onViewCreated and the hero controller in onResume, so injection has to happen before
 * those.
 */
package com.ralrilor.android.fragments;

import android.support.v4.content.LocalBroadcastManager;

import com.ralrilor.android.auth.UserSessionStorage;
import com.ralrilor.android.auth.UserStorage;
import com.ralrilor.android.controllers.HeroController;

import dagger.MembersInjector;

public abstract class StartingScreenFragment_MembersInjector implements MembersInjector<StartingScreenFragment> {
  public static void injectMLocalBroadcastManager(StartingScreenFragment instance,
      LocalBroadcastManager mLocalBroadcastManager) {
    instance.mLocalBroadcastManager = mLocalBroadcastManager;
  }

  public static void injectMHeroController(StartingScreenFragment instance,
      HeroController mHeroController) {
    instance.mHeroController = mHeroController;
  }

  public static void injectMUserSessionStorage(StartingScreenFragment instance,
      UserSessionStorage mUserSessionStorage) {
    instance.mUserSessionStorage = mUserSessionStorage;
  }

  public static void injectMUserStorage(StartingScreenFragment instance,
      UserStorage mUserStorage) {
    instance.mUserStorage = mUserStorage;
  }
}
