package com.ralrilor.android.sync;

/**
 * The sign-in provider, sent to the server as the socialProvider field.
 */
public enum SocialProvider {

    GOOGLE("google"),
    FACEBOOK("facebook");

    private final String mValue;

    SocialProvider(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
