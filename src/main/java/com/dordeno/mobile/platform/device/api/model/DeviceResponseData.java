package com.dordeno.mobile.platform.device.api.model;

import androidx.annotation.Keep;

@Keep
public class DeviceResponseData {
    /** The device user id the server gives. */
    public long duid;
    /** The device id the app keeps and sends with every request. */
    public String duidDigest;
    /** How the server matched this device to a known one (0: new). */
    public int matchType;
    public long registerDuration;
}
