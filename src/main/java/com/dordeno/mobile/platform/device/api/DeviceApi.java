/*
 * Retrofit interface for the direct device endpoints: info update and register return
 * DeviceResponse, and the two report calls return BaseResponse. Each POST sends a RequestBody that
 * the caller builds.
 */
package com.dordeno.mobile.platform.device.api;

import io.reactivex.Observable;

import com.dordeno.mobile.platform.device.api.model.DeviceResponse;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

public interface DeviceApi {

    @POST("/api/rest/dc/v3/deviceInfoUpdate")
    Observable<DeviceResponse> updateDeviceInfo(
            @Body RequestBody body);

    @POST("/api/rest/dc/v3/r")
    Observable<DeviceResponse> register(@Body RequestBody body);


    /**
     * Has no counterpart in GatewayDeviceApi, so DeviceApiProxy always sends this call to the
     * direct path.
     */
    @POST("/api/rest/dc/v3/deviceReport")
    Observable<BaseResponse> deviceReport(@Body RequestBody body);

    @POST("/api/rest/dc/v3/report")
    Observable<BaseResponse> report(@Body RequestBody body);
}
