/*
 * Lazily reads two meta values through ChannelReader and caches them in static fields. Both
 * getters and the loader are synchronized on the class, so the first getter that finds its field
 * null fills vivaKey and combinedKey together in one loadKeys call.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import com.evvozo.facee.router.AppRouterMgr;
import com.evvozo.facee.tools.AppContext;

import com.evvozo.facee.device.b.ChannelReader;

public class ChannelConfig {
    private static String channelKey;
    private static volatile String vivaKey;
    private static volatile String combinedKey;

    /**
     * Loads with the router's context, while getCombinedKey loads with the application, so
     * whichever getter runs first decides which context loadKeys reads from.
     */
    public static synchronized String getVivaKey() {
        if (vivaKey == null) {
            loadKeys(AppRouterMgr.getRouter().getContext());
        }
        return vivaKey;
    }

    public static synchronized String getCombinedKey() {
        if (combinedKey == null) {
            loadKeys(AppContext.getApplication());
        }
        return combinedKey;
    }

    private static synchronized void loadKeys(Context context) {
        String channel;
        if (TextUtils.isEmpty(channelKey)) {
            channel = ChannelReader.getMetaValue(context.getApplicationContext(), "BAD_channelKey", "01");
            channelKey = channel;
        } else {
            channel = channelKey;
        }
        // a single-character channel is replaced by the default channel
        String channelSuffix = channel != null && channel.length() == 1 ? "01" : channel;
        vivaKey = ChannelReader.getMetaValue(context.getApplicationContext(), "BAD_VivaKey", "100000");
        // For example, vivaKey "100000" and channel "5" give the suffix "01" and the combinedKey
        // "10000001".
        combinedKey = vivaKey + channelSuffix;
    }
}
