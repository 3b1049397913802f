/*
 * Runs once at application start. Preferences are loaded first, since the device-id step reads and
 * writes them. It then fills DeviceInfo's static deviceId and simOperatorCode if they are still
 * null, and finally initializes Network and Crashlytics reporting through Fabric.
 */
package com.ralnetia.game.base;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.crashlytics.android.Crashlytics;
import com.ralnetia.game.base.network.Network;
import com.ralnetia.game.base.storage.AppPreferences;
import com.ralnetia.game.base.storage.DeviceInfo;

import io.fabric.sdk.android.Fabric;

import java.util.UUID;

/**
 * Entry point to the app. It initializes all the resources needed to run the app.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        AppPreferences.init(this);


        // Get device id
        if (DeviceInfo.deviceId == null) {
            DeviceInfo.deviceId = AppPreferences.getInstallation();
            // A stored installation id is reused. Only when none is stored is a new one chosen:
            // the Android ID if non-null, else a random UUID. That choice is persisted so later
            // launches get the same value.
            if (DeviceInfo.deviceId == null || DeviceInfo.deviceId.isEmpty()) {
                try {
                    String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (androidId != null) DeviceInfo.deviceId = androidId;
                    else DeviceInfo.deviceId = UUID.randomUUID().toString();
                } catch (Exception e) {
                    DeviceInfo.deviceId = UUID.randomUUID().toString();
                }
                AppPreferences.setInstallation(DeviceInfo.deviceId);
            }
        }

        // Get current operator country code
        if (DeviceInfo.simOperatorCode == null) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String simOperatorID = telephonyManager.getSimOperator();
                if (simOperatorID != null) {
                    try {
                        // The first three digits of the SIM operator string are the mobile country
                        // code, e.g. "23410" gives 234. A string shorter than three characters or
                        // with non-digits throws and falls back to the network operator.
                        DeviceInfo.simOperatorCode = Integer.parseInt(simOperatorID.substring(0, 3));
                    } catch (Exception e) {
                        DeviceInfo.simOperatorCode = DeviceInfo.getNetworkOperatorCode(telephonyManager);
                    }
                } else {
                    DeviceInfo.simOperatorCode = DeviceInfo.getNetworkOperatorCode(telephonyManager);
                }
            } else {
                // Without a telephony service the code defaults to 234, the same fallback
                // getNetworkOperatorCode uses.
                DeviceInfo.simOperatorCode = 234;
            }
        }

        Network.init();

        Fabric.with(this, new Crashlytics());
    }

}
