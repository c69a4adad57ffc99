/*
 * Declares an empty package-private abstract class with no members.
 */
package com.google.android.gms.auth.api.signin.internal;

abstract class zzz {}
