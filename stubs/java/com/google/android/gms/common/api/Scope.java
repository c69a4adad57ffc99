// Stand-in for Google Play services' OAuth scope: a scope string, as Google Sign-In (a sign-in
// service that cannot be had here) would request it.
package com.google.android.gms.common.api;

public final class Scope {

    private final String mScopeUri;

    public Scope(String scopeUri) {
        mScopeUri = scopeUri;
    }

    @Override
    public String toString() {
        return mScopeUri;
    }
}
