package com.ralrilor.android.auth;

import android.text.TextUtils;

/**
 * A server session: the user id, the access token, the refresh token and its lifetime.
 */
public class UserSession {

    private final long mUserId;
    private final String mToken;
    private final String mRefreshToken;
    private final long mExpiresIn;

    public UserSession(long userId, String token, String refreshToken, long expiresIn) {
        mUserId = userId;
        mToken = token;
        mRefreshToken = refreshToken;
        mExpiresIn = expiresIn;
    }

    public long getUserId() {
        return mUserId;
    }

    public String getToken() {
        return mToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public long getExpiresIn() {
        return mExpiresIn;
    }

    /**
     * True with a user id and both tokens. Expiry is not checked, since an expired session is
     * still the one a token refresh starts from.
     */
    public boolean isValid() {
        return mUserId != 0 && !TextUtils.isEmpty(mToken) && !TextUtils.isEmpty(mRefreshToken);
    }

    @Override
    public String toString() {
        return "UserSession{userId=" + mUserId
                + ", token=" + mToken
                + ", refreshToken=" + mRefreshToken
                + ", expiresIn=" + mExpiresIn + "}";
    }
}
