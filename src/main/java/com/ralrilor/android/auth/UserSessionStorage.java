/*
 * Keeps the user session in the private `user_session` preferences file and caches it in memory.
 * Saving updates both the cache and the file. Reading loads from the file only when nothing is
 * cached yet.
 */
package com.ralrilor.android.auth;

import android.content.Context;
import android.content.SharedPreferences;

import timber.log.Timber;

/**
 * SharedPreference persistence for a user session.
 */
public class UserSessionStorage {

    private final SharedPreferences mSharedPrefs;
    /**
     * Cache: null until the first read or save; after that `getUserSession` never rereads
     * preferences.
     */
    private UserSession mUserSession;

    public UserSessionStorage(final Context context) {
        mSharedPrefs = context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    public void saveUserSession(UserSession userSession) {
        // Set before the asynchronous `apply()` write, so an immediate `getUserSession` returns
        // the new session even if the disk write has not finished.
        mUserSession = userSession; // keep in memory
        mSharedPrefs.edit()
            .putLong("user_id", userSession.getUserId())
            .putString("token", userSession.getToken())
            .putString("refresh_token", userSession.getRefreshToken())
            .putLong("expires_on", userSession.getExpiresIn())
            .apply();

        Timber.d("A user session has been saved.");
    }


    public UserSession getUserSession() {
        if (mUserSession == null) {
            // With nothing saved, the session is built from defaults: user ID 0, null token and
            // refresh token, and 0 expiry.
            mUserSession = new UserSession(
                    mSharedPrefs.getLong("user_id", 0),
                    mSharedPrefs.getString("token", null),
                    mSharedPrefs.getString("refresh_token", null),
                    mSharedPrefs.getLong("expires_on", 0)
            );
        }

        return mUserSession;
    }


}
