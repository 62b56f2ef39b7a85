/*
 * Each value here is read fresh on each call; nothing is cached. Context-based values fall back to
 * "" or "0" when AppHttp has no context yet. Sizes are returned as decimal strings of bytes.
 */
package deviceinfo;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import http.AppHttp;

/**
 * The device's identifiers and hardware facts that registration and the device reports send.
 */
public class DeviceIdentifiers {

    /**
     * This returns null until AppHttp holds a context; every caller checks for that.
     */
    private static Context context() {
        return AppHttp.getContext();
    }

    /**
     * The Android id ("" without a context).
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        Context context = context();
        if (context == null) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The advertising id. It comes from Google Play services, which this host does not have, so
     * it is empty.
     */
    public static String getIdfaId() {
        return "";
    }

    public static String getAdvertisingId() {
        return getIdfaId();
    }

    public static Map<String, String> getDeviceInfo() {
        // A LinkedHashMap keeps the keys in insertion order, so consumers see brand first and
        // diskSpace last.
        Map<String, String> info = new LinkedHashMap<>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        info.put("language", Locale.getDefault().getLanguage());
        info.put("memSize", getMemorySize());
        info.put("diskSpace", getDiskSpace());
        return info;
    }

    public static boolean isRooted() {
        // Only these fixed su and Superuser paths are checked, and the first one that exists
        // returns true. A device rooted without any of them reads as false.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    public static String getMemorySize() {
        Context context = context();
        if (context == null) return "0";
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return "0";
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // MemoryInfo.totalMem is the total RAM in bytes, not the free amount.
        am.getMemoryInfo(memoryInfo);
        return String.valueOf(memoryInfo.totalMem);
    }

    public static String getDiskSpace() {
        try {
            // StatFs measures the data partition. Its constructor throws on an unusable path, and
            // that case yields "0".
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return String.valueOf(stat.getTotalBytes());
        } catch (RuntimeException e) {
            return "0";
        }
    }

    public static String getBootTime() {
        // Wall-clock now minus the time elapsed since boot (which includes deep sleep) gives the
        // boot moment in epoch millis. For example, 1,000,000 − 400,000 = 600,000. Changing the
        // system clock shifts the result.
        return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    public static String getSimCarrier() {
        Context context = context();
        if (context == null) return "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service or a null operator name both give "".
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    @SuppressWarnings("deprecation")
    public static String getCameraCount() {
        try {
            // Any runtime failure of the camera query yields "0" instead of propagating.
            return String.valueOf(Camera.getNumberOfCameras());
        } catch (RuntimeException e) {
            return "0";
        }
    }
}
