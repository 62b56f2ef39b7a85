/*
 * Supplies the head-segmentation model directory, the default model info and the custom-path hook
 * for the model cache. getModelPath reuses the extracted directory only when the stored version is
 * 2 and the directory exists; otherwise it deletes it, copies the bundled model from assets and
 * records version 2 only when the copy succeeds, so a failed copy is retried on the next call. The
 * directory path is returned either way.
 */
package com.dordeno.mobile.component.seghead;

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

class SegHeadModelApi extends IModelApi {
    static String getModelPath(Context context) {
        String modelFileDir = PathUtils.getBaseDir(context) + "segHead";
        if (SpUtils.getInstance().getInt("seg_head_model_version", 0) != 2 || !new File(modelFileDir).exists()) {
            FileUtils.deleteDir(modelFileDir);
            if (copyModelFromAssets(context.getAssets(),
                    "assets_android://engine/ai/segHead/seg_model.xymodel", modelFileDir)) {
                SpUtils.getInstance().putInt("seg_head_model_version", 2);
            }
        }

        return modelFileDir;
    }

    private static boolean copyModelFromAssets(AssetManager assetManager, String srcFile, String destDir) {
        if (TextUtils.isEmpty(srcFile)) {
            return false;
        }
        // Swaps the asset folder prefix for destDir, so the file keeps its name inside destDir.
        String destFile = srcFile.replace("assets_android://engine/ai/segHead", destDir);
        FileUtils.makeDirs(new File(destFile).getParent());
        // strip the "assets_android://" prefix
        return FileUtils.copyAssetFile(srcFile.substring(17), destFile, assetManager);
    }

    @Override
    public ModelInfo getDftModelInfo() {
        return AIConstants.createDftModelInfo(SegHeadManager.getModelType(), 1, "2.0.0");
    }

    @Override
    public void setCustomModelPath(String modelPath) {
        SegHeadManager.getInstance().setCustomModelPath(modelPath);
    }
}
