package ru.norberen.ads.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.TimeZone;

public class BaseParamsUtil {

    private String mAdId;
    private String mIsLATE;
    private Context mContext;

    public BaseParamsUtil(Context context) {
        mContext = context;
        loadAdvertisingId();
    }

    String getDevice() {
        return Build.DEVICE;
    }

    String getDPI() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        return String.valueOf(metrics.densityDpi);
    }

    String getOperatorName() {
        TelephonyManager tn = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (!TextUtils.isEmpty(tn.getNetworkOperatorName())) {
            return tn.getNetworkOperatorName();
        } else {
            return "MTS-RUS";
        }
    }

    String getAppBuild() {
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return String.valueOf(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    String getAppVer() {
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return String.valueOf(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    String getApp() {
        return "com.dotahero.builder";
    }

    String getSlot() {
        return "YOUR_SLOT_ID";
    }

    String getConnection() {
        try {
            NetworkInfo info = ((ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (info != null) {
                return info.getTypeName();
            }
        } catch (SecurityException e) {
            return "unknown";
        }
        return "unknown";
    }

    String getConnectionType() {
        try {
            NetworkInfo info = ((ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (info != null) {
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return info.getSubtypeName() != null ? info.getSubtypeName() : "";
                } else {
                    return info.getTypeName() != null ? info.getTypeName() : "";
                }
            }
        } catch (SecurityException e) {
            return "unknown";
        }
        return "unknown";
    }

    @SuppressLint("HardwareIds")
    String getAndroidId() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    String getManufacture() {
        return Build.MANUFACTURER;
    }

    String getOsVer() {
        return Build.VERSION.RELEASE;
    }

    String getLang() {
        return Locale.getDefault().getLanguage();
    }

    String getSimLoc() {
        String simLoc;
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (!TextUtils.isEmpty(simLoc = telephonyManager.getNetworkOperator()) && simLoc.length() > 3) {
            return simLoc.substring(0, 3);
        } else {
            return "250";
        }
    }

    String getEuName() {
        return Build.MODEL;
    }

    String getWidth() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return String.valueOf(size.x);
    }

    String getHeight() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return String.valueOf(size.y);
    }

    String getDensity() {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        return String.valueOf(displayMetrics.density);
    }

    String getOperatorId() {
        String opId;
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (!TextUtils.isEmpty(opId = telephonyManager.getNetworkOperator()) && opId.length() > 3) {
            return opId.substring(3);
        } else if (!opId.isEmpty()) return opId;
        return "01";
    }

    String getSimOperatorId() {
        TelephonyManager operator = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (operator.getSimState() == TelephonyManager.SIM_STATE_READY) {
            return operator.getSimOperator();
        } else {
            return "25001";
        }
    }

    String getTimezone() {
        TimeZone timeZone = TimeZone.getDefault();
        return timeZone.getDisplayName(false, TimeZone.SHORT) + " " + timeZone.getID();
    }

    String getMrgsDeviceId() {
        String guid = getAndroidId() + Build.SERIAL;
        try {
            final MessageDigest digest = MessageDigest.getInstance("md5");
            digest.update(guid.getBytes());
            final byte[] bytes = digest.digest();
            final StringBuilder sb = new StringBuilder();
            for (byte aByte : bytes) {
                sb.append(String.format("%02X", aByte));
            }
            return sb.toString().toLowerCase();
        } catch (Exception exc) {
            return "";
        }
    }


    @SuppressLint("StaticFieldLeak")
    private void loadAdvertisingId() {
        AsyncTask<Void, Void, Void> getAdAsync = new AsyncTask<Void, Void, Void>() {
            String advertisingID = null;

            String advertisingLimitEnabled = null;

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    BaseAdvertisingUtil.AdInfo info = BaseAdvertisingUtil.getAdvertisingIdInfo(mContext);
                    advertisingID = info.getId();
                    if (info.isLimitAdTrackingEnabled()) {
                        advertisingLimitEnabled = "1";
                    } else {
                        advertisingLimitEnabled = "0";
                    }
                } catch (Exception exc) {
                    advertisingID = null;
                    advertisingLimitEnabled = null;
                    exc.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (advertisingID != null) {
                    mAdId = advertisingID;
                }
                if (advertisingLimitEnabled != null) {
                    mIsLATE = advertisingLimitEnabled;
                }
            }
        };
        getAdAsync.execute();
    }

    String getAdId() {
        if (mAdId != null && !TextUtils.isEmpty(mAdId)) {
            return mAdId;
        } else {
            return "";
        }
    }

    String getIsLATE() {
        if (mIsLATE != null && !TextUtils.isEmpty(mIsLATE)) {
            return mIsLATE;
        } else {
            return "";
        }
    }


    /**
     * Returns formatted result
     * Contain values bssid, ssid, rssi, network id, link speed
     * WiFi
     */
    String getWifi() {
        try {
            String bssid, ssid, linkSpeed, networkId, rssi;
            BaseWirelessUtil wifiScan = new BaseWirelessUtil(mContext);
            if (wifiScan.mWifiInfo != null) {
                WifiInfo info = wifiScan.mWifiInfo;
                if ((bssid = wifiScan.mWifiInfo.getBSSID()) == null) bssid = "";
                linkSpeed = String.valueOf(info.getLinkSpeed());
                networkId = String.valueOf(info.getNetworkId());
                rssi = String.valueOf(info.getRssi());
                if ((ssid = info.getSSID()) == null) ssid = "";
                return bssid + "," + ssid + "," + rssi + "," + networkId + "," + linkSpeed;
            }
        } catch (NullPointerException e) {
            return "";
        }
        return "";
    }

    /**
     * Returns formatted result
     * Contain values bssid, ssid, rssi
     * WiFi1
     */
    String getWifi1() {
        try {
            String bssid, rssi, ssid;

            BaseWirelessUtil wifiScan = new BaseWirelessUtil(mContext);
            WifiInfo info;
            if (wifiScan.mWifiInfo != null) {
                info = wifiScan.mWifiInfo;
                if ((bssid = wifiScan.mWifiInfo.getBSSID()) == null) bssid = "";
                rssi = String.valueOf(info.getRssi());
                if (info.getSSID() == null) {
                    ssid = "";
                } else {
                    ssid = info.getSSID().replace("\"", "");
                }
                return bssid + "," + ssid + "," + rssi;
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }


}
