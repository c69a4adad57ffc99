/*
 * Keeps the signed-in user's name and photo in the private `user` preferences file, cached in
 * memory after the first load or save. Each `getUser` call attaches a freshly calculated knowledge
 * value from `UserKnowledgeEngine`, which is never persisted here.
 */
package com.ralrilor.android.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrilor.android.core.UserKnowledgeEngine;

import timber.log.Timber;

/**
 * SharedPreference persistence for a user.
 */
public class UserStorage {

    private final SharedPreferences mSharedPrefs;
    private final UserKnowledgeEngine mUserKnowledgeEngine;
    private User mUser;

    public UserStorage(final Context context, final UserKnowledgeEngine userKnowledgeEngine) {
        mSharedPrefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        mUserKnowledgeEngine = userKnowledgeEngine;
    }

    public void saveUser(final User user) {
        mUser = user;
        mSharedPrefs.edit()
                .putString("user_name", user.getName())
                .putString("user_photo", user.getPhoto())
                .apply();

        Timber.d("A user has been saved.");
    }

    public User getUser() {
        if (mUser == null) {
            // Without saved data, name and photo are null.
            mUser = new User(
                    mSharedPrefs.getString("user_name", null),
                    mSharedPrefs.getString("user_photo", null)
            );
        }

        // Recomputed on every call, even when `mUser` is cached, so the returned user reflects the
        // engine's current result.
        mUser.setUserKnowledge(mUserKnowledgeEngine.calculate());

        return mUser;
    }

}
