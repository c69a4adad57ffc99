/*
 * Login screen offering Google sign-in, Facebook login or skipping registration. Provider results
 * come in through onActivityResult; on provider success AuthController is asked to log in and a
 * progress overlay is shown. The outcome of that step is handled by mLoginReceiver, which is
 * registered only between onStart and onStop: success opens StartingScreenActivity and finishes
 * this one, while an error logs out of Facebook, hides the overlay and shows a toast. On a fresh
 * launch the logo and buttons animate in.
 */
package com.ralrilor.android.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralrilor.android.auth.LoginGoogleApiClient;
import com.ralrilor.android.controllers.AuthController;
import com.ralrilor.android.dagger.ApplicationComponent;
import com.ralrilor.android.sync.SocialProvider;
import com.ralrilor.android.utils.AndroidUtils;
import com.ralrilor.android.utils.Config;
import com.dotahero.builder.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;

import java.util.Locale;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;
import timber.log.Timber;

public class LoginActivity extends BaseActivity {

    /**
     * Marks Google sign-in results in onActivityResult; it is checked before the Facebook
     * request-code test, so Google results never reach the Facebook callback manager.
     */
    private static final int GOOGLE_SIGN_IN_REQUEST_CODE = 100;

    private LoginGoogleApiClient mLoginGoogleApiClient;
    private CallbackManager mFacebookCallbackManager;

    @Inject AuthController mAuthController;
    @Inject LocalBroadcastManager mLocalBroadcastManager;
    @BindView(R.id.layout_root_view) ViewGroup mRootView;
    @BindView(R.id.image_logo) ImageView mLogoImage;
    @BindView(R.id.login_buttons_container) ViewGroup mLoginButtonsContainer;
    @BindView(R.id.button_google_sign_in) SignInButton mGoogleSignInButton;
    @BindView(R.id.button_facebook_login) LoginButton mFacebookLoginButton;
    @BindView(R.id.overlay_progress_bar) View mProgressBarOverlay;

    /**
     * Receives login outcome broadcasts; it only fires while the activity is started, because
     * onStart registers it and onStop unregisters it.
     */
    private final BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.dotahero.builder.ACTION_LOGIN_SUCCESS":
                    // false because the user did log in, so the starting screen is told
                    // registration was not skipped.
                    startStartingScreenActivity(false);
                    break;
                case "com.dotahero.builder.ACTION_LOGIN_ERROR":
                    // Drops any Facebook session so a failed login keeps no Facebook token; Google
                    // is not signed out here.
                    logOutFacebook();
                    setProgressBarVisible(false);
                    showLoginError(true);
                    break;
                default:
                    Timber.w("Unknown broadcast intent action: %s", intent.getAction());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        mLoginGoogleApiClient = new LoginGoogleApiClient(this);
        mLoginGoogleApiClient.setupGoogleApiClient(mGoogleSignInButton);

        mFacebookLoginButton.setReadPermissions(Config.FACEBOOK_READ_PERMISSIONS);
        // onActivityResult hands Facebook results to this manager; without it
        // FacebookLoginCallback would never run.
        mFacebookCallbackManager = CallbackManager.Factory.create();
        mFacebookLoginButton.registerCallback(mFacebookCallbackManager, new FacebookLoginCallback());

        // Only on a first creation; after a recreation the views appear in place without the entry
        // animation.
        if (savedInstanceState == null) {
            mRootView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself so the animation runs on the first frame
                        // only; waiting for pre-draw means layout is done and the container's
                        // height is known for the slide-in offset.
                        mRootView.getViewTreeObserver().removeOnPreDrawListener(this);
                        animateEnteringViews();
                        return true;
                    }
                });
        }
    }

    @Override
    protected void inject(ApplicationComponent applicationComponent) {

        applicationComponent.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dotahero.builder.ACTION_LOGIN_SUCCESS");
        intentFilter.addAction("com.dotahero.builder.ACTION_LOGIN_ERROR");
        LocalBroadcastManager.getInstance(this).registerReceiver(mLoginReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();

        mLocalBroadcastManager.unregisterReceiver(mLoginReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data is dropped before anything else, so neither the base class nor the
        // Google or Facebook handling sees it.
        if (data == null) {
          return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            GoogleSignInResult result = mLoginGoogleApiClient.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.button_google_sign_in)
    public void onGoogleSignInButtonClicked() {

        Intent signInIntent = mLoginGoogleApiClient.getSignInIntent();
        startActivityForResult(signInIntent, GOOGLE_SIGN_IN_REQUEST_CODE);
    }

    @OnClick(R.id.button_skip_registration)
    public void onSkipRegistrationButtonClicked() {

        startStartingScreenActivity(true);
    }

    private void handleSignInResult(GoogleSignInResult result) {
        if(result.isSuccess()) {
            trackLoginActivityAction(SocialProvider.GOOGLE.getValue(), "Google auth succeeded.");

            GoogleSignInAccount account = result.getSignInAccount();
            // The overlay stays up until mLoginReceiver hides it on error, or until success
            // finishes the activity.
            mAuthController.loginWithGoogle(account, mAnalytics, this);
            setProgressBarVisible(true);
        } else {
            // Locale.US keeps the status code in ASCII digits in any device locale; for example,
            // status code 7 ends the message with " 7".
            String errorMessage = String.format(
                    Locale.US,
                    "GAF. %d",
                    result.getStatus().getStatusCode());
            Timber.w(errorMessage);
            trackLoginActivityAction(SocialProvider.GOOGLE.getValue(), errorMessage);

            // false marks a provider-side failure, so the provider-error toast is shown, or the
            // offline toast if there is no connection.
            showLoginError(false);
        }
    }

    private void animateEnteringViews() {
        // Start states: the logo is invisible and the button container is shifted down by its own
        // height, so it sits just below its laid-out spot.
        mLogoImage.setAlpha(0f);
        mLoginButtonsContainer.setTranslationY(mLoginButtonsContainer.getHeight());

        // The logo fades in after 200 ms, and only when that ends does the container slide back up
        // to its layout position, so the two animations run one after the other.
        mLogoImage.animate()
                .alpha(1)
                .setStartDelay(200L)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        mLoginButtonsContainer.animate()
                                .translationY(0)
                                .start();
                    }
                })
                .start();
    }

    private void setProgressBarVisible(boolean isVisible) {

        mProgressBarOverlay.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void startStartingScreenActivity(boolean isRegistrationSkipped) {

        Intent startingScreenIntent = new Intent(this, StartingScreenActivity.class);
        startingScreenIntent.putExtra(
            "is_registration_skipped",
            isRegistrationSkipped);

        startActivity(startingScreenIntent);
        // finish removes the login screen from the back stack, so pressing back on the starting
        // screen does not return here.
        finish();
    }

    private void logOutFacebook() {

        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
    }

    private void showLoginError(boolean isErrorFromOurServer) {

        // Being offline overrides the flag: with no connection the no-internet toast is shown
        // whatever was passed; online, true gives the server-error text and false the
        // provider-error text.
        int errorResId = R.string.toast_no_internet_connection;
        if (AndroidUtils.isNetworkConnected(this)) {
            errorResId = isErrorFromOurServer
                    ? R.string.toast_login_server_error
                    : R.string.toast_login_provider_error;
        }

        Toast.makeText(this, errorResId, Toast.LENGTH_SHORT).show();
    }

    private void trackLoginActivityAction(String socialProvider, String message) {

        // mAnalytics comes from the base class; tracking is simply skipped when it is null.
        if (mAnalytics != null) {
            mAnalytics.trackLoginActivityAction(this, socialProvider, message);
        }
    }

    private class FacebookLoginCallback implements FacebookCallback<LoginResult> {

        @Override
        public void onSuccess(LoginResult loginResult) {

            trackLoginActivityAction(
                    SocialProvider.FACEBOOK.getValue(),
                    "Facebook auth succeeded.");

            // The token is taken from the SDK's current AccessToken rather than from loginResult.
            mAuthController.loginWithFacebook(AccessToken.getCurrentAccessToken(),
                mAnalytics, LoginActivity.this);
            setProgressBarVisible(true);
        }

        @Override
        public void onCancel() {

            // Cancellation is only logged and tracked: no toast is shown, and the overlay is not
            // turned on in this path.
            String message = "Facebook login cancelled.";
            Timber.d(message);
            trackLoginActivityAction(SocialProvider.FACEBOOK.getValue(), message);
        }

        @Override
        public void onError(FacebookException e) {

            String message = "FAF. " + e;
            Timber.w(e, "FAF. ");
            trackLoginActivityAction(SocialProvider.FACEBOOK.getValue(), message);

            showLoginError(false);
        }
    }
}
