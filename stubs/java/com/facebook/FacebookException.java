// Stand-in for the Facebook SDK's error, reported by the stand-in LoginButton.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
