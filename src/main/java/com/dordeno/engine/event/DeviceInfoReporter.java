/*
 * Collects GPU, CPU, memory, display and engine hardware figures into a string map and passes it
 * to the registered listener as one "Dev_ES_HardWare_Msg" event. A lazily created singleton guards
 * the work with a static flag, so at most one attempt runs, and that attempt is sampled at one in
 * twenty. Engine lookups come first and fall back to DeviceInfoUtils when they return null or
 * throw. The listener must be set before reportDeviceInfo, or the event reaches no one.
 */
package com.dordeno.engine.event;

import android.content.Context;

import java.util.HashMap;

import jallarix.engine.QEngine;

class DeviceInfoReporter {
    /**
     * Double-checked locking in getInstance relies on volatile so no thread sees a partly built
     * instance.
     */
    private static volatile DeviceInfoReporter instance;
    /**
     * Static, so it stays true for every later caller once the first attempt has run.
     */
    private static volatile boolean reported;
    private IQEventListener listener;

    private DeviceInfoReporter() {
        //do nothing
    }

    static DeviceInfoReporter getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoReporter.class) {
                if (instance == null) {
                    instance = new DeviceInfoReporter();
                }
            }
        }
        return instance;
    }

    void reportDeviceInfo(Context context, QEngine engine) {
        // Runs on every call, before the once-only check, so the receiver is initialised even when
        // no report is sent.
        QEngineEventReceiver.init(context.getFilesDir().getAbsolutePath());
        // 按机型gpu信息上报
        if (!reported) {
            synchronized (DeviceInfoReporter.class) {
                if (!reported) {
                    // Set before sampling, so a call that loses the draw still uses up the single
                    // attempt and later calls do nothing.
                    reported = true;
                    // 1/20抽样上报
                    int rate = 20;
                    // Math.random() * 20 lies in [0, 20), so the cast gives 0 to 19 and the modulo
                    // changes nothing; only a value of 1 goes on, one chance in twenty.
                    int checkClground = (int) (Math.random() * rate) % rate;
                    if (checkClground != 1) {
                        return;
                    }
                    HashMap<String, String> params = new HashMap<>();
                    try {
                        Object gpuObject = engine.getProperty(38);
                        if (gpuObject != null) {
                            String gpuModel = (String) gpuObject;
                            QEngine.QHardWareModelGpuInfo gpuInfo = engine.getHardWareModelGpuInfo(gpuModel);
                            if (gpuInfo != null) {
                                params.put("gpuName", gpuInfo.GpuName);
                                params.put("gpuInWhite", String.valueOf(gpuInfo.bGpuInWhiteList));
                            } else {
                                params.put("gpuName", DeviceInfoUtils.getGpuName());
                            }
                        } else {
                            params.put("gpuName", DeviceInfoUtils.getGpuName());
                        }
                        QEngine.QMobileHardWareModelInfo hardWareModelInfo = engine.getMobileHardWareModelInfo();
                        if (hardWareModelInfo != null) {
                            params.put("CurRemainBytes", String.valueOf(hardWareModelInfo.lCurRemainBytes));
                            params.put("DecodeSupportMaxUnit", String.valueOf(hardWareModelInfo.nDecodeSupportMaxUnit));
                            params.put("SupportSpliterInstanceCount", String.valueOf(hardWareModelInfo.nSupportSpliterInstanceCount));
                        }
                    } catch (Throwable ignored) {
                        // A failure in the engine calls keeps any entries already put and only
                        // sets gpuName from the utility, so the event may lack the memory and
                        // decoder fields.
                        params.put("gpuName", DeviceInfoUtils.getGpuName());
                    }
                    params.put("cpu_name", DeviceInfoUtils.getCpuName());
                    params.put("cpu_abi", DeviceInfoUtils.getCpuAbi());
                    params.put("cpu_freq", DeviceInfoUtils.getCpuFreq());
                    params.put("os_version", DeviceInfoUtils.getOsVersion());
                    params.put("memory", DeviceInfoUtils.getMemory());
                    params.put("cpu_core_num", DeviceInfoUtils.getCpuCoreNum());
                    params.put("resolution", DeviceInfoUtils.getResolution(context));
                    params.put("resolution_area", DeviceInfoUtils.getResolutionArea(context));
                    params.put("density", DeviceInfoUtils.getDensity(context));
                    dispatchEvent("Dev_ES_HardWare_Msg", params);
                }
            }
        }
    }

    void release() {
        QEngineEventReceiver.release();
    }

    /**
     * With no listener the event is dropped, not kept for a later listener.
     */
    void dispatchEvent(String eventName, HashMap<String, String> args) {
        if (listener != null) {
            listener.onEvent(eventName, args);
        }
    }

    void setListener(IQEventListener l) {
        listener = l;
    }

}
