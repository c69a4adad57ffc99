/*
 * Dagger member-injection helpers that assign the two injected fields of StartingScreenActivity
 * directly; each static method sets one field and does nothing else.
 */
package com.ralrilor.android.activities;

import com.ralrilor.android.auth.UserSessionStorage;
import com.ralrilor.android.controllers.HeroCpController;

import dagger.MembersInjector;

public abstract class StartingScreenActivity_MembersInjector implements MembersInjector<StartingScreenActivity> {
  /**
   * The target fields must be non-private for these direct assignments to compile.
   */
  public static void injectMUserSessionStorage(StartingScreenActivity instance, UserSessionStorage mUserSessionStorage) {
    instance.mUserSessionStorage = mUserSessionStorage;
  }

  public static void injectMHeroCpController(StartingScreenActivity instance, HeroCpController mHeroCpController) {
    instance.mHeroCpController = mHeroCpController;
  }
}
