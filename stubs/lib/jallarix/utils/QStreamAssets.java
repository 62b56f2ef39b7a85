package jallarix.utils;

import android.content.res.AssetManager;

/**
 * Stand-in for the native editing engine class jallarix.utils.QStreamAssets: not the real SDK. Where asset paths (assets_android://) are read from.
 */
public class QStreamAssets {
    public static volatile AssetManager mAssetManager;
    private static volatile String prefix;

    /** Makes paths starting with the prefix read from the app's assets. */
    public static int native_Init(String assetPrefix, AssetManager assetManager) {
        prefix = assetPrefix;
        mAssetManager = assetManager;
        return 0;
    }

    public static String getPrefix() {
        return prefix;
    }
}
