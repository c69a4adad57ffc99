// Stand-in for Facebook Login's manager (a sign-in service that cannot be had here): logging out
// clears the current access token.
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
