/*
 * Plain settings holder; privacy collection defaults to allowed, and honor mode defaults to off.
 */
package com.dordeno.mobile.platform.device.model;

import app.device.DeviceEventCallback;

public class DeviceConfig {
    public boolean isAllowCollectPrivacy = true;
    public String countryCode;
    public String zoneCode;
    public boolean isHonorMode = false;
    public DeviceEventCallback callback;
}
