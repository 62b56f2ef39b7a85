/*
 * Resolves the model path for one AI type, preferring a custom path and otherwise unpacking the
 * bundled model and caching its folder. Subclasses give the asset folder, a version key and a
 * version value; prepareDftModel compares these with AIPreferences and recopies the folder only
 * when the saved version differs or the folder is gone. The version is saved only after every file
 * copied.
 */
package com.dordeno.mobile.component.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.File;

/**
 * Model of one AI type. The default model is unpacked from the assets folder
 * engine/ai/{getDftModelAssetRelDir()} into the AI base dir when the version saved under
 * getSPModelVerKeyName() differs from getSPModelVerValue(); a custom model path, once set, wins.
 */
public abstract class IModelApi {
    private volatile String customModelPath;
    private volatile String dftModelPath;

    public abstract ModelInfo getDftModelInfo();

    public String getDftModelAssetRelDir() {
        return null;
    }

    public String getSPModelVerKeyName() {
        return null;
    }

    public int getSPModelVerValue() {
        return 0;
    }

    public void setCustomModelPath(String modelPath) {
        customModelPath = modelPath;
    }

    public boolean isCustomModel() {
        return !TextUtils.isEmpty(customModelPath);
    }

    public String getModelPath() {
        if (isCustomModel()) {
            return customModelPath;
        }
        // Caches the first result; a null result (no asset dir or no context) is tried again on
        // the next call.
        if (dftModelPath == null) {
            dftModelPath = prepareDftModel();
        }
        return dftModelPath;
    }

    private synchronized String prepareDftModel() {
        String relDir = getDftModelAssetRelDir();
        Context context = _QAIBaseManager.getContext();
        if (TextUtils.isEmpty(relDir) || context == null) {
            return null;
        }
        String modelDir = AIPathUtils.getBaseDir(context) + relDir;
        String verKey = getSPModelVerKeyName();
        // Without a key the saved version reads as 0, so a version value of 0 then recopies only
        // when the folder is missing.
        int saved = verKey == null ? 0 : AIPreferences.getInstance().getInt(verKey, 0);
        if (saved != getSPModelVerValue() || !new File(modelDir).exists()) {
            AIFileUtils.deleteDir(modelDir);
            AIFileUtils.createDir(modelDir);
            if (copyAssetDir(context.getAssets(), AIConstants.ASSETS_MODEL_ROOT + "/" + relDir, modelDir)
                    && verKey != null) {
                AIPreferences.getInstance().putInt(verKey, getSPModelVerValue());
            }
        }
        return modelDir;
    }

    private static boolean copyAssetDir(AssetManager am, String assetDir, String dstDir) {
        try {
            String[] names = am.list(assetDir);
            if (names == null || names.length == 0) {
                return false;
            }
            boolean all = true;
            for (String name : names) {
                // Each entry is copied as one file; &= keeps copying after a failure but makes the
                // result false.
                all &= AIFileUtils.copyAssetFile(assetDir + "/" + name, dstDir + File.separator + name, am);
            }
            return all;
        } catch (Exception e) {
            return false;
        }
    }
}
