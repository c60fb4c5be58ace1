/*
 * Answers two yes/no questions from system services: whether a mobile or Wi-Fi network is
 * connected, and whether the GPS location provider is enabled. Both methods return false instead
 * of throwing when a lookup fails.
 */
package com.belrolio.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * Log tag for failures in isLocationAvailable.
     */
    public static final String TAG = "Network";

    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Mobile is checked first, and Wi-Fi is queried only when mobile is absent or not
            // CONNECTED. For example, mobile CONNECTING with Wi-Fi CONNECTED gives true, while
            // both DISCONNECTED gives false.
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo == null || mobileInfo.getState() != NetworkInfo.State.CONNECTED) {
                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiInfo == null || wifiInfo.getState() != NetworkInfo.State.CONNECTED) {
                    // result is still false here, so this returns false.
                    return result;
                }
            }
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    public static boolean isLocationAvailable(Context context) {
        boolean isEnable = false;
        if (context == null) {
            return false;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only the GPS provider counts, so network-based location alone leaves this false.
            isEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        }
        return isEnable;
    }
}
