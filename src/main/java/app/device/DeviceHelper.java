package app.device;

import com.dordeno.mobile.platform.device.model.DeviceConfig;
import com.dordeno.mobile.platform.device.model.DeviceUserInfo;

/**
 * Static facade: every method delegates to the DeviceLoginManager singleton. setDeviceConfig calls
 * its init, and isRegistered tells whether it holds a device id from the server.
 */
public class DeviceHelper {

    /**
     * 控制数据上报的开关
     */
    public static void setReportingEnabled(boolean enable) {
        DeviceLoginManager.getInstance().updateCollectPrivacy(enable);
    }

    public static DeviceConfig getDeviceConfig() {
        return DeviceLoginManager.getInstance().getConfig();
    }

    public static DeviceUserInfo getDeviceUserInfo() {
        return DeviceLoginManager.getInstance().getUserInfo();
    }

    public static void setDeviceConfig(DeviceConfig deviceConfig) {
        DeviceLoginManager.getInstance().init(deviceConfig);
    }

    public static boolean isRegistered() {
        DeviceUserInfo info = DeviceLoginManager.getInstance().getUserInfo();
        return info != null && info.deviceId != null && !info.deviceId.isEmpty();
    }

}
