/*
 * Static helpers that read device identifiers and system details from Android services. Only
 * getDeviceID and getMacAddressInfo turn exceptions into an empty string; the others pass them on.
 */
package com.beldaza.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息
 */
public class DeviceUtils {
    /**
     * 设备号（IMEI），被拒绝或没有时返回 ""
     */
    public static String getDeviceID(Context context) {
        // Reading the IMEI throws a SecurityException without READ_PHONE_STATE; that case, like a
        // null id, yields "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 厂商与型号
     */
    public static String getProductInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * SIM 卡运营商
     */
    public static String getProviderName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // May be empty when no SIM is present.
        return tm.getSimOperatorName();
    }

    public static String getMacAddressInfo(Context context) {
        try {
            // The WifiManager is taken from the application context rather than the given one, so
            // the service does not hold on to an Activity.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
