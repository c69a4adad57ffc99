// Stand-in for the Facebook SDK core: Facebook Login is a sign-in service that cannot be had
// here. It keeps the request-code offset so the app can tell Facebook results from its own.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static int sCallbackRequestCodeOffset;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context, int callbackRequestCodeOffset) {
        sCallbackRequestCodeOffset = callbackRequestCodeOffset;
    }

    public static int getCallbackRequestCodeOffset() {
        return sCallbackRequestCodeOffset;
    }

    /** The SDK's request codes are the 100 codes from the offset on. */
    public static boolean isFacebookRequestCode(int requestCode) {
        return requestCode >= sCallbackRequestCodeOffset
                && requestCode < sCallbackRequestCodeOffset + 100;
    }
}
