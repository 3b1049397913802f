package com.ralnetia.game.base.storage;

import android.telephony.TelephonyManager;

/**
 * Stores all the needed device information
 */
public final class DeviceInfo {
    /**
     * Filled once in App.onCreate. Null means not read yet.
     */
    public static String deviceId = null;
    public static Integer simOperatorCode = null;

    /**
     * Gets the country code of the current network operator, 234 if it can't be read
     */
    public static int getNetworkOperatorCode(TelephonyManager telephonyManager) {
        // Takes the first three digits, e.g. "12345" gives 123. An empty, short or non-numeric
        // value leaves 234.
        int networkOperatorCode = 234;
        String networkOperatorID = telephonyManager.getNetworkOperator();
        if (networkOperatorID != null) {
            try {
                networkOperatorCode = Integer.parseInt(networkOperatorID.substring(0, 3));
            } catch (Exception ignore) {
            }
        }
        return networkOperatorCode;
    }
}
