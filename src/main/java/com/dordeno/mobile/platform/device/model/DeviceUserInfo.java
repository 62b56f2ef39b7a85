/*
 * Record of a device's user identity and request timing, kept from shrinking by @Keep, with a
 * static helper that builds a model string from the Build constants.
 */
package com.dordeno.mobile.platform.device.model;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class DeviceUserInfo {
    public long duid;
    public String zoneCode;
    public String deviceId;
    public long lastRequestTime;
    public String deviceModel;

    public int matchType;
    /**
     * Defaults to -1 until a duration is assigned.
     */
    public long registerDuration = -1;

    /**
     * Returns manufacturer and model joined by a space, or null if either is empty.
     */
    public static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            String model = Build.MODEL;
            if (!TextUtils.isEmpty(model)) {
                // For example, manufacturer "ABC" and model "X1" give "ABC X1".
                String deviceModel = manufacturer + " " + model;
                return deviceModel;
            }
        }
        return null;
    }
}
