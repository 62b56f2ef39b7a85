/*
 * Static pass-throughs to AIFileUtils: each method forwards its arguments unchanged, in the same
 * order, and returns whatever the delegate returns, adding no checks of its own.
 */
package aiutils;

import android.content.res.AssetManager;

import com.dordeno.mobile.component.common.AIFileUtils;

/**
 * File helpers of the AI model loaders.
 */
public class FileUtils {
    public static void deleteDir(String path) {
        AIFileUtils.deleteDir(path);
    }

    public static boolean makeDirs(String path) {
        return AIFileUtils.createDir(path);
    }

    public static boolean copyAssetFile(String assetPath, String dstPath, AssetManager assetManager) {
        return AIFileUtils.copyAssetFile(assetPath, dstPath, assetManager);
    }
}
