package jallarix.engine.audioanalyze;

import java.io.File;

import jallarix.engine.base.QRange;

/**
 * Stand-in for the native editing engine class jallarix.engine.audioanalyze.QAudioAnalyze: not the
 * real SDK. Beat (onset) analysis needs the engine's audio decoder, which this stand-in does not
 * have: a missing file is refused with ERR_NO_FILE and any other file with ERR_UNSUPPORTED; no
 * onsets are found.
 */
public class QAudioAnalyze {
    public static final int ERR_NO_FILE = 0x8000_D001;
    public static final int ERR_UNSUPPORTED = 0x8000_D002;

    public int init(QAudioAnalyzeParam param, IAudioAnalyzeListener listener, Object userData) {
        if (param == null || param.strAudioFilePath == null || !new File(param.strAudioFilePath).isFile()) {
            return ERR_NO_FILE;
        }
        return ERR_UNSUPPORTED;
    }

    public int uninit() {
        return 0;
    }

    /** The onset times (ms) found in the range; none without a decoder. */
    public static float[] getOnsetDetectResult(String audioPath, QRange range) {
        return new float[0];
    }
}
