package ru.norberen.ads.util;

import android.content.Context;

/**
 * The advertising id comes from Google Play services, which this build does not have, so it is
 * never available. The caller catches the exception and leaves the id out.
 */
public class BaseAdvertisingUtil {

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        throw new Exception("Advertising id is unavailable");
    }

    public static final class AdInfo {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        AdInfo(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return advertisingId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
