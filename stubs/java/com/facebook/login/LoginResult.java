// Stand-in for Facebook Login's success result: the token itself is AccessToken's current one.
package com.facebook.login;

public final class LoginResult {
}
