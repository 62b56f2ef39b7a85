/*
 * Singleton that keeps the landmark model directory set by FaceLandmarkSdk.init and builds native
 * detectors from it. createDetector copies the directory and any caller callback data into an
 * AIBaseConfig before native init. process forwards frames to an existing handle.
 */
package com.dordeno.mobile.component.facelandmark;

import android.content.Context;

import com.dordeno.mobile.component.common.AIBaseConfig;
import com.dordeno.mobile.component.common.AIFrameInfo;

class FaceLandmarkHolder {
    public volatile static FaceLandmarkHolder instance;
    /**
     * Volatile because getModelPath reads it outside the init lock, including from the
     * face-attribute holder.
     */
    volatile String modelDir; //关键模型目录
    Context appContext;

    private FaceLandmarkHolder() {
    }

    static FaceLandmarkHolder getInstance() {
        if (instance == null) {
            synchronized (FaceLandmarkHolder.class) {
                if (instance == null) {
                    instance = new FaceLandmarkHolder();
                }
            }
        }
        return instance;
    }

    public long createDetector(AIFaceCfg cfg) {
        AIBaseConfig llcfg = new AIBaseConfig();
        llcfg.modelPath = modelDir;
        if (cfg != null) {
            llcfg.userData = cfg.userData;
            llcfg.funcPtr = cfg.funcPtr;
        }
        // With a null cfg no callback is set and the face count defaults to 6.
        return QFaceLandmark.faceLandmarkInit(llcfg, cfg != null ? cfg.processFaceCount : 6);
    }

    public QFaceLandmarkInfo process(long handler, AIFrameInfo frameInfo, int align, boolean backCamera) {
        // align is turned into a boolean: 0 gives false, any other value true.
        return QFaceLandmark.faceLandmarkProcess(handler, frameInfo, align != 0, backCamera);
    }
}
