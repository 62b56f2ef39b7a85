/*
 * Copies the three smart-crop model files out of the app assets into a smartmodel directory under
 * the AIPathUtils root path, and loads the XYAutoCropJni library.
 */
package com.dordeno.mobile.component.smarttrim;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.dordeno.mobile.component.common.AIPathUtils;
import com.dordeno.mobile.component.common.AIPreferences;
import com.dordeno.mobile.component.common.EngineHolder;

import java.io.File;

class SmartCropModelLoader {

    static String prepareModelPath(Context context) {
        String dir = AIPathUtils.getRootPath(context) + "smartmodel";
        int version = AIPreferences.getInstance().getInt("smart_crop_model_version", 0);
        // The files are recopied when the stored version is not 5 or the directory is missing; on
        // a first run the default 0 is read, so the directory is deleted and all files are copied.
        if (!(version == 5 && new File(dir).exists())) {
            // update new version
            EngineHolder.deleteFile(dir);
            boolean success;
            AssetManager assetManager = context.getAssets();
            // The && stops at the first failed copy, and the version is stored only when all three
            // copies succeed, so a partial copy is redone on the next call; the directory path is
            // returned either way.
            success = copyAsset(assetManager, "assets_android://engine/smartcrop/face_det_light.xymodel", dir)
                    && copyAsset(assetManager, "assets_android://engine/smartcrop/person_det_light.xymodel", dir)
                    && copyAsset(assetManager, "assets_android://engine/smartcrop/salient_det_light.xymodel", dir)
                    ;
            if (success) {
                AIPreferences.getInstance().putInt("smart_crop_model_version", 5);

            }
        }

        return dir;
    }

    private static boolean copyAsset(AssetManager amr, String src, String dest) {
        if (TextUtils.isEmpty(src)) {
            return false;
        }
        // For the face model this gives dest as dir + "/face_det_light.xymodel" and, after
        // stripping, src as "engine/smartcrop/face_det_light.xymodel".
        dest = src.replace("assets_android://engine/smartcrop", dest);

        // parent folder
        File file = new File(dest);
        EngineHolder.createDir(file.getParent());

        // strip the "assets_android://" prefix
        src = src.substring(17);
        return EngineHolder.copyAsset(src, dest, amr);
    }

    static void loadNativeLibrary() {
        try {
            // A failure is only printed, so initialize carries on even if the library could not be
            // loaded.
            System.loadLibrary("XYAutoCropJni");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
