/*
 * Assigns LoginActivity's injected AuthController and LocalBroadcastManager straight into its
 * fields from the same package, so those @Inject fields must stay non-private.
 */
package com.ralrilor.android.activities;

import android.support.v4.content.LocalBroadcastManager;

import com.ralrilor.android.controllers.AuthController;

import dagger.MembersInjector;

public abstract class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  public static void injectMAuthController(LoginActivity instance, AuthController mAuthController) {
    instance.mAuthController = mAuthController;
  }

  public static void injectMLocalBroadcastManager(LoginActivity instance,
      LocalBroadcastManager mLocalBroadcastManager) {
    instance.mLocalBroadcastManager = mLocalBroadcastManager;
  }
}
