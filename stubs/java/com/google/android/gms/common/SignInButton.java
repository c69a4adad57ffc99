// Stand-in for Google Sign-In's button: a sign-in service that cannot be had here. A plain
// button that says "Sign in"; the app handles its clicks.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.google.android.gms.common.api.Scope;

public class SignInButton extends Button {

    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Sign in");
    }

    /** The button looks the same for every scope. */
    public void setScopes(Scope[] scopes) {
    }
}
