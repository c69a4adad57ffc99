// Stand-in for Fabric: keeps the kits it is started with, so that Answers.getInstance() finds
// its kit, and records the start to the Android log. No data leaves the device.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static Kit[] sKits = new Kit[0];

    public static void with(Context context, Kit... kits) {
        sKits = kits;
        for (Kit kit : kits) {
            Log.i("Fabric", "Started kit " + kit.getClass().getSimpleName());
        }
    }

    public static <T extends Kit> T getKit(Class<T> kitClass) {
        for (Kit kit : sKits) {
            if (kitClass.isInstance(kit)) {
                return kitClass.cast(kit);
            }
        }
        return null;
    }
}
