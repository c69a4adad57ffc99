// Stand-in for the Crashlytics kit of Fabric: crash reporting to a service that cannot be had
// here. It is only started; uncaught exceptions keep their normal handling and log output.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
