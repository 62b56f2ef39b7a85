/*
 * Loads the semantic segmentation JNI library once and maps segment types to creators.
 * createSegHandler looks up the creator for params.mSegType and returns 0 when none is registered;
 * registerCreator replaces any creator already stored under that type.
 */
package com.dordeno.mobile.component.segment;

import android.content.Context;

import com.dordeno.mobile.component.common.AINoInitException;
import com.dordeno.mobile.component.common._QAIBaseManager;

import java.util.HashMap;

public class _BaseSegManager {
    private volatile static HashMap<Integer, _AbsSegCreator> creators = new HashMap<>();
    private static volatile boolean isInit = false;

    public synchronized static void init(Context context) {
        if (isInit) {
            return;
        }

        _QAIBaseManager.init(context);

        _QAIBaseManager.loadLibrary("XYAISemanticSegJni");

        isInit = true;
    }

    /**
     * 注册类型
     */
    public static void registerCreator(int type, _AbsSegCreator creator) {
        creators.put(type, creator);
    }

    public static long createSegHandler(AISegCfg params) {
        // For example, mSegType 0 finds SegDefaultCreator once QESegmentClient.init has run.
        _AbsSegCreator creator = creators.get(params.mSegType);
        if (creator == null) {
            return 0;
        }

        return creator.XYAICreateSegHandler(params);
    }

    private static void checkInit() {
        if (!isInit) {
            throw new AINoInitException();
        }
    }

}
