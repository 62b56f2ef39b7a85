package app.device;

import java.util.HashMap;

/**
 * Receives the events that DeviceEventReporter forwards through DeviceConfig.callback.
 */
public interface DeviceEventCallback {
    /**
     * 数据上报
     */
    void onEvent(String evendID, HashMap<String, String> values);

    /**
     * errorCode上报
     */
    void onErrorCode(int errorCode);

    /**
     * 1: no registration was needed; 2: the device registered.
     */
    void onStateChanged(int state);
}
