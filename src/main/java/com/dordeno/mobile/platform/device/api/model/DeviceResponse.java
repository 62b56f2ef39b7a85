package com.dordeno.mobile.platform.device.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * The reply to the device calls: "dataStr" holds the DeviceResponseData JSON encrypted with
 * AESUtil; DeviceApiProxy decrypts it into dataObj.
 */
@Keep
public class DeviceResponse extends BaseResponse {
    public String dataStr;

    public transient DeviceResponseData dataObj;
}
