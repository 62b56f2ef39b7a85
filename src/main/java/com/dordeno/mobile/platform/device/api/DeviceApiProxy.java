/*
 * Wraps the device endpoints with request encryption and response decryption. For update and
 * register, the DeviceRequest is serialized with Gson, encrypted through AESUtil and placed in a
 * JSON object under key "a". DeviceHelper.isRegistered() then picks the gateway interface or the
 * direct one, and a doOnNext step decrypts a successful response's dataStr into dataObj. report
 * encrypts the same way but passes the response through untouched, while deviceReport sends a
 * plain platform field to the direct endpoint only. Every method subscribes on the io scheduler
 * and returns build-time failures as Observable.error instead of throwing.
 */
package com.dordeno.mobile.platform.device.api;

import io.reactivex.Observable;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.device.api.model.DeviceResponse;
import com.dordeno.mobile.platform.device.api.model.DeviceResponseData;
import com.dordeno.mobile.platform.device.model.DeviceRequest;
import com.dordeno.mobile.platform.device.model.ReportRequest;
import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.vivavideo.mobile.component.sharedpref.encrypt.AESUtil;

import app.device.DeviceHelper;

import io.reactivex.functions.Consumer;

import http.JsonBodies;
import http.AppHttp;

import app.schedule.AppSchedulers;

import org.json.JSONObject;

import log.Logger2;

public class DeviceApiProxy {
    /**
     * Registration state is read on every call, so the same request can go to the /gw/ path on one
     * call and the direct path on another.
     */
    public static Observable<DeviceResponse> updateDeviceInfo(DeviceRequest deviceRequest) {
        try {
            Gson gson = new Gson();
            String originalJson = gson.toJson(deviceRequest);
            JSONObject request = new JSONObject();
            Logger2.log("DordeNoHttpCore", "DeviceApiProxy->originalJson=" + originalJson);
            // The outgoing body carries only this ciphertext under "a", never the plaintext JSON.
            String requestData = AESUtil.getInstance(AppHttp.getContext()).encrypt(originalJson);
            Logger2.log("DordeNoHttpCore", "DeviceApiProxy->encrypt=" + requestData);
            request.put("a", requestData);
            String deDataJson = AESUtil.getInstance(AppHttp.getContext())
                    .decrypt(requestData);
            Logger2.log("DordeNoHttpCore", "DeviceApiProxy->decrypt=" + deDataJson);
            // Registered devices use the gateway path under /gw/, and unregistered ones use the
            // direct path. In each branch the path given to createService and createBody matches
            // the interface's annotated path.
            if (DeviceHelper.isRegistered()) {
                // gateway endpoints
                return AppHttp.createService(GatewayDeviceApi.class, "/api/rest/gw/dc/v3/deviceInfoUpdate")
                        .updateDeviceInfo(JsonBodies.createBody("/api/rest/gw/dc/v3/deviceInfoUpdate", request))
                        .subscribeOn(AppSchedulers.io())
                        .doOnNext(new Consumer<DeviceResponse>() {
                            @Override
                            public void accept(DeviceResponse deviceResponse) throws Exception {
                                // Decryption runs only on success. On failure this step leaves
                                // dataObj as it was. The response object is changed in place
                                // before downstream observers receive it.
                                if (deviceResponse.success) {
                                    Gson gson = new Gson();
                                    String deDataJson = AESUtil.getInstance(AppHttp.getContext())
                                            .decrypt(deviceResponse.dataStr);
                                    // Gson parses the decrypted dataStr into DeviceResponseData,
                                    // and this is the only place the proxy sets dataObj for
                                    // callers.
                                    deviceResponse.dataObj = gson.fromJson(deDataJson, DeviceResponseData.class);
                                }
                            }
                        });
            } else {
                // Unregistered path: same encrypt-and-decrypt handling, aimed at the direct
                // endpoint.
                return AppHttp.createService(DeviceApi.class, "/api/rest/dc/v3/deviceInfoUpdate")
                        .updateDeviceInfo(JsonBodies.createBody("/api/rest/dc/v3/deviceInfoUpdate", request))
                        .subscribeOn(AppSchedulers.io())
                        .doOnNext(new Consumer<DeviceResponse>() {
                            @Override
                            public void accept(DeviceResponse deviceResponse) throws Exception {
                                if (deviceResponse.success) {
                                    Gson gson = new Gson();
                                    String deDataJson = AESUtil.getInstance(AppHttp.getContext())
                                            .decrypt(deviceResponse.dataStr);
                                    deviceResponse.dataObj = gson.fromJson(deDataJson, DeviceResponseData.class);
                                }
                            }
                        });
            }
        } catch (Exception e) {
            // Failures while building the request, such as JSON, encryption or service creation,
            // are not thrown. They are handed back through Observable.error(e).
            Logger2.error("DordeNoHttpCore", "DeviceApiProxy->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Same pipeline as updateDeviceInfo, aimed at the register endpoint. A device that already
     * counts as registered still registers through the gateway path.
     */
    public static Observable<DeviceResponse> register(DeviceRequest deviceRequest) {
        try {
            Gson gson = new Gson();
            String originalJson = gson.toJson(deviceRequest);
            JSONObject request = new JSONObject();
            Logger2.log("DordeNoHttpCore", "DeviceApiProxy->originalJson=" + originalJson);
            String requestData = AESUtil.getInstance(AppHttp.getContext()).encrypt(originalJson);
            Logger2.log("DordeNoHttpCore", "DeviceApiProxy->encrypt=" + requestData);
            request.put("a", requestData);
            String deDataJson = AESUtil.getInstance(AppHttp.getContext())
                    .decrypt(requestData);
            Logger2.log("DordeNoHttpCore", "DeviceApiProxy->decrypt=" + deDataJson);
            if (DeviceHelper.isRegistered()) {
                // gateway endpoints
                return AppHttp.createService(GatewayDeviceApi.class, "/api/rest/gw/dc/v3/r")
                        .register(JsonBodies.createBody("/api/rest/gw/dc/v3/r", request))
                        .subscribeOn(AppSchedulers.io())
                        .doOnNext(new Consumer<DeviceResponse>() {
                            @Override
                            public void accept(DeviceResponse deviceResponse) throws Exception {
                                if (deviceResponse.success) {
                                    Gson gson = new Gson();
                                    String deDataJson = AESUtil.getInstance(AppHttp.getContext())
                                            .decrypt(deviceResponse.dataStr);
                                    deviceResponse.dataObj = gson.fromJson(deDataJson, DeviceResponseData.class);
                                }
                            }
                        });
            } else {
                return AppHttp.createService(DeviceApi.class, "/api/rest/dc/v3/r")
                        .register(JsonBodies.createBody("/api/rest/dc/v3/r", request))
                        .subscribeOn(AppSchedulers.io())
                        .doOnNext(new Consumer<DeviceResponse>() {
                            @Override
                            public void accept(DeviceResponse deviceResponse) throws Exception {
                                if (deviceResponse.success) {
                                    Gson gson = new Gson();
                                    String deDataJson = AESUtil.getInstance(AppHttp.getContext())
                                            .decrypt(deviceResponse.dataStr);
                                    deviceResponse.dataObj = gson.fromJson(deDataJson, DeviceResponseData.class);
                                }
                            }
                        });
            }
        } catch (Exception e) {
            // As in updateDeviceInfo, build failures come back as an error Observable.
            Logger2.error("DordeNoHttpCore", "DeviceApiProxy->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Sends an unencrypted body with platform set to the string "1" and always uses the direct
     * interface, whatever the registration state. The response gets no decryption step.
     */
    public static Observable<BaseResponse> deviceReport() {
        try {
            JSONObject request = new JSONObject();
            request.put("platform", "1");
            return AppHttp.createService(DeviceApi.class, "/api/rest/dc/v3/deviceReport")
                    .deviceReport(JsonBodies.createBody("/api/rest/dc/v3/deviceReport", request))
                    .subscribeOn(AppSchedulers.io());
        } catch (Exception e) {
            Logger2.error("DordeNoHttpCore", "DeviceApiProxy->deviceReport->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Encrypts the ReportRequest like the other calls, but logs nothing on success and leaves the
     * BaseResponse undecrypted.
     */
    public static Observable<BaseResponse> report(ReportRequest request) {
        try {
            Gson gson = new Gson();
            String originalJson = gson.toJson(request);
            JSONObject jsonRequest = new JSONObject();
            String requestData = AESUtil.getInstance(AppHttp.getContext()).encrypt(originalJson);
            jsonRequest.put("a", requestData);
            // Same registration-based choice between the gateway and direct report endpoints.
            if (DeviceHelper.isRegistered()) {
                // gateway endpoints
                return AppHttp.createService(GatewayDeviceApi.class, "/api/rest/gw/dc/v3/report")
                        .report(JsonBodies.createBody("/api/rest/gw/dc/v3/report", jsonRequest))
                        .subscribeOn(AppSchedulers.io());
            } else {
                return AppHttp.createService(DeviceApi.class, "/api/rest/dc/v3/report")
                        .report(JsonBodies.createBody("/api/rest/dc/v3/report", jsonRequest))
                        .subscribeOn(AppSchedulers.io());
            }
        } catch (Exception e) {
            Logger2.error("DordeNoHttpCore", "DeviceApiProxy->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }
}
