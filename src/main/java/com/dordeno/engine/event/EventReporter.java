/*
 * Reports device hardware details once per process through a lazily created singleton. Each
 * reportHardwareInfo call first hands any crash file from the previous run to
 * QEngineEventReceiver. The first call then, with a one-in-twenty chance, builds a map of engine
 * GPU and memory-model fields plus DeviceInfo values. It passes that map to the listener as
 * Dev_ES_HardWare_Msg. reportHardwareInfo also sets the directory that onCrash later writes crash
 * files into.
 */
package com.dordeno.engine.event;

import android.content.Context;

import java.util.HashMap;

import jallarix.engine.QEngine;

class EventReporter {

    private static volatile EventReporter instance = null;
    private static volatile boolean hardwareReported = false;

    private EventReporter() {
    }

    /**
     * Double-checked locking; the volatile field makes the finished instance visible to other
     * threads.
     */
    static EventReporter getInstance() {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    void reportHardwareInfo(Context context, QEngine engine) {
        // Runs on every call, before the once-only guard.
        QEngineEventReceiver.reportPreviousCrash(context.getFilesDir().getAbsolutePath());
        if (hardwareReported) {
            return;
        }
        //避免重复上报
        synchronized (EventReporter.class) {
            if (hardwareReported) {
                return;
            }
            // The flag is set before the random draw, so a losing draw also ends reporting for the
            // process.
            hardwareReported = true;
            //收集硬件信息，只按 1/20 的概率上报
            int signHandelPos = (int) ((Math.random() * 20)) % 20;
            if (signHandelPos != 1) {
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            try {
                // Property 38, when present, is cast to String and used as the GPU key; if the
                // engine has no record for it, DeviceInfo's GPU name is used instead.
                Object obj = engine.getProperty(38);
                if (obj != null) {
                    String strGpuName = (String) obj;
                    QEngine.QHardWareModelGpuInfo hardWareModelGpuInfo = engine.getHardWareModelGpuInfo(strGpuName);
                    if (hardWareModelGpuInfo != null) {
                        map.put("gpuName", hardWareModelGpuInfo.GpuName);
                        map.put("gpuInWhite", String.valueOf(hardWareModelGpuInfo.bGpuInWhiteList));
                    } else {
                        String gpuName = DeviceInfo.getGpuName();
                        map.put("gpuName", gpuName);
                    }
                } else {
                    String gpuName = DeviceInfo.getGpuName();
                    map.put("gpuName", gpuName);
                }
                QEngine.QMobileHardWareModelInfo mobileHardWareModelInfo = engine.getMobileHardWareModelInfo();
                if (mobileHardWareModelInfo != null) {
                    map.put("CurRemainBytes", String.valueOf(mobileHardWareModelInfo.lCurRemainBytes));
                    map.put("DecodeSupportMaxUnit", String.valueOf(mobileHardWareModelInfo.nDecodeSupportMaxUnit));
                    map.put("SupportSpliterInstanceCount", String.valueOf(mobileHardWareModelInfo.nSupportSpliterInstanceCount));
                }
            } catch (Throwable t) {
                String gpuName = DeviceInfo.getGpuName();
                map.put("gpuName", gpuName);
            }
            map.put("cpu_name", DeviceInfo.getCpuName());
            map.put("cpu_abi", DeviceInfo.getCpuAbi());
            map.put("cpu_freq", DeviceInfo.getCpuFreq());
            map.put("os_version", DeviceInfo.getOsVersion());
            map.put("memory", DeviceInfo.getMemory());
            map.put("cpu_core_num", DeviceInfo.getCpuCoreNum());
            map.put("resolution", DeviceInfo.getResolution(context));
            map.put("resolution_area", DeviceInfo.getResolutionArea(context));
            map.put("density", DeviceInfo.getDensity(context));
            dispatchEvent("Dev_ES_HardWare_Msg", map);
        }
    }

    void onCrash() {
        QEngineEventReceiver.writeCrashFile();
    }


    void dispatchEvent(String eventStr, HashMap<String, String> eventValue) {
        // Copied to a local so the null check and the call see the same listener even if
        // setListener runs in between.
        IQEventListener listener = this.listener;
        if (listener != null) {
            listener.onEvent(eventStr, eventValue);
        }
    }

    private IQEventListener listener;

    void setListener(IQEventListener listener) {
        this.listener = listener;
    }

}
