package jallarix.engine.base;

import java.io.File;

import jallarix.engine.QEngine;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.QTransitionDetectUtils: not the
 * real SDK. Scene-cut detection needs the engine's video decoder, which this stand-in does not
 * have: DetectTransition refuses a missing file (ERR_NO_FILE) and any other (ERR_UNSUPPORTED).
 */
public class QTransitionDetectUtils {
    public static final int ERR_NOT_INIT = 0x8000_F001;
    public static final int ERR_NO_FILE = 0x8000_F002;
    public static final int ERR_UNSUPPORTED = 0x8000_F003;
    private QEngine engine;
    private IQSessionStateListener callback;

    public int Create(QEngine engine, int mode) {
        if (engine == null || !engine.isCreated()) {
            return ERR_NOT_INIT;
        }
        this.engine = engine;
        return 0;
    }

    public int SetCallback(IQSessionStateListener listener) {
        callback = listener;
        return 0;
    }

    public int DetectTransition(String path, int start, int length) {
        if (engine == null) {
            return ERR_NOT_INIT;
        }
        if (path == null || !new File(path).isFile()) {
            return ERR_NO_FILE;
        }
        return ERR_UNSUPPORTED;
    }

    /** The cut times (ms) found; none. */
    public int[] GetResult() {
        return new int[0];
    }

    public int Release() {
        engine = null;
        callback = null;
        return 0;
    }
}
