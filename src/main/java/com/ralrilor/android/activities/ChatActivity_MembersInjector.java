/*
 * Sets ChatActivity's package-visible service field directly, which is why that field is not
 * private.
 */
package com.ralrilor.android.activities;

import com.ralrilor.android.sync.BuilDota2Service;

import dagger.MembersInjector;

public abstract class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  public static void injectMApiService(ChatActivity instance, BuilDota2Service mApiService) {
    instance.mApiService = mApiService;
  }
}
