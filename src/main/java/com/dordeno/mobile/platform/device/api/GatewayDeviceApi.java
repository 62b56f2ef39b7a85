/*
 * Package-private Retrofit interface for the gateway variants of the device endpoints under
 * /api/rest/gw/. DeviceApiProxy uses it when DeviceHelper reports the device as registered. It has
 * no deviceReport method.
 */
package com.dordeno.mobile.platform.device.api;

import io.reactivex.Observable;

import com.dordeno.mobile.platform.device.api.model.DeviceResponse;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

interface GatewayDeviceApi {

    @POST("/api/rest/gw/dc/v3/deviceInfoUpdate")
    Observable<DeviceResponse> updateDeviceInfo(
            @Body RequestBody body);

    @POST("/api/rest/gw/dc/v3/r")
    Observable<DeviceResponse> register(@Body RequestBody body);

    @POST("/api/rest/gw/dc/v3/report")
    Observable<BaseResponse> report(@Body RequestBody body);
}
