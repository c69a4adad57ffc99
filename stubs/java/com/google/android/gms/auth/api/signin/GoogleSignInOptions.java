// Stand-in for Google Sign-In's options: the scopes a sign-in would request ("openid" for the ID
// token, "profile", "email"), for a sign-in service that cannot be had here.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN =
            new GoogleSignInOptions(new LinkedHashSet<>(Arrays.asList("openid", "profile")));

    private final Set<String> mScopes;

    private GoogleSignInOptions(Set<String> scopes) {
        mScopes = scopes;
    }

    public Scope[] getScopeArray() {
        Scope[] scopes = new Scope[mScopes.size()];
        int i = 0;
        for (String scope : mScopes) {
            scopes[i++] = new Scope(scope);
        }
        return scopes;
    }

    public static final class Builder {

        private final Set<String> mScopes;

        public Builder(GoogleSignInOptions options) {
            mScopes = new LinkedHashSet<>(options.mScopes);
        }

        /**
         * This stub ignores serverClientId. Google Sign-In keeps it as the audience of the ID
         * token that the sign-in returns.
         */
        public Builder requestIdToken(String serverClientId) {
            mScopes.add("openid");
            return this;
        }

        public Builder requestProfile() {
            mScopes.add("profile");
            return this;
        }

        public Builder requestEmail() {
            mScopes.add("email");
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(mScopes);
        }
    }
}
