package app.platform;

import android.content.Context;

import com.dordeno.mobile.platform.device.model.DeviceUserInfo;

import app.device.DeviceHelper;

/**
 * What the attribution sources need from the platform: the device id the server gave.
 */
public class PlatformHelper {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The registered device id; null before registration. */
    public static String getDeviceId() {
        DeviceUserInfo info = DeviceHelper.getDeviceUserInfo();
        return info == null ? null : info.deviceId;
    }
}
