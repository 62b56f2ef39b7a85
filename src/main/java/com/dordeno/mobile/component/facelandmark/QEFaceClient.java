/*
 * Entry point for face landmarks. init loads the native library and registers the landmark model
 * api under type 2. createAIFace and getEngineFaceVersion throw AINoInitException until init has
 * run; getFaceModelPath and getVersion skip that check.
 */
package com.dordeno.mobile.component.facelandmark;

import android.content.Context;

import com.dordeno.mobile.component.common.AINoInitException;
import com.dordeno.mobile.component.common.IModelApi;
import com.dordeno.mobile.component.common._QAIBaseManager;
import com.dordeno.mobile.component.common._QModelManager;

public class QEFaceClient {

    private volatile static boolean isInit;

    /**
     * check init
     */
    private static void checkInit() {
        if (!isInit) {
            throw new AINoInitException();
        }
    }

    /**
     * 创建AI人脸处理器
     */
    public static FaceLandmarkProcessor createAIFace(AIFaceCfg cfg) {
        checkInit();
        return new FaceLandmarkProcessor(cfg);
    }

    /**
     * 获取人脸引擎版本号
     */
    public static String getEngineFaceVersion() {
        checkInit();
        return QFaceLandmark.getVersion();
    }

    /**
     * 获取人脸库模型路径
     */
    public static String getFaceModelPath() {
        IModelApi modelApi = _QModelManager.getCacheModelApi(QEFaceClient.getAiType());
        // Returns an empty string instead of throwing, so QFaceAttr.handleCreate can call this
        // without an init check.
        if (modelApi == null) {
            return "";
        }
        return modelApi.getModelPath();
    }

    /**
     * 获取sdk算法版本号
     */
    public static int getVersion() {
        return EngineFace.getVersion();
    }

    /**
     * 初始化SDK
     */
    synchronized public static void init(Context ctx) {
        // Repeat calls return at once, so QEFaceAttrClient.init can call this after an earlier
        // init.
        if (isInit) {
            return;
        }
        _QAIBaseManager.init(ctx);
        _QAIBaseManager.loadLibrary("XYFaceLandmarkJni");
        _QModelManager.addCacheModelApi(getAiType(), new FaceLandmarkModelApi());
        // Set after registration, so checkInit passes only once the model api exists.
        isInit = true;
    }

    /**
     * 算法类型
     */
    public static int getAiType() {
        return 2;
    }
}
