package com.dordeno.mobile.platform.device.model;

import androidx.annotation.Keep;

/**
 * The device details sent to "dc/v3/report" once the device is known.
 */
@Keep
public class ReportRequest {
    private String deviceInfo;
    private String albumName;

    public String getDeviceInfo() { return deviceInfo; }
    public void setDeviceInfo(String deviceInfo) { this.deviceInfo = deviceInfo; }
    public String getAlbumName() { return albumName; }
    public void setAlbumName(String albumName) { this.albumName = albumName; }
}
