/*
 * Static setters through which dependency injection fills SyncAdapter's injected fields, one field
 * per method. They assign the fields directly, which works because the fields are package-private
 * and this class shares their package.
 */
package com.ralrilor.android.sync;

import android.support.v4.content.LocalBroadcastManager;

import com.ralrilor.android.auth.UserSessionStorage;

import dagger.MembersInjector;

public abstract class SyncAdapter_MembersInjector implements MembersInjector<SyncAdapter> {

  /**
   * Each setter overwrites its field with whatever value is passed, null included, without any
   * check.
   */
  public static void injectMApiService(
      SyncAdapter instance,
      BuilDota2Service mApiService
  ) {
    instance.mApiService = mApiService;
  }

  public static void injectMUserSessionStorage(
      SyncAdapter instance,
      UserSessionStorage mUserSessionStorage
  ) {
    instance.mUserSessionStorage = mUserSessionStorage;
  }

  public static void injectMRequestBodyConverter(
      SyncAdapter instance,
      RequestBodyConverter mRequestBodyConverter
  ) {
    instance.mRequestBodyConverter = mRequestBodyConverter;
  }

  public static void injectMResponseBodyParser(
      SyncAdapter instance,
      ResponseBodyJsonParser mResponseBodyParser
  ) {
    instance.mResponseBodyParser = mResponseBodyParser;
  }

  public static void injectMLocalBroadcastManager(
      SyncAdapter instance,
      LocalBroadcastManager mLocalBroadcastManager
  ) {
    instance.mLocalBroadcastManager = mLocalBroadcastManager;
  }
}
