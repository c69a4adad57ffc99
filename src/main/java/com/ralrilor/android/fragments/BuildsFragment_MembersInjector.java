/*
 * Static setters, one for each @Inject field of BuildsFragment, that each assign the given
 * dependency straight to that field of the instance. They can do this because the fields are
 * package-private in this same package.
 */
package com.ralrilor.android.fragments;

import android.support.v4.content.LocalBroadcastManager;

import com.ralrilor.android.auth.UserSessionStorage;
import com.ralrilor.android.controllers.HeroBuildController;
import com.ralrilor.android.controllers.HeroController;
import com.ralrilor.android.core.MechanicsEngine;

import dagger.MembersInjector;

/**
 * The class declares only static methods, so its setters are called without creating an instance.
 */
public abstract class BuildsFragment_MembersInjector implements MembersInjector<BuildsFragment> {
  public static void injectMMechanicsEngine(BuildsFragment instance, MechanicsEngine mMechanicsEngine) {
    
    instance.mMechanicsEngine = mMechanicsEngine;
  }

  public static void injectMHeroController(BuildsFragment instance, HeroController mHeroController) {
    
    instance.mHeroController = mHeroController;
  }

  public static void injectMHeroBuildController(BuildsFragment instance, HeroBuildController mHeroBuildController) {
    
    instance.mHeroBuildController = mHeroBuildController;
  }

  public static void injectMUserSessionStorage(BuildsFragment instance, UserSessionStorage mUserSessionStorage) {
    
    instance.mUserSessionStorage = mUserSessionStorage;
  }

  public static void injectMLocalBroadcastManager(BuildsFragment instance, LocalBroadcastManager mLocalBroadcastManager) {
    
    instance.mLocalBroadcastManager = mLocalBroadcastManager;
  }
}
