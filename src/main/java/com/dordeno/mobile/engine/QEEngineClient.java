package com.dordeno.mobile.engine;

import android.content.Context;

import com.dordeno.mobile.engine.clip.effect.HdSupportCache;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.project.QEWorkSpaceListener;
import com.dordeno.mobile.engine.slide.QESlideInitData;
import com.dordeno.mobile.engine.slide.QESlideWorkSpaceListener;

import java.util.List;

import jallarix.engine.QEngine;
import jallarix.engine.base.IQFilePathModifier;
import jallarix.engine.base.IQSessionStateListener;

/**
 * Public entry point. Every method except init, setCancel16Align and getQEEngine calls
 * checkInitialized before touching EngineCreator or ProjectManager. getQEEngine gets the same check
 * through EngineFacade.getQEngine.
 */
@Keep
public class QEEngineClient {

    /**
     * engine init
     *
     * @see QEInitData the initData param
     */
    public static boolean init(Context context, QEInitData initData) {
        // Returns whatever EngineContext.init reports. Call this before the other methods here,
        // which check initialization first.
        return EngineContext.getInstance().init(context,initData);
    }

    /**
     * clear mask cache
     *
     * @param type type of the cache to clear
     */
    public static void cleanMaskCache(int type) {
        EngineContext.getInstance().checkInitialized();
        EngineCreator.getInstance().clearMaskCache(type);
    }

    /**
     * Initialize WorkSpace and create a new empty project.
     *
     * @see QEWorkSpaceListener listener
     */
    public static void createNewProject(QEWorkSpaceListener listener) {
        EngineContext.getInstance().checkInitialized();
        ProjectManager.getInstance().createProject(listener);
    }

    /**
     * Initialize WorkSpace and create a new empty slide project
     *
     * @see QESlideInitData the data param
     * @see QESlideWorkSpaceListener the listener param
     */
    public static void createNewSlideProject(long totalLength, List<String> imgList,
                                             QESlideInitData data,
                                             QESlideWorkSpaceListener listener) {
        EngineContext.getInstance().checkInitialized();
        ProjectManager.getInstance().createSlideProject(totalLength,imgList,data,listener);
    }

    /**
     * Delete the project file in the specified directory
     */
    public static void deleteProject(String projectdir) {
        EngineContext.getInstance().checkInitialized();
        // Uses the static deleteProject on ProjectManager, unlike the other project calls, which go
        // through getInstance().
        ProjectManager.deleteProject(projectdir);
    }

    /**
     * Return the engine object QEngine
     */
    public static QEngine getQEEngine() {
        return EngineFacade.getQEngine();
    }

    /**
     * determine whether 2K resolution is supported
     */
    public static boolean isHD2KSupport() {
        EngineContext.getInstance().checkInitialized();
        return HdSupportCache.is2KSupported();
    }

    /**
     * determine whether 4K resolution is supported
     */
    public static boolean isHD4KSupport() {
        EngineContext.getInstance().checkInitialized();
        return HdSupportCache.is4KSupported();
    }

    /**
     * determine whether 1080p resolution is supported
     */
    public static boolean isHD1080pSupport() {
        EngineContext.getInstance().checkInitialized();
        // 1080p uses isHdCapable, which is a separate check from the 2K and 4K flags.
        return HdSupportCache.isHdCapable();
    }

    /**
     * Load and initialize the workspace of the specified directory project
     *
     * @param projectdir specified directory
     * @see QEWorkSpaceListener
     */
    public static void loadProject(String projectdir, QEWorkSpaceListener listener) {
        EngineContext.getInstance().checkInitialized();
        ProjectManager.getInstance().loadProject(projectdir,listener);
    }

    /**
     * Load and initialize the workspace of the specified directory project
     *
     * @param projectdir specified directory
     * @see QEWorkSpaceListener
     */
    public static void loadProject(String projectdir, IQFilePathModifier qFilePathModifier, QEWorkSpaceListener listener) {
        EngineContext.getInstance().checkInitialized();
        ProjectManager.getInstance().loadProjectWithModifier(projectdir,qFilePathModifier,listener);
    }

    /**
     * Load and initialize the workspace of the slide project in the specified directory
     *
     * @see QESlideWorkSpaceListener
     */
    public static void loadSlideProject(String projectdir, QESlideWorkSpaceListener listener) {
        EngineContext.getInstance().checkInitialized();
        ProjectManager.getInstance().loadSlideProject(projectdir,listener);
    }


    /**
     * set whether the alignment to multiples of 16 is cancelled
     */
    public static void setCancel16Align(boolean cancel16align) {
        // There is no init check here, so the value can be set before init.
        // EngineFacade.isCancel16Align reads it back.
        EngineContext.getInstance().ready = cancel16align;
    }

    /**
     * Update the Engine hardware decoding capability file
     *
     * @param filePath Hw capability setting file path
     */
    public static synchronized void updateHWCodecCapFile(String filePath) {
        // The method is synchronized on the class, so concurrent updates of the capability file
        // run one at a time. No other method here is synchronized.
        EngineContext.getInstance().checkInitialized();
        EngineCreator.getInstance().updateHwCodecCap(filePath);
    }

    /**
     * update the switch to load segmentation model files
     */
    public static void updateSegFlag(boolean flag, IQSessionStateListener listener) {
        EngineContext.getInstance().checkInitialized();
        // The segmentation switch goes to setSessionState, while the skeleton switch below goes to
        // setSecondarySessionState.
        EngineCreator.getInstance().setSessionState(flag, listener);
    }

    /**
     * update the switch for loading the bones model file
     */
    public static void updateSketetonFlag(boolean flag, IQSessionStateListener listener) {
        EngineContext.getInstance().checkInitialized();
        EngineCreator.getInstance().setSecondarySessionState(flag, listener);
    }
}
