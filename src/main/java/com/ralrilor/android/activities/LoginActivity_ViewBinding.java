/*
 * Binds LoginActivity's views and click handlers: the constructor looks up each required view by
 * id in source, checks its type and stores it in the target's fields, then attaches debounced
 * click listeners for Google sign-in and skip registration. unbind reverses all of this, and it
 * can only be done once.
 */
package com.ralrilor.android.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dotahero.builder.R;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so that unbind can detach the click listeners later.
   */
  private View googleSignInView;

  private View skipRegistrationView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.layout_root_view, "field 'mRootView'", ViewGroup.class);
    target.mLogoImage = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'mLogoImage'", ImageView.class);
    target.mLoginButtonsContainer = Utils.findRequiredViewAsType(source, R.id.login_buttons_container, "field 'mLoginButtonsContainer'", ViewGroup.class);
    // The description string is used in the error raised when the id is missing; this one view
    // serves both as the mGoogleSignInButton field and as the click source.
    view = Utils.findRequiredView(source, R.id.button_google_sign_in, "field 'mGoogleSignInButton' and method 'onGoogleSignInButtonClicked'");
    target.mGoogleSignInButton = Utils.castView(view, R.id.button_google_sign_in, "field 'mGoogleSignInButton'", SignInButton.class);
    googleSignInView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap does
    // not start two sign-in intents.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleSignInButtonClicked();
      }
    });
    target.mFacebookLoginButton = Utils.findRequiredViewAsType(source, R.id.button_facebook_login, "field 'mFacebookLoginButton'", LoginButton.class);
    target.mProgressBarOverlay = Utils.findRequiredView(source, R.id.overlay_progress_bar, "field 'mProgressBarOverlay'");
    // The skip button has no field in the activity, only a click handler.
    view = Utils.findRequiredView(source, R.id.button_skip_registration, "method 'onSkipRegistrationButtonClicked'");
    skipRegistrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipRegistrationButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mLogoImage = null;
    target.mLoginButtonsContainer = null;
    target.mGoogleSignInButton = null;
    target.mFacebookLoginButton = null;
    target.mProgressBarOverlay = null;

    // The listeners are removed so the views no longer call back into the activity after
    // unbinding.
    googleSignInView.setOnClickListener(null);
    googleSignInView = null;
    skipRegistrationView.setOnClickListener(null);
    skipRegistrationView = null;
  }
}
