/*
 * Builds a device id by reading two manifest meta-data entries through ChannelReader and caches
 * the key and the id in static fields. The id is the key followed by a two-character channel. With
 * both defaults that is "100000" + "01" = "10000001".
 */
package com.evvozo.facee.device;

import android.content.Context;
import android.text.TextUtils;

import com.evvozo.facee.device.b.ChannelReader;
import com.evvozo.facee.router.AppRouterMgr;
import com.evvozo.facee.tools.ApplicationHolder;

public class DeviceInfo {
    private static volatile String deviceId;
    private static volatile String vivaKey;
    private static String channelKey;

    /**
     * @return deviceId
     */
    public static synchronized String getDeviceId() {
        if (null == deviceId) {
            init(ApplicationHolder.getApplication());
        }
        return deviceId;
    }

    /**
     * @return vivaKey
     */
    public static synchronized String getVivaKey() {
        if (null == vivaKey) {
            init(AppRouterMgr.getRouter().getContext());
        }
        return vivaKey;
    }

    private static synchronized void init(Context context) {
        if (TextUtils.isEmpty(channelKey)) {
            channelKey = ChannelReader.getMetaValue(context.getApplicationContext(), "BAD_channelKey",
                    "01");
        }
        // A one-character channel is replaced by "01". For example, a meta-data string "7" becomes
        // "01", while an integer 7 was already padded to "07" by ChannelReader.
        if (channelKey != null && channelKey.length() == 1) {
            channelKey = "01";
        }

        vivaKey = ChannelReader.getMetaValue(context.getApplicationContext(), "BAD_VivaKey", "100000");
        deviceId = vivaKey + channelKey;
    }
}
