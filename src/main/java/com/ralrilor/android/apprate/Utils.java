/*
 * Stateless static helpers. Three query the device through Context or PackageManager: store app
 * presence, network connectivity and a package's install time. The other two are pure helpers on
 * an int and a SparseArray.
 */
package com.ralrilor.android.apprate;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class Utils {

    private static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";

    public static boolean isGooglePlayInstalled(Context context) {
        try {
            // The lookup succeeds only for an installed package; a missing one throws
            // NameNotFoundException, which becomes false.
            context.getPackageManager().getPackageInfo(GOOGLE_PLAY_PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null network info means there is no active network. A network that exists but is still
        // connecting also counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * The first install time of the package, or null when it is not installed.
     */
    public static Date installTimeFromPackageManager(PackageManager packageManager, String pkg) {
        try {
            // firstInstallTime is in epoch milliseconds, so it maps straight to a Date.
            return new Date(packageManager.getPackageInfo(pkg, 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isPowerOfTwo(int x) {
        // A power of two has a single set bit, and x - 1 clears it while setting every lower bit,
        // so the AND is zero. For example, 8 & 7 = 0, but 6 & 5 = 4. The first test rules out zero
        // and all negatives, including Integer.MIN_VALUE.
        return x > 0 && (x & (x - 1)) == 0;
    }

    /**
     * The values in ascending key order.
     */
    public static <T> List<T> asList(SparseArray<T> sparseArray) {
        List<T> list = new ArrayList<>(sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++) {
            // Index i walks the array's internal order, which is ascending by key. The keys
            // themselves are dropped.
            list.add(sparseArray.valueAt(i));
        }
        return list;
    }
}
