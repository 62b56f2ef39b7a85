/*
 * Installs the bundled face model files into local storage, and lets callers point the engine at a
 * custom model path instead.
 */
package com.dordeno.mobile.component.facelandmark;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.dordeno.mobile.component.common.AIConstants;
import com.dordeno.mobile.component.common.IModelApi;
import com.dordeno.mobile.component.common.ModelInfo;

import java.io.File;

import util.FileUtil;
import util.PrefsHelper;
import util.StorageDirs;

/**
 * Face Landmark model API
 */
class FaceModelApi extends IModelApi {

    /**
     * Re-copies the files when the stored version is not 4 or the directory is gone. The version
     * is saved only after all three copies succeed, because && stops at the first failure, so a
     * partial copy is retried on the next call.
     */
    static String prepareModelDir(Context context) {
        // The name is appended with no separator, so the root directory string must end with one.
        String modelDir = StorageDirs.getRootDir(context) + "face";
        if (PrefsHelper.instance().getInt("face_model_version", 0)
                != 4
                || !new File(modelDir).exists()) {
            FileUtil.clear(modelDir);
            AssetManager assetManager = context.getAssets();
            if (copyAsset(assetManager, "assets_android://engine/ai/face/fas.xymodel", modelDir)
                    && copyAsset(assetManager, "assets_android://engine/ai/face/fds.xymodel", modelDir)
                    && copyAsset(assetManager, "assets_android://engine/ai/face/fo.xymodel", modelDir)) {
                PrefsHelper.instance().putInt("face_model_version", 4);
            }
        }
        return modelDir;
    }

    private static boolean copyAsset(AssetManager assetManager, String modelAssetsPath, String dstPath) {
        if (TextUtils.isEmpty(modelAssetsPath)) {
            return false;
        }
        String dstFile = modelAssetsPath.replace(
                "assets_android://engine/ai/face",
                dstPath);
        File file = new File(dstFile);
        FileUtil.mkdirs(file.getParent());
        //去掉assets_android头
        return FileUtil.copyAssetFile(modelAssetsPath.substring("assets_android://".length()), dstFile, assetManager);
    }

    @Override
    public ModelInfo getDftModelInfo() {
        return AIConstants.createDftModelInfo(FaceEngine.getVersionCode(), 1, "3.0.0");
    }

    @Override
    public void setCustomModelPath(String modelRootPath) {
        // Passing null clears the custom path, so FaceEngine falls back to its default model path.
        FaceEngine.getInstance().setCustomModelPath(modelRootPath);
    }
}
