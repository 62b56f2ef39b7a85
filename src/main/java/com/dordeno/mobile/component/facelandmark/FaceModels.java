/*
 * Unpacks the four landmark model files from the app assets into a per-app directory and loads the
 * native library. prepareModels copies again only when the stored version differs from
 * MODEL_VERSION or the directory is missing. It saves the version only after every file has
 * copied.
 */
package com.dordeno.mobile.component.facelandmark;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.dordeno.mobile.component.common.AIFileUtils;
import com.dordeno.mobile.component.common.AIPathUtils;
import com.dordeno.mobile.component.common.AIPreferences;

import java.io.File;

class FaceModels {
    //模型版本，有变动则增加这个版本号，后续代码会解压并覆盖原来
    private static final int MODEL_VERSION = 2;
    /**
     * Uses a key separate from the face-attribute models, so each set is versioned on its own.
     */
    private static final String MODEL_VERSION_KEY = "face_model_version";

    //模型路径
    private static final String ASSETS_MODELS_MANIFEST = "assets_android://engine/ai/face";

    static String prepareModels(Context context) {
        String modelDir = AIPathUtils.getBaseDir(context) + "face";
        int savedModelVersion = AIPreferences.getInstance().getInt(MODEL_VERSION_KEY, 0);
        // Example: a device that stored version 1 sees MODEL_VERSION 2, deletes the old directory
        // and copies all four models again.
        if (savedModelVersion != MODEL_VERSION || !(new File(modelDir).exists())) {
            AIFileUtils.deleteDir(modelDir);
            boolean isCopied;
            AssetManager am = context.getAssets();
            // Copying stops at the first failure, which leaves later files absent and the version
            // unsaved, so the next call starts over.
            isCopied = copyAsset(am, ASSETS_MODELS_MANIFEST + "/align.xymodel", modelDir) &&
                    copyAsset(am, ASSETS_MODELS_MANIFEST + "/det1.xymodel", modelDir) &&
                    copyAsset(am, ASSETS_MODELS_MANIFEST + "/det2.xymodel", modelDir) &&
                    copyAsset(am, ASSETS_MODELS_MANIFEST + "/det3.xymodel", modelDir);

            if (isCopied) {
                AIPreferences.getInstance().putInt(MODEL_VERSION_KEY, MODEL_VERSION);
            }
        }

        return modelDir;
    }

    private static boolean copyAsset(AssetManager am, String relativePath, String modelDir) {
        if (TextUtils.isEmpty(relativePath)) return false;
        String outputPath = relativePath.replace(ASSETS_MODELS_MANIFEST, modelDir);
        AIFileUtils.createDir(new File(outputPath).getParent());
        // Removing the scheme prefix gives the asset-relative path engine/ai/face/....
        return AIFileUtils.copyAssetFile(relativePath.substring("assets_android://".length()), outputPath, am);
    }

    /**
     * Any load failure is printed and swallowed rather than stopping init.
     */
    static void loadNativeLib() {
        try {
            System.loadLibrary("XYFaceLandmarkJni");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
