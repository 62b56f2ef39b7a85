/*
 * Outcome of creating or loading a slide-show session: a client error code from the constants
 * below, the engine's error code, flags for a missing template or a lost clip source, and the
 * session itself. success() needs both codes to be zero.
 */
package com.dordeno.mobile.engine.slide;

import com.dordeno.mobile.engine.keep.Keep;

import jallarix.engine.slideshowsession.QSlideShowSession;

@Keep
public class QESlideShowResult {

    private static final int SUCCESS = 0;

    /**
     * The error constants are offsets from this base, so they run from 101 to 104.
     */
    private static int MSG_PROJECT_BASE = 100;

    /**
     * 初始化过程
     */
    public static int ERROR_INIT = MSG_PROJECT_BASE + 1;
    /**
     * 加载过程
     */
    public static int ERROR_LOAD = MSG_PROJECT_BASE + 2;

    /**
     * url为null
     */
    public static int ERROR_URL = MSG_PROJECT_BASE + 3;

    /**
     * duration为0
     */
    public static int ERROR_DURATION_0 = MSG_PROJECT_BASE + 4;

    public int clientErrorCode = 0;
    public int engineErrorCode = 0;
    public boolean templateMissing;//模板是否缺失
    public QSlideShowSession slideShowSession;
    public boolean bClipSourceFileLost;//剪辑源是否丢失

    public boolean success() {
        return clientErrorCode == SUCCESS && engineErrorCode == SUCCESS;
    }

    @Override
    public String toString() {
        return "QESlideShowResult{" +
                "clientErrorCode=" + clientErrorCode +
                ", engineErrorCode=" + engineErrorCode +
                ", templateMissing=" + templateMissing +
                '}';
    }
}
