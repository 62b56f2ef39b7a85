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
}
