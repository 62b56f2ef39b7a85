package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import deviceinfo.DeviceIdentifiers;

public class AdvertisingIdHelper {
    /**
     * The advertising id; empty here, see DeviceIdentifiers.getIdfaId.
     */
    public static String getAdvertisingId(Context context) {
        return DeviceIdentifiers.getIdfaId();
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getId(Context context) {
        return getAdvertisingId(context);
    }

    public static String gaid(Context context) {
        return getAdvertisingId(context);
    }

    public static String androidId(Context context) {
        return getAndroidId(context);
    }

    /**
     * Whether the user limited ad tracking; with no advertising id there is nothing to track.
     */
    public static boolean isLimitAdTracking(Context context) {
        return getAdvertisingId(context).isEmpty();
    }
}
