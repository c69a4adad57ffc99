// Stand-in for an internal sign-in result callback of Google Sign-In (a sign-in service that
// cannot be had here). Nothing calls it; it exists so that zza.java in src/main/java compiles.
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class zzu {

    public abstract void zzi(Status status) throws RemoteException;

    public abstract void zza(GoogleSignInAccount account, Status status) throws RemoteException;
}
