/*
 * Carries a device's identifiers and details as private string fields, each with its own getter
 * and setter. Nothing here checks or fills a value, so any field left unset stays null.
 */
package com.dordeno.mobile.platform.device.model;

import androidx.annotation.Keep;

/**
 * What a device sends to register ("dc/v3/r") or to update its identifiers.
 */
@Keep
public class DeviceRequest {
    private String oaid;
    private String deviceId;
    private String idfaId;
    private String uuid;
    private String utdid;
    /**
     * The same appsflyerId field also appears in ConsumableReq and OrderReportReq.
     */
    private String appsflyerId;
    private String countryCode;
    /**
     * deviceInfo is also a field of ReportRequest, which is sent to "dc/v3/report" once the device
     * is known.
     */
    private String deviceInfo;

    public String getOaid() { return oaid; }
    public void setOaid(String oaid) { this.oaid = oaid; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getIdfaId() { return idfaId; }
    public void setIdfaId(String idfaId) { this.idfaId = idfaId; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getUtdid() { return utdid; }
    public void setUtdid(String utdid) { this.utdid = utdid; }
    public String getAppsflyerId() { return appsflyerId; }
    public void setAppsflyerId(String appsflyerId) { this.appsflyerId = appsflyerId; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public String getDeviceInfo() { return deviceInfo; }
    public void setDeviceInfo(String deviceInfo) { this.deviceInfo = deviceInfo; }
}
