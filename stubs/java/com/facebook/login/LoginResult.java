// Stand-in for Facebook Login's success result: a sign-in service that cannot be had here, so
// none is ever made.
package com.facebook.login;

public final class LoginResult {

    private LoginResult() {
    }
}
