/*
 * Sets up head segmentation once per process and creates AISegHead objects. init is synchronized
 * and returns early once done; it initialises the base manager, the face client and the segment
 * client, loads the head JNI library, stores the bundled model directory in SegHeadManager and
 * registers a model API under its model type. isInit is set last, so createAISegHead throws
 * AINoInitException until all of that has finished.
 */
package com.dordeno.mobile.component.seghead;

import android.content.Context;

import com.dordeno.mobile.component.common.AINoInitException;
import com.dordeno.mobile.component.common.IModelApi;
import com.dordeno.mobile.component.common._QAIBaseManager;
import com.dordeno.mobile.component.common._QModelManager;
import com.dordeno.mobile.component.facelandmark.QEFaceClient;
import com.dordeno.mobile.component.segment.QESegmentClient;
import com.dordeno.mobile.component.segment.SegParams;

public class QESegHeadClient {
    /**
     * volatile so the unsynchronized checkInit sees the value written by init.
     */
    private static volatile boolean isInit = false;

    public synchronized static void init(Context context) {
        if (isInit) {
            return;
        }

        _QAIBaseManager.init(context);
        QEFaceClient.init(context);
        QESegmentClient.init(context);

        _QAIBaseManager.loadLibrary("XYAISegHeadJni");

        SegHeadManager.getInstance().modelPath = SegHeadModelApi.getModelPath(context);
        _QModelManager.addCacheModelApi(SegHeadManager.getModelType(), createModelApi());

        isInit = true;
    }

    /**
     * 获取功能版本号
     */
    public static int getVersion() {
        return 1;
    }

    public static IModelApi createModelApi() {
        return new SegHeadModelApi();
    }

    public static AISegHead createAISegHead(SegParams params) {
        checkInit();

        return new AISegHead(params);
    }

    private static void checkInit() {
        if (!isInit) {
            throw new AINoInitException();
        }
    }

}
