/*
 * Sets up general segmentation once per process and creates AISegment objects. init initialises
 * _BaseSegManager, registers SegDefaultCreator for segment type 0, stores the bundled model
 * directory in SegmentEngine and adds a model API to the cache under the engine's model id; isInit
 * is set last, so createAISegment throws AINoInitException until init completes.
 */
package com.dordeno.mobile.component.segment;

import android.content.Context;

import com.dordeno.mobile.component.common.AINoInitException;
import com.dordeno.mobile.component.common.IModelApi;
import com.dordeno.mobile.component.common._QModelManager;

public class QESegmentClient {
    /**
     * volatile so the unsynchronized checkInit sees the value written by init.
     */
    private static volatile boolean isInit = false;

    public synchronized static void init(Context context) {
        if (isInit) {
            return;
        }
        _BaseSegManager.init(context);
        _BaseSegManager.registerCreator(0, new SegDefaultCreator());
        SegmentEngine.getInstance().defaultModelPath = SegModelApi.getModelPath(context);
        _QModelManager.addCacheModelApi(SegmentEngine.getModelId(), createModelApi());
        isInit = true;
    }

    public static AISegment createAISegment(SegParams params) {
        checkInit();
        return new AISegment(params);
    }

    public static String getSegModelPath() {
        return SegmentEngine.getInstance().getModelPath();
    }

    private static void checkInit() {
        if (!isInit) {
            throw new AINoInitException();
        }
    }

    public static IModelApi createModelApi() {
        return new SegModelApi();
    }

    public static int getVersion(){
        return 3;
    }

}
