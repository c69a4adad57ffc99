/*
 * Static setters that each assign one injectable field of a given BaseActivity instance, in the
 * form used with dagger's MembersInjector. They write the fields directly, so those fields must
 * stay non-private and keep these names.
 */
package com.ralrilor.android.activities;

import com.ralrilor.android.controllers.HeroKnowledgeController;
import com.ralrilor.android.utils.MediaPlayerManager;
import com.ralrilor.android.utils.analytics.Analytics;

import dagger.MembersInjector;

public abstract class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  public static void injectMAnalytics(BaseActivity instance, Analytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  public static void injectMMediaPlayerManager(
      BaseActivity instance, MediaPlayerManager mMediaPlayerManager) {
    instance.mMediaPlayerManager = mMediaPlayerManager;
  }

  public static void injectMHeroKnowledgeController(
      BaseActivity instance, HeroKnowledgeController mHeroKnowledgeController) {
    instance.mHeroKnowledgeController = mHeroKnowledgeController;
  }
}
