// Stand-in for Facebook Login's callback manager (a sign-in service that cannot be had here): no
// Facebook activity is ever started, so no result of its own ever comes back.
package com.facebook;

import android.content.Intent;

public final class CallbackManager {

    private CallbackManager() {
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** Returns whether the result was Facebook's; none is. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
