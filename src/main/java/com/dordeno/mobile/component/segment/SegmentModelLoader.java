/*
 * Prepares the portrait segmentation model on local storage and loads its JNI library.
 * resolveModelPath checks the stored version against LATEST_SEG_MODEL_VERSION and whether the
 * folder exists. On a mismatch it clears the folder, copies the bundled model from assets and
 * records the version only after a successful copy.
 */
package com.dordeno.mobile.component.segment;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.dordeno.mobile.component.common.FileUtils;
import com.dordeno.mobile.component.common.PathUtils;
import com.dordeno.mobile.component.common.PreferenceHelper;

import java.io.File;

class SegmentModelLoader {
    /**
     * Asset prefix replaced by the cache folder when computing the copy target.
     */
    private static final String ASSERT_PATH_SEG = "assets_android://engine/ai/segment";

    // 保存最新的模型版本
    private static final int LATEST_SEG_MODEL_VERSION = 7;
    // 模型版本号的存储key
    private static final String KEY_SEG_MODEL_VERSION = "segment_model_version";


    /**
     * 解析抠图模型路径
     *
     * @param context 上下文，用于读取assert文件，获取文件路径等操作
     * @return 模型路径，指向文件夹
     */
    static String resolveModelPath(Context context) {
        String modelPath = PathUtils.getRootPath(context) + "segment";
        // A missing key reads as 0, so a fresh install copies the model; changing
        // LATEST_SEG_MODEL_VERSION forces a recopy on the next call.
        int ver = PreferenceHelper.getInstance().getInt(KEY_SEG_MODEL_VERSION, 0);
        File mFile = new File(modelPath);
        // 模型版本不匹配或者不存在时，拷贝模型文件
        if (!(ver == LATEST_SEG_MODEL_VERSION && mFile.exists())) {
            // 覆盖前先删除下旧的模型文件夹
            FileUtils.deleteDir(modelPath);
            // If the copy fails, the stored version stays stale and the next call retries; the
            // path is returned regardless.
            if (copyModelAsset(context.getAssets(), "assets_android://engine/ai/segment/PortraitSegM_HS.xymodel", modelPath)) {
                PreferenceHelper.getInstance().putInt(KEY_SEG_MODEL_VERSION, LATEST_SEG_MODEL_VERSION);
            }
        }
        return modelPath;
    }

    /**
     * @param assetManager 用于获取assert文件
     * @param assetPath    assert文件路径
     * @param cachePath    目标路径
     * @return 拷贝是否成功
     */
    private static boolean copyModelAsset(AssetManager assetManager, String assetPath, String cachePath) {
        if (TextUtils.isEmpty(assetPath)) {
            return false;
        }
        String targetPath = assetPath.replace(ASSERT_PATH_SEG, cachePath);
        String parentPath = new File(targetPath).getParent();
        FileUtils.mkdirs(parentPath);
        // 去掉 "assets_android://" 前缀，得到assets内的相对路径
        return FileUtils.copyAssetFile(assetPath.substring(17), targetPath, assetManager);
    }

    static void loadNativeLibrary() {
        try {
            // Load failures are caught and printed only, so init continues even without the
            // library.
            System.loadLibrary("XYAISemanticSegJni");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
