/*
 * Abstract base whose two overridden callbacks both throw UnsupportedOperationException, so a
 * subclass only accepts the calls it overrides itself.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class zza extends zzu {

    @Override
    public void zzi(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zza(GoogleSignInAccount googleSignInAccount, Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }
}
