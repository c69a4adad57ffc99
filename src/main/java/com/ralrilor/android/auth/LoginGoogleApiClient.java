/*
 * Configures Google sign-in for the login screen and exposes the sign-in intent and the parsing of
 * its result. `setupGoogleApiClient` must run before `getSignInIntent`, because it is the only
 * place `mGoogleApiClient` is assigned. The client is auto-managed by the login activity, and this
 * class is its connection-failure listener. A failed connection is logged and shown to the user as
 * a short toast.
 */
package com.ralrilor.android.auth;

import android.content.Intent;
import android.widget.Toast;

import com.ralrilor.android.activities.LoginActivity;
import com.dotahero.builder.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;

import timber.log.Timber;

public class LoginGoogleApiClient implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Null until `setupGoogleApiClient` builds it; `getSignInIntent` depends on it.
     */
    private GoogleApiClient mGoogleApiClient;
    private final LoginActivity mLoginActivity;

    public LoginGoogleApiClient(LoginActivity loginActivity) {
        mLoginActivity = loginActivity;
    }

    public void setupGoogleApiClient(final SignInButton signInButton) {

        final String webClientId = mLoginActivity.getString(R.string.default_web_client_id);

        final GoogleSignInOptions.Builder signInBuilder = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN
        );
        // The ID token requested for this web client ID is what `AuthController.loginWithGoogle`
        // later sends to the server as the Google token.
        signInBuilder.requestIdToken(webClientId);
        signInBuilder.requestProfile();
        signInBuilder.requestEmail();

        final GoogleSignInOptions gso = signInBuilder.build();

        // Gives the button the same scopes as the options, so the button reflects exactly what is
        // requested.
        signInButton.setScopes(gso.getScopeArray());

        final GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(mLoginActivity);
        // Auto-management ties connecting and disconnecting to the activity's lifecycle and routes
        // connection failures to `onConnectionFailed` below.
        clientBuilder.enableAutoManage(mLoginActivity, this);
        clientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, gso);

        mGoogleApiClient = clientBuilder.build();
    }

    public Intent getSignInIntent() {
        return Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
    }

    /**
     * Static parsing of the returned intent; it does not use `mGoogleApiClient`, so it works
     * whatever the client state.
     */
    public GoogleSignInResult getSignInResultFromIntent(final Intent data) {
        return Auth.GoogleSignInApi.getSignInResultFromIntent(data);
    }

    @Override
    public void onConnectionFailed(final ConnectionResult connectionResult) {
        Timber.w("Failed to connect to GMS. Error code: %d, error message: %s",
                connectionResult.getErrorCode(), connectionResult.getErrorMessage());

        Toast.makeText(mLoginActivity, connectionResult.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }
}
