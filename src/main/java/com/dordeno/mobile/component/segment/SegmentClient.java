/*
 * Public entry point for segmentation. init must run before createHandle, which otherwise throws
 * AINoInitException. init loads the native libraries, registers NativeSegmentBackend as the
 * backend, and stores the resolved model path in SegmentManager. Repeat calls return at once.
 */
package com.dordeno.mobile.component.segment;

import android.content.Context;

import com.dordeno.mobile.component.common.AINoInitException;
import com.dordeno.mobile.component.common.EngineCore;
import com.dordeno.mobile.component.common.PreferenceHelper;

/**
 * 对外接口统一封装类
 */
public class SegmentClient {
    private static volatile boolean initialized;

    /***
     *  初始化
     * @param context context，不可为空
     */
    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        EngineCore.init(context);
        SegmentModelLoader.loadNativeLibrary();
        _QEBaseClient.init(new NativeSegmentBackend());
        // PreferenceHelper is initialised before resolveModelPath, which reads and writes the
        // stored model version through it.
        PreferenceHelper.getInstance().init(context);
        SegmentManager.getInstance().modelPath = SegmentModelLoader.resolveModelPath(context);
        // Set only after every step has returned, so if any step throws, a later init call runs
        // all the steps again.
        initialized = true;
    }


    private static void checkInit() {
        if (!initialized) {
            throw new AINoInitException();
        }
    }

    /**
     * 创建nativehandle
     *
     * @param params segparams
     * @return 返回抠图handle封装 {@link SegmentHandle}
     */
    public static SegmentHandle createHandle(SegParams params) {
        checkInit();
        return new SegmentHandle(params);
    }
}
