/*
 * Builds native segmentation handles from an AISegCfg, using SegmentEngine's custom model path
 * when one is set and its bundled defaultModelPath otherwise. Each 0 handle is reported; a failed
 * custom attempt also clears the engine's custom path and retries once with the bundled path, so
 * later handles skip the custom model. The result is 0 only if every path tried fails.
 */
package com.dordeno.mobile.component.segment;

import android.text.TextUtils;

import com.dordeno.mobile.component.common._AIEventReporter;

public class SegDefaultCreator implements _AbsSegCreator {

    @Override
    public long XYAICreateSegHandler(AISegCfg params) {
        long handler;
        QSegCfg cfg = new QSegCfg();

        // Null and empty paths both count as unset.
        boolean isUseCustomModel = !TextUtils.isEmpty(SegmentEngine.getInstance().customModelPath);
        if (isUseCustomModel) {
            cfg.mPath = SegmentEngine.getInstance().customModelPath;
        } else {
            cfg.mPath = SegmentEngine.getInstance().defaultModelPath;
        }
        cfg.mMaskChannel = params.mMaskChannel;
        cfg.mFuzzyRadius = params.mFuzzyRadius;
        cfg.funcPtr = params.funcPtr;
        cfg.userPtr = params.userPtr;

        handler = QSegment.XYAICreateHandler(cfg);
        if (handler == 0) {
            _AIEventReporter.reportALGInitFail(SegmentEngine.getModelId(), 1051, "init error", cfg.mPath);
        }
        // fall back to the default model when the custom one fails
        if (handler == 0 && isUseCustomModel) {
            cfg.mPath = SegmentEngine.getInstance().defaultModelPath;

            SegmentEngine.getInstance().setCustomModelPath(null);

            handler = QSegment.XYAICreateHandler(cfg);
            if (handler == 0) {
                _AIEventReporter.reportALGInitFail(SegmentEngine.getModelId(), 1051, "init error", cfg.mPath);
            }
        }

        return handler;
    }
}
