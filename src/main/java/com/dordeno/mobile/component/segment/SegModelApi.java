/*
 * Supplies the general segmentation model directory, the default model info and the custom-path
 * hook for the model cache. getModelPath reuses the extracted directory only when the stored
 * segment version is 8 and the directory exists; otherwise it deletes it, copies the bundled model
 * from assets and records version 8 only when the copy succeeds, so a failed copy is retried on
 * the next call. The directory path is returned either way.
 */
package com.dordeno.mobile.component.segment;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.dordeno.mobile.component.common.AIConstants;
import com.dordeno.mobile.component.common.IModelApi;
import com.dordeno.mobile.component.common.ModelInfo;

import java.io.File;

import aiutils.FileUtils;
import aiutils.PathUtils;
import aiutils.SpUtils;

class SegModelApi extends IModelApi {
    static String getModelPath(Context context) {
        String modelFileDir = PathUtils.getBaseDir(context) + "segment";
        if (SpUtils.getInstance().getInt("segment_model_version", 0) != 8 || !new File(modelFileDir).exists()) {
            FileUtils.deleteDir(modelFileDir);
            if (copyModelFromAssets(context.getAssets(),
                    "assets_android://engine/ai/segment/seg_model.xymodel", modelFileDir)) {
                SpUtils.getInstance().putInt("segment_model_version", 8);
            }
        }

        return modelFileDir;
    }

    private static boolean copyModelFromAssets(AssetManager assetManager, String srcFile, String destDir) {
        if (TextUtils.isEmpty(srcFile)) {
            return false;
        }
        // Swaps the asset folder prefix for destDir, so the file keeps its name inside destDir.
        String destFile = srcFile.replace("assets_android://engine/ai/segment", destDir);
        FileUtils.makeDirs(new File(destFile).getParent());
        // strip the "assets_android://" prefix
        return FileUtils.copyAssetFile(srcFile.substring(17), destFile, assetManager);
    }

    @Override
    public ModelInfo getDftModelInfo() {
        return AIConstants.createDftModelInfo(SegmentEngine.getModelId(), 1, "2.0.0");
    }

    @Override
    public void setCustomModelPath(String modelPath) {
        SegmentEngine.getInstance().setCustomModelPath(modelPath);
    }
}
