package com.ta.utdid2.device;

import android.content.Context;

import support.ContextHolder;

/**
 * @Description: 设备
 */
public class UTDevice {
    @Deprecated
    public static String getUtdid(Context context) {
        if (context == null) {
            // Placeholder id returned when no context is available
            return "ffffffffffffffffffffffff";
        }
        // Runs before the provider lookup, so the holder keeps this context even if that lookup
        // throws.
        ContextHolder.getInstance().setContext(context);
        return DeviceIdProvider.getInstance().getUtdid(context);
    }

}
