/*
 * Process-wide singleton holding the default model path set by SegmentClient.init and an optional
 * custom path. createHandleFromParams turns SegParams into an AISegCfg. createHandle then builds
 * the QSegCfg for the native layer, preferring the custom path and falling back to the default
 * when native creation returns 0.
 */
package com.dordeno.mobile.component.segment;

import android.text.TextUtils;

import com.dordeno.mobile.component.common.AIFrameInfo;

class SegmentManager {
    // 模型路径
    volatile String modelPath;
    /**
     * Null or empty means the default modelPath is used; createHandle clears it after a failed
     * attempt.
     */
    private volatile String customModelPath;

    public static volatile SegmentManager instance;

    /**
     * Double-checked locking on the volatile field, so concurrent first calls still build a single
     * instance.
     */
    static SegmentManager getInstance() {
        if (instance == null) {
            synchronized (SegmentManager.class) {
                if (instance == null) {
                    instance = new SegmentManager();
                }
            }
        }
        return instance;
    }

    private SegmentManager() {
    }

    public void setCustomModelPath(String path) {
        customModelPath = path;
    }

    public long createHandleFromParams(SegParams params) {
        AISegCfg cfg = new AISegCfg();
        cfg.funcPtr = params.funcPtr;
        cfg.userPtr = params.userPtr;
        // Example: maskSingleChannel true gives 1 channel, false gives 4.
        cfg.mMaskChannel = params.maskSingleChannel ? 1 : 4;
        cfg.mFuzzyRadius = params.fuzzyRadius;
        cfg.segPrecision = params.precision;
        return createHandle(cfg);
    }

    static long createHandle(AISegCfg config) {
        QSegCfg qSegCfg = new QSegCfg();
        // Evaluated once, so the fallback below runs only when a custom path was actually tried.
        boolean useCustomModelPath = !TextUtils.isEmpty(getInstance().customModelPath);
        if (useCustomModelPath) {
            qSegCfg.mPath = getInstance().customModelPath;
        } else {
            qSegCfg.mPath = getInstance().modelPath;
        }
        // Handles built here always use segment type 0.
        qSegCfg.mSegType = 0;
        qSegCfg.mMaskChannel = config.mMaskChannel;
        qSegCfg.mFuzzyRadius = config.mFuzzyRadius;
        qSegCfg.segPrecision = config.segPrecision;
        qSegCfg.funcPtr = config.funcPtr;
        qSegCfg.userPtr = config.userPtr;
        long handle = QSegment.XYAICreateHandler(qSegCfg);
        // 自定义模型创建失败时，回退到默认模型并清除自定义路径
        if (handle == 0 && useCustomModelPath) {
            // Retries with the default path and clears the custom one so later handles skip it;
            // the retry result, even 0, is returned as is.
            qSegCfg.mPath = getInstance().modelPath;
            getInstance().setCustomModelPath(null);
            return QSegment.XYAICreateHandler(qSegCfg);
        } else {
            return handle;
        }
    }

    public void releaseHandle(long handler) {
        QSegment.XYAIReleaseHandler(handler);
    }

    public QSegLabelContainer connectComponentLabel(AIFrameInfo buffer, int[] bg, int gap) {
        return QSegment.XYAIConnectComponentLabel(buffer, bg, gap);
    }
}
