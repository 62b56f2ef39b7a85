/*
 * Turns device registration, update, install, model-change, error and hardware facts into string
 * maps and hands each one to the DeviceEventCallback from the DeviceConfig given to setCallback,
 * under a fixed event name. That callback is static state shared by all methods, and each method
 * returns at once while it is null, so nothing is reported before setCallback installs one.
 * Registration and update events store an empty identifier from the DeviceRequest as the literal
 * text "null". reportInstall also reads and writes the VersionRecorder, so it changes stored state
 * as well as reporting.
 */
package app.device;

import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dordeno.mobile.platform.device.model.DeviceConfig;
import com.dordeno.mobile.platform.device.model.DeviceRequest;

import http.AppHttp;

import java.util.HashMap;

import deviceinfo.DeviceIdentifiers;

import identifier.OaidProvider;

import version.VersionRecorder;

public class DeviceEventReporter {

    /**
     * Reports only a real change, where both values are non-empty and unequal; e.g. "A" then "B"
     * gives result "---A---B---", while "A" then "A", or an empty side, sends nothing.
     */
    static void reportModelChange(String preRegister, String nowRegister) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(preRegister) || TextUtils.isEmpty(nowRegister)) {
            return;
        }
        if (preRegister.equals(nowRegister)) {
            return;
        }
        HashMap<String, String> values = new HashMap<>();
        values.put("result", "---" + preRegister + "---" + nowRegister + "---");
        callback.onEvent("Dev_Device_Change_Device_Model", values);
    }

    /**
     * 上报检查原因
     */
    static void reportCheckReason(boolean reRegister, String reason) {
        if (callback == null) {
            return;
        }
        HashMap<String, String> values = new HashMap<>();
        // needCheck carries "true" or "false" from String.valueOf; reason is passed as given,
        // including null.
        values.put("needCheck", String.valueOf(reRegister));
        values.put("reason", reason);
        callback.onEvent("Dev_Device_Check_Reason", values);
    }

    /**
     * Replaced by each setCallback; a config whose callback is null turns all reporting off again.
     */
    private static DeviceEventCallback callback;

    /**
     * config must be non-null, because its field is read directly.
     */
    public static void setCallback(DeviceConfig config) {
        DeviceEventReporter.callback = config.callback;
    }

    /**
     * 服务端失败的错误信息上报
     */
    public static void reportRequestError(Throwable throwable) {
        if (callback == null) {
            return;
        }
        HashMap<String, String> values = new HashMap<>();
        values.put("throwable", throwable.getClass().getName());
        values.put("msg", throwable.getMessage());
        // Keeps only the top four frames, with one key per frame that exists: a throwable with two
        // frames yields only stack0 and stack1. A null message is stored as a null value, which
        // HashMap allows.
        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        if (stackTraceElements.length > 0) {
            values.put("stack0", stackTraceElements[0].toString());
        }
        if (stackTraceElements.length > 1) {
            values.put("stack1", stackTraceElements[1].toString());
        }
        if (stackTraceElements.length > 2) {
            values.put("stack2", stackTraceElements[2].toString());
        }
        if (stackTraceElements.length > 3) {
            values.put("stack3", stackTraceElements[3].toString());
        }
        callback.onEvent("Dev_Device_Get_Device_Request_Error", values);
    }

    /**
     * 新老用户埋点
     */
    public static void reportInstallError(Throwable error) {
        if (callback == null) {
            return;
        }
        // Same payload as reportRequestError, but any exception while building or delivering it,
        // including one thrown by the callback, is printed and swallowed.
        try {
            HashMap<String, String> values = new HashMap<>();
            values.put("throwable", error.getClass().getName());
            values.put("msg", error.getMessage());
            StackTraceElement[] stackTraceElements = error.getStackTrace();
            if (stackTraceElements.length > 0) {
                values.put("stack0", stackTraceElements[0].toString());
            }
            if (stackTraceElements.length > 1) {
                values.put("stack1", stackTraceElements[1].toString());
            }
            if (stackTraceElements.length > 2) {
                values.put("stack2", stackTraceElements[2].toString());
            }
            if (stackTraceElements.length > 3) {
                values.put("stack3", stackTraceElements[3].toString());
            }
            DeviceEventReporter.callback.onEvent("Dev_Device_New_Install_OR_Upgrade_Error", values);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static void reportRegister(DeviceRequest request, boolean observeOpenId, int deviceId, String from, Throwable throwable) {
        if (callback == null) {
            return;
        }
        HashMap<String, String> values = new HashMap<>();
        // Empty or null ids become the literal "null", so every key is present.
        values.put("uuidValue", TextUtils.isEmpty(request.getUuid()) ? "null" : request.getUuid());
        values.put("androididValue", TextUtils.isEmpty(request.getDeviceId()) ? "null" : request.getDeviceId());
        values.put("adidValue", TextUtils.isEmpty(request.getIdfaId()) ? "null" : request.getIdfaId());
        values.put("oaidValue", TextUtils.isEmpty(request.getOaid()) ? "null" : request.getOaid());
        values.put("collect", String.valueOf(observeOpenId));
        values.put("from", from);
        // A non-negative id means success and is sent as its number, e.g. 0 gives "0"; any
        // negative id gives "false".
        values.put("success", deviceId >= 0 ? String.valueOf(deviceId) : "false");

        if (throwable != null) {
            // Added only on failure, as class simple name plus message, e.g.
            // "IOException-timeout".
            values.put("error", throwable.getClass().getSimpleName() + "-" + throwable.getMessage());
        }

        DeviceEventReporter.callback.onEvent("Dev_Device_Register", values);
    }

    /**
     * 上报设备信息
     */
    static void reportUnionInfo() {
        if (callback == null) {
            return;
        }
        // AppHttp.getContext() must already hold a context, because its resources are read without
        // a check.
        DisplayMetrics displayMetrics = AppHttp.getContext().getResources().getDisplayMetrics();
        HashMap<String, String> values = new HashMap<>();
        values.put("brand", Build.BRAND);
        values.put("deviceModel", Build.MODEL);
        values.put("screenSize", "{" + displayMetrics.widthPixels + "," + displayMetrics.heightPixels + "}");
        // Pixel area as an int product; e.g. a 1080 by 2340 screen gives screenSize "{1080,2340}"
        // and screenArea 2527200.
        values.put("screenArea", String.valueOf(displayMetrics.widthPixels * displayMetrics.heightPixels));
        values.put("system", "Android");
        values.put("sysRoot", String.valueOf(DeviceIdentifiers.isRooted()));
        values.put("memSize", DeviceIdentifiers.getMemorySize());
        values.put("diskSpace", DeviceIdentifiers.getDiskSpace());
        values.put("sysBoottime", DeviceIdentifiers.getBootTime());
        values.put("simCarrier", DeviceIdentifiers.getSimCarrier());
        values.put("idfaId", DeviceIdentifiers.getAdvertisingId());
        values.put("oaid", OaidProvider.getOaid());
        values.put("fingerPrint", Build.FINGERPRINT);
        values.put("manufacturer", Build.MANUFACTURER);
        values.put("display", Build.DISPLAY);
        values.put("hardware", Build.HARDWARE);
        values.put("abi", Build.CPU_ABI);
        values.put("abi2", Build.CPU_ABI2);
        values.put("board", Build.BOARD);
        values.put("density", String.valueOf(displayMetrics.density));
        values.put("cameraNum", DeviceIdentifiers.getCameraCount());

        DeviceEventReporter.callback.onEvent("Dev_Device_Union_Info", values);
    }

    static void reportUpdate(DeviceRequest request, int updateCode, String from, Throwable throwable) {
        if (callback == null) {
            return;
        }
        HashMap<String, String> values = new HashMap<>();
        values.put("uuidValue", TextUtils.isEmpty(request.getUuid()) ? "null" : request.getUuid());
        values.put("androididValue", TextUtils.isEmpty(request.getDeviceId()) ? "null" : request.getDeviceId());
        values.put("adidValue", TextUtils.isEmpty(request.getIdfaId()) ? "null" : request.getIdfaId());
        values.put("oaidValue", TextUtils.isEmpty(request.getOaid()) ? "null" : request.getOaid());
        // The update code is sent as it is; unlike reportRegister, this event has no success key.
        values.put("code", String.valueOf(updateCode));
        values.put("from", from);

        if (throwable != null) {
            values.put("error", throwable.getClass().getSimpleName() + "-" + throwable.getMessage());
        }
        DeviceEventReporter.callback.onEvent("Dev_Device_Update", values);
    }

    /**
     * 新用户和老用户升级时上报
     */
    static void reportInstall(DeviceRequest deviceRequest) {
        // This check runs before any VersionRecorder access, so while no callback is set no
        // install is marked and no version is stored; a later call still sees the old record.
        if (callback == null) {
            return;
        }
        VersionRecorder checker = VersionRecorder.getInstance();

        // No record means a first install: the code marks it, stores the version, reports
        // Device_New_Install and stops, so a first run never also reports an upgrade.
        if (!checker.isRecorded()) {
            // 无版本记录：新安装
            checker.markFirstInstall();
            checker.updateVersion();

            HashMap<String, String> values = new HashMap<>();
            values.put("adid", deviceRequest.getIdfaId());
            values.put("oaid", deviceRequest.getOaid());
            values.put("androidid", deviceRequest.getDeviceId());
            values.put("uuid", deviceRequest.getUuid());
            values.put("countryCode", deviceRequest.getCountryCode());
            DeviceEventReporter.callback.onEvent("Device_New_Install", values);
            return;
        }

        // 已有版本记录
        long preVer = checker.getRecordedVersion();
        checker.updateVersion();
        long newVer = VersionRecorder.getAppVersion();
        // Only a strictly higher current version reports; e.g. recorded 100 and current 101 sends
        // Device_Upgrade with fromVersion "100", while an equal or lower current version sends
        // nothing.
        if (preVer >= newVer) {
            // 版本未升级
            return;
        }
        HashMap<String, String> values = new HashMap<>();
        values.put("adid", deviceRequest.getIdfaId());
        values.put("oaid", deviceRequest.getOaid());
        values.put("androidid", deviceRequest.getDeviceId());
        values.put("uuid", deviceRequest.getUuid());
        values.put("countryCode", deviceRequest.getCountryCode());
        values.put("fromVersion", String.valueOf(preVer));
        DeviceEventReporter.callback.onEvent("Device_Upgrade", values);
    }

}
