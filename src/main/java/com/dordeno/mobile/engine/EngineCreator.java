/*
 * Lazily builds one native engine and configures it from EngineContext, so EngineContext must be
 * initialized before the first getEngine call. getEngine creates the engine under a class lock
 * through createEngine. createEngine calls create with the license path, then sets properties from
 * EngineContext values or bundled asset defaults. A nonzero result tears the engine down and
 * getEngine returns null. The other methods change properties on the engine; some create it on
 * demand through getEngine, while others do nothing if no engine exists yet.
 */
package com.dordeno.mobile.engine;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dordeno.mobile.engine.format.FormatHelper;
import com.dordeno.mobile.engine.impl.QEQHWCodecQuery;
import com.dordeno.mobile.engine.impl.QEQTemplateAdapter;

import jallarix.engine.QEngine;
import jallarix.engine.base.IQFilePathModifier;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.IQTemplateAdapter;
import jallarix.utils.QPoint;

class EngineCreator {
    /**
     * Volatile for the double-checked creation in getEngine.
     */
    private volatile QEngine engine;
    private QEQHWCodecQuery hwCodecQuery;
    private IQTemplateAdapter templateAdapter = new QEQTemplateAdapter();
    private static volatile EngineCreator instance = null;

    private EngineCreator() {
    }

    @SuppressLint("UseValueOf")
    private int createEngine() {
        if (engine != null) {
            return 0;
        }

        try {
            engine = new QEngine();
            int iRet = engine.create(EngineContext.getInstance().getLicensePath());
            if (iRet != 0) {
                QELogger.e("_QEEngineCreator", "createAMVEEngine fail:iRes" + iRet);
                return iRet;
            }
        } catch (Throwable throwable) {
            QELogger.e("_QEEngineCreator", "createAMVEEngine exception:" + throwable.getMessage());
            throwable.printStackTrace();
            return 1;
        }

        // An empty configured path falls back to the bundled asset URI, and that same value goes
        // to both the codec query and property 38 so they agree.
        String hwCodecCapPath = EngineContext.getInstance().getHwCodecCapPath();
        if (TextUtils.isEmpty(hwCodecCapPath)) {
            hwCodecCapPath = "assets_android://engine/ini/hw_codec_cap.xml";
        }
        hwCodecQuery = new QEQHWCodecQuery(hwCodecCapPath);

        engine.setProperty(7, false);
        engine.setProperty(6, 100);
        engine.setProperty(2, 2);
        engine.setProperty(3, 4);
        engine.setProperty(4, 2);
        engine.setProperty(5, 65537);

        String cacheDir = EngineContext.getInstance().getFileCacheDir();
        engine.setProperty(1, cacheDir);

        // 设置抠像缓存路径
        engine.setProperty(64, EngineContext.getInstance().getSegCacheDir());
        engine.setProperty(69, EngineContext.getInstance().getSkeletonCacheDir());

        // Passes a 4096 by 2160 size as a QPoint.
        QPoint maxVisualSize = new QPoint(4096, 2160);
        engine.setProperty(9, maxVisualSize);
        engine.setProperty(19, 30000);
        engine.setProperty(20, 0);

        // A configured image path takes priority over the bundled default asset.
        String defaultCorruptImagePath = EngineContext.getInstance().getCorruptImgPath();
        if (!TextUtils.isEmpty(defaultCorruptImagePath)) {
            engine.setProperty(35, defaultCorruptImagePath);
        } else {
            engine.setProperty(35,
                    "assets_android://engine/default/engine_default_incorrupt_img.png");
        }
        engine.setProperty(38, hwCodecCapPath);
        engine.setProperty(25, templateAdapter);
        engine.setProperty(31, hwCodecQuery);

        engine.setProperty(50, 1);
        engine.setProperty(32, EngineContext.getInstance().getAppContext());
        engine.setProperty(34, new FormatHelper());
        // Only set when a template config path exists.
        if (!TextUtils.isEmpty(EngineContext.getInstance().getTemplateConfigPath())) {
            engine.setProperty(68, EngineContext.getInstance().getTemplateConfigPath());
        }
        return 0;
    }

    static EngineCreator getInstance() {
        if (instance == null) {
            synchronized (EngineCreator.class) {
                if (instance == null) {
                    instance = new EngineCreator();
                }
            }
        }
        return instance;
    }

    /**
     * Any throwable is swallowed; the field is cleared only when destory returns normally.
     */
    private void destroyEngine() {
        try {
            if (engine != null) {
                engine.destory();
                engine = null;
            }
        } catch (Throwable e) {
        }
    }

    void clearMaskCache(int maskId) {
        if (engine != null) {
            engine.cleanMaskCache(maskId);
        }
    }

    /**
     * An empty path skips the engine property but is still passed to the codec query, which is
     * only assigned in createEngine.
     */
    void updateHwCodecCap(String path) {
        if (!TextUtils.isEmpty(path)) {
            getEngine().setProperty(38, path);
        }
        hwCodecQuery.updateHWCodecCapFile(path);
    }

    void setFilePathModifier(IQFilePathModifier pathModifier) {
        getEngine().setProperty(28, pathModifier);
    }

    /**
     * Does nothing when no engine exists and never creates one; setSecondarySessionState below
     * behaves the same way.
     */
    void setSessionState(boolean sessionState, IQSessionStateListener listener) {
        if (engine != null) {
            engine.setProperty(65, sessionState);
            engine.setProperty(66, listener);
        }
    }

    void setSecondarySessionState(boolean sessionState, IQSessionStateListener listener) {
        if (engine != null) {
            engine.setProperty(70, sessionState);
            engine.setProperty(71, listener);
        }
    }

    /**
     * iRet stays 0 when another thread created the engine first. On failure the engine is
     * destroyed and null is returned, so the next call tries creation again.
     */
    QEngine getEngine() {
        if (engine == null) {
            int iRet = 0;
            synchronized (EngineCreator.class) {
                if (engine == null) {
                    iRet = createEngine();
                }
            }
            if (iRet != 0) {
                destroyEngine();
                return null;
            }
        }
        return this.engine;
    }
}
