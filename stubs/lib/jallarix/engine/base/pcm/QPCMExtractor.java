package jallarix.engine.base.pcm;

import java.io.File;

import jallarix.engine.QEngine;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.pcm.QPCMExtractor: not the
 * real SDK. Wave extraction needs the engine's audio decoder, which this stand-in does not have:
 * create refuses a missing file (ERR_NO_FILE) and any other (ERR_UNSUPPORTED).
 */
public class QPCMExtractor {
    public static final int ERR_NOT_INIT = 0x8000_E001;
    public static final int ERR_NO_FILE = 0x8000_E002;
    public static final int ERR_UNSUPPORTED = 0x8000_E003;
    private QPCMEParam param;

    public int create(QEngine engine, QPCMEParam param) {
        if (engine == null || !engine.isCreated()) {
            return ERR_NOT_INIT;
        }
        if (param == null || param.audioFile == null || !new File(param.audioFile).isFile()) {
            return ERR_NO_FILE;
        }
        return ERR_UNSUPPORTED;
    }

    public int start() {
        return param == null ? ERR_NOT_INIT : 0;
    }

    public int stop() {
        param = null;
        return 0;
    }
}
