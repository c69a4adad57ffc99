// Stand-in for Fabric's Kit: a library module that Fabric.with starts. The analytics kits here
// record to the Android log instead of sending to a service.
package io.fabric.sdk.android;

public abstract class Kit {
}
