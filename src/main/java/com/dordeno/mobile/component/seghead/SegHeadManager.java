/*
 * Singleton holding the head-segmentation model paths; it creates, queries and releases native
 * handles through QSegHead. createHandlerFromCfg tries the custom model path if one is set, else
 * the bundled modelPath; when the custom attempt returns 0 it reports the failure, clears the
 * custom path and retries once with modelPath, so later handles go straight to the bundled model.
 */
package com.dordeno.mobile.component.seghead;

import android.text.TextUtils;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.common._AIEventReporter;
import com.dordeno.mobile.component.facelandmark.QEFaceClient;
import com.dordeno.mobile.component.segment.AISegCfg;
import com.dordeno.mobile.component.segment.QSegCfg;
import com.dordeno.mobile.component.segment.SegParams;

class SegHeadManager {

    /**
     * Bundled model directory, assigned by QESegHeadClient.init from SegHeadModelApi.
     */
    String modelPath;
    /**
     * Set through SegHeadModelApi; null or empty means use modelPath. volatile so a path set on
     * one thread is seen by handle creation on another.
     */
    private volatile String customModelPath;

    public static volatile SegHeadManager instance;

    private SegHeadManager() {}

    static int getModelType() {
        return 6;
    }

    /**
     * Double-checked locking: the unlocked check skips the lock after first creation, and the
     * volatile instance field keeps other threads from seeing a half-built object.
     */
    static SegHeadManager getInstance() {
        if (instance == null) {
            synchronized (SegHeadManager.class) {
                if (instance == null) {
                    instance = new SegHeadManager();
                }
            }
        }
        return instance;
    }


    public long createHandlerFromParams(SegParams params) {
        AISegCfg aiSegCfg = new AISegCfg();
        aiSegCfg.funcPtr = params.funcPtr;
        aiSegCfg.userPtr = params.userPtr;
        // For example, maskSingleChannel true gives 1 mask channel and false gives 4.
        aiSegCfg.mMaskChannel = params.maskSingleChannel ? 1 : 4;
        aiSegCfg.mFuzzyRadius = params.fuzzyRadius;
        return createHandlerFromCfg(aiSegCfg);
    }

    static long createHandlerFromCfg(AISegCfg params) {
        long handler;
        QSegCfg cfg = new QSegCfg();

        // TextUtils.isEmpty treats null and the empty string alike, so either one selects the
        // bundled path.
        boolean isUseCustomModel = !TextUtils.isEmpty(getInstance().customModelPath);
        if (isUseCustomModel) {
            cfg.mPath = getInstance().customModelPath;
        } else {
            cfg.mPath = getInstance().modelPath;
        }

        cfg.mMaskChannel = params.mMaskChannel;
        cfg.mFuzzyRadius = params.mFuzzyRadius;
        cfg.funcPtr = params.funcPtr;
        cfg.userPtr = params.userPtr;


        handler = QSegHead.XYAICreateHandler(cfg, QEFaceClient.getFaceModelPath());
        if (handler == 0) {
            _AIEventReporter.reportALGInitFail(getModelType(), 1051, "init error", cfg.mPath);
        }

        // fall back to the default model when the custom one fails
        if (handler == 0 && isUseCustomModel) {
            cfg.mPath = getInstance().modelPath;
            getInstance().setCustomModelPath(null);

            handler = QSegHead.XYAICreateHandler(cfg, QEFaceClient.getFaceModelPath());
            if (handler == 0) {
                _AIEventReporter.reportALGInitFail(getModelType(), 1051, "init error", cfg.mPath);
            }
        }
        return handler;
    }

    public _QSegHeadInfo getHeadMaskFromBuffer(long handler, AIFrameInfo frameInfo, AIPoint point) {
        return QSegHead.XYAIGetImageMaskFromBuffer(handler, frameInfo, point);
    }

    public void setCustomModelPath(String path) {
        customModelPath = path;
    }

    public void releaseHandler(long handler) {
        QSegHead.XYAIReleaseHandler(handler);
    }
}
