package ru.norberen.ads.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the current Wi-Fi connection. mWifiInfo may be null.
 */
public class BaseWirelessUtil {

    WifiInfo mWifiInfo;

    public BaseWirelessUtil(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiInfo = wifiManager.getConnectionInfo();
    }
}
