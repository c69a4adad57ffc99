/*
 * Static setters, one per @Inject field, that dependency injection uses to give the activity its
 * session storage, user storage and interstitial helper. They write the fields directly, which is
 * why those fields are not private.
 */
package com.ralrilor.android.activities;

import com.ralrilor.android.auth.UserSessionStorage;
import com.ralrilor.android.auth.UserStorage;
import com.ralrilor.android.utils.AdMobInterstitial;

import dagger.MembersInjector;

public abstract class NavigationDrawerActivity_MembersInjector implements MembersInjector<NavigationDrawerActivity> {
  public static void injectMUserSessionStorage(NavigationDrawerActivity instance,
      UserSessionStorage mUserSessionStorage) {
    instance.mUserSessionStorage = mUserSessionStorage;
  }

  public static void injectMUserStorage(NavigationDrawerActivity instance, UserStorage mUserStorage) {
    instance.mUserStorage = mUserStorage;
  }

  public static void injectMAdMobInterstitial(NavigationDrawerActivity instance,
      AdMobInterstitial mAdMobInterstitial) {
    instance.mAdMobInterstitial = mAdMobInterstitial;
  }
}
