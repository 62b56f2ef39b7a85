package com.dordeno.mobile.platform.device.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The reply to the device calls: "data" holds the DeviceResponseData JSON encrypted with
 * AESUtil; DeviceApiProxy decrypts it into dataObj.
 */
@Keep
public class DeviceResponse extends BaseResponse {
    @SerializedName("data")
    public String dataStr;

    public transient DeviceResponseData dataObj;
}
