// Stand-in for Google Play services' API key: names an API (with options of type O) to add to a
// GoogleApiClient.
package com.google.android.gms.common.api;

public final class Api<O> {
}
