package com.ralrilor.android.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;

import timber.log.Timber;

/**
 *
 * Utility methods for creating and getting an Account.
 *
 */
public abstract class AccountUtils {

    /**
     * Create account for app if it doesn't exist.
     *
     * @param context The context to access the account service.
     */
    public static void createAccount(Context context) {
        // createAccount is safe to call on every start: an existing account is left as it is.
        Timber.d("Setting up an account.");

        AccountManager accountManager = AccountManager.get(context.getApplicationContext());
        Account account = new Account("RalriLor Sync", "com.dotahero.builder");

        // addAccountExplicitly returns false when the account already exists, so automatic sync is
        // switched on only when the account is first added.
        if (accountManager.addAccountExplicitly(account, null, null)) {
            // Inform the system that this account supports sync
            ContentResolver.setSyncAutomatically(account, "com.dotahero.builder.provider", true);
        }

        Timber.d("Setting up an account done.");
    }

    /**
     * Get app account.
     *
     * @param context The context to access the account service.
     * @return The application account.
     */
    public static Account getAccount(Context context) {
        AccountManager accountManager = AccountManager.get(context.getApplicationContext());
        // The type must match the one used in createAccount. This returns null until an account
        // has been created.
        Account[] accounts = accountManager.getAccountsByType("com.dotahero.builder");
        if (accounts.length > 0) {
            return accounts[0];
        }
        return null;
    }
}
