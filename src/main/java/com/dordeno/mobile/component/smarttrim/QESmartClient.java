/*
 * Gates the smart-crop feature: init must run before createSmartCrop or createSmartCropMulti,
 * which otherwise throw AINoInitException. Init prepares the shared AI base, loads the native crop
 * library and registers SmartCropModelApi under ai type 1. The model directory is then read back
 * from that registration.
 */
package com.dordeno.mobile.component.smarttrim;

import android.content.Context;

import com.dordeno.mobile.component.common.AINoInitException;
import com.dordeno.mobile.component.common.IModelApi;
import com.dordeno.mobile.component.common._QAIBaseManager;
import com.dordeno.mobile.component.common._QModelManager;

/**
 * 智能裁剪相关能力
 * <p>
 */
public class QESmartClient {

    /**
     * Volatile so that checkInit sees the flag without taking init's lock.
     */
    private static volatile boolean isInit;

    private static void checkInit() {
        if (!isInit) {
            throw new AINoInitException();
        }
    }

    /**
     * 初始化智能裁剪能力，以及 SDK 所需的环境
     *
     * @param context 上下文
     */
    public synchronized static void init(Context context) {
        if (isInit) {
            return;
        }
        _QAIBaseManager.init(context);
        _QAIBaseManager.loadLibrary("XYAutoCropJni");
        // Registration must come before the next line, because getCropModelPath looks this API up
        // and would return an empty string otherwise.
        _QModelManager.addCacheModelApi(getAiType(), new SmartCropModelApi());
        SmartTrimEngine.getInstance().defaultModelPath = getCropModelPath();
        // Set last, so the creators keep throwing until every step above has finished. A throw
        // partway leaves the flag false, and a later init repeats all the steps.
        isInit = true;
    }

    /**
     * 获取当前类型 ai type 表示在 {@link _QModelManager} 中，ai 模型类型标识
     */
    public static int getAiType() {
        // Also the key that SmartCropModelApi reports in its default model info.
        return 1;
    }

    /**
     * 获取当前版本号
     *
     * @return 版本号
     */
    public static int getVersion() {
        return EngineCrop.getVersion();
    }


    /**
     * 构建一个 SmartCrop
     */
    public static SmartCrop createSmartCrop() {
        checkInit();
        return new SmartCrop();
    }

    /**
     * 构建一个多人物检测裁剪的能力
     *
     * @param bUseJawAngle       是否启动下颚角检测。
     * @param bCheckFace         是否执行人脸检测。
     * @param bFaceOrientation   是否开启人脸朝向检测。
     */
    public static SmartCropMulti createSmartCropMulti(boolean bUseJawAngle, boolean bCheckFace, boolean bFaceOrientation) {
        checkInit();
        return new SmartCropMulti(bUseJawAngle, bCheckFace, bFaceOrientation);
    }

    /**
     * 获取模型目录地址
     *
     * @return 如果尚未注册模型接口，则返回空串
     */
    public static String getCropModelPath() {
        IModelApi modelApi = _QModelManager.getCacheModelApi(getAiType());
        if (modelApi == null) {
            return "";
        } else {
            return modelApi.getModelPath();
        }
    }
}
