// Stand-in for Google Sign-In's account: the Google user id and the ID token for the app's server.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {

    private final String mId;
    private final String mIdToken;

    public GoogleSignInAccount(String id, String idToken) {
        mId = id;
        mIdToken = idToken;
    }

    public String getId() {
        return mId;
    }

    public String getIdToken() {
        return mIdToken;
    }
}
