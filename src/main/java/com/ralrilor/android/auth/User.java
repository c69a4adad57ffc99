package com.ralrilor.android.auth;

import com.ralrilor.android.model.UserKnowledge;

import java.io.Serializable;

/**
 * The signed-in user's name and photo URL, with the knowledge the user has gathered.
 */
public class User implements Serializable {

    private final String mName;
    private final String mPhoto;
    private UserKnowledge mUserKnowledge;

    public User(String name, String photo) {
        mName = name;
        mPhoto = photo;
    }

    public String getName() {
        return mName;
    }

    public String getPhoto() {
        return mPhoto;
    }

    public UserKnowledge getUserKnowledge() {
        return mUserKnowledge;
    }

    public void setUserKnowledge(UserKnowledge userKnowledge) {
        mUserKnowledge = userKnowledge;
    }
}
