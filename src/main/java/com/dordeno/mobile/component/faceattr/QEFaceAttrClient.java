/*
 * Entry point for face attributes: init must run first, or createAIFaceAttr throws
 * AINoInitException.
 */
package com.dordeno.mobile.component.faceattr;

import android.content.Context;

import com.dordeno.mobile.component.common.AINoInitException;
import com.dordeno.mobile.component.common._QAIBaseManager;
import com.dordeno.mobile.component.common._QModelManager;
import com.dordeno.mobile.component.facelandmark.QEFaceClient;

public class QEFaceAttrClient {

    /**
     * Volatile so checkInit reads the flag without taking the init lock.
     */
    private volatile static boolean isInit;

    private static void checkInit() {
        if (!isInit) {
            throw new AINoInitException();
        }
    }

    public static AIFaceAttr createAIFaceAttr() {
        checkInit();
        return new AIFaceAttr();
    }


    /**
     * 获取sdk算法版本号
     */
    public static int getVersion() {
        return EngineFaceAttr.getVersion();
    }

    /**
     * 初始化SDK
     */
    synchronized public static void init(Context ctx) {
        if (isInit) {
            return;
        }
        _QAIBaseManager.init(ctx);
        // Comes first because attribute handle creation needs QEFaceClient.getFaceModelPath, which
        // is empty until the landmark model api is registered.
        QEFaceClient.init(ctx);
        _QAIBaseManager.loadLibrary("XYFaceAttrJni");
        _QModelManager.addCacheModelApi(getAiType(), new FaceAttrModelApi());
        // Set last, so no caller passes checkInit before the library and model api are in place.
        isInit = true;
    }


    /**
     * 算法类型
     */
    public static int getAiType() {
        return 3;
    }

}
