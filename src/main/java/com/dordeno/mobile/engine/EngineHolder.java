/*
 * Lazily creates and holds one QEngine for the process. The first getEngine call creates it under
 * a class lock and configures it from EngineCore's values, so EngineCore.init must already have
 * set initialized, or those getters throw. If creation fails, the engine is destroyed, null is
 * returned, and the next call tries again. The other methods forward paths and tools to the live
 * engine as properties.
 */
package com.dordeno.mobile.engine;

import android.text.TextUtils;

import com.dordeno.mobile.engine.math.EngineMathApi;
import com.dordeno.mobile.engine.impl.QEQHWCodecQuery;
import com.dordeno.mobile.engine.impl.QEQTemplateAdapter;

import jallarix.engine.QEngine;
import jallarix.engine.base.IQFilePathModifier;
import jallarix.engine.base.IQTemplateAdapter;
import jallarix.utils.QPoint;

class EngineHolder {

    private static volatile EngineHolder instance;

    /**
     * Volatile so the unlocked null check in getEngine sees an engine published by another thread.
     */
    private volatile QEngine engine;

    private QEQHWCodecQuery hwCodecQuery;

    private IQTemplateAdapter templateAdapter = new QEQTemplateAdapter();

    static EngineHolder getInstance() {
        if (instance == null) {
            synchronized (EngineHolder.class) {
                if (instance == null) {
                    instance = new EngineHolder();
                }
            }
        }
        return instance;
    }

    private EngineHolder() {

    }

    /**
     * Returns 0 on success or when an engine already exists, the engine's own nonzero code when
     * create fails, and 1 when construction or create throws.
     */
    private int createEngine() {
        if (engine != null) {
            return 0;
        }

        try {
            engine = new QEngine();
            int iRes = engine.create(EngineCore.getInstance().getLicensePath());
            if (iRes != 0) {
                QELogger.e("_QEEngineCreator", "createAMVEEngine fail:iRes" + iRes);
                return iRes;
            }
        } catch (Throwable throwable) {
            QELogger.e("_QEEngineCreator", "createAMVEEngine exception:" + throwable.getMessage());
            throwable.printStackTrace();
            return 1;
        }

        String hwCodecCapPath = EngineCore.getInstance().getHwCodecCapPath();
        if (TextUtils.isEmpty(hwCodecCapPath)) {
            hwCodecCapPath = "assets_android://engine/ini/hw_codec_cap.xml";
        }
        hwCodecQuery = new QEQHWCodecQuery(hwCodecCapPath);

        // engine properties, keyed by the engine's numeric property ids
        engine.setProperty(7, false);
        engine.setProperty(6, 100);
        engine.setProperty(2, 2);
        engine.setProperty(3, 4);
        engine.setProperty(4, 2);
        engine.setProperty(5, 65537);
        engine.setProperty(1, EngineCore.getInstance().getWorkDir());
        engine.setProperty(64, EngineCore.getInstance().getSegCacheDir());
        engine.setProperty(9, new QPoint(4096, 2160));
        engine.setProperty(19, 30000);
        engine.setProperty(20, 0);

        // Same fallback rule for the corrupt-image path: the configured one if non-empty,
        // otherwise the bundled asset.
        String corruptImgPath = EngineCore.getInstance().getCorruptImgPath();
        if (!TextUtils.isEmpty(corruptImgPath)) {
            engine.setProperty(35, corruptImgPath);
        } else {
            engine.setProperty(35, "assets_android://engine/default/engine_default_incorrupt_img.png");
        }
        engine.setProperty(38, hwCodecCapPath);
        engine.setProperty(25, templateAdapter);
        engine.setProperty(31, hwCodecQuery);
        engine.setProperty(50, 1);
        engine.setProperty(32, EngineCore.getInstance().getContext());
        engine.setProperty(34, new EngineMathApi());

        // The fx config property is set only when EngineCore holds a non-empty path.
        if (!TextUtils.isEmpty(EngineCore.getInstance().getFxConfigPath())) {
            engine.setProperty(68, EngineCore.getInstance().getFxConfigPath());
        }
        return 0;
    }

    private void destroyEngine() {
        try {
            if (engine != null) {
                engine.destory();
                engine = null;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Calls getEngine, so it can create the engine; the property is set only for a non-empty path,
     * while the codec query is updated with whatever was passed.
     */
    void updateHwCodecCap(String hwCodecCapPath) {
        if (!TextUtils.isEmpty(hwCodecCapPath)) {
            getEngine().setProperty(38, hwCodecCapPath);
        }
        hwCodecQuery.updateHWCodecCapFile(hwCodecCapPath);
    }

    void setFilePathModifier(IQFilePathModifier fixTool) {
        getEngine().setProperty(28, fixTool);
    }

    /**
     * Unlocked check first, then a recheck under the lock so only one thread creates the engine;
     * iRes stays 0 when another thread got there first.
     */
    QEngine getEngine() {
        if (engine == null) {
            int iRes = 0;
            synchronized (EngineHolder.class) {
                if (engine == null) {
                    iRes = createEngine();
                }
            }
            if (iRes != 0) {
                //create engine fail
                destroyEngine();
                return null;
            }
        }
        return engine;
    }
}
