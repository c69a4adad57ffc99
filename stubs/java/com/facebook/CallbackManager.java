// Stand-in for Facebook Login's callback manager (a sign-in service that cannot be had here). The
// login result comes back in the activity result, as on a device: the token is built from the
// result Intent's extras "userId" and "token"; a cancelled result reports a cancel, any other
// result without a token an error.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public final class CallbackManager {

    private FacebookCallback<LoginResult> mCallback;

    private CallbackManager() {
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void setCallback(FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    /** Returns whether the result was Facebook's login result. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCallback == null) {
            return false;
        }
        if (data != null && data.getStringExtra("token") != null) {
            AccessToken.setCurrentAccessToken(
                    new AccessToken(data.getStringExtra("token"), data.getStringExtra("userId")));
            mCallback.onSuccess(new LoginResult());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            mCallback.onCancel();
        } else {
            mCallback.onError(new FacebookException("Facebook login returned no token."));
        }
        return true;
    }
}
