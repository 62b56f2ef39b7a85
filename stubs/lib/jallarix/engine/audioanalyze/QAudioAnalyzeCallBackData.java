package jallarix.engine.audioanalyze;

/** Stand-in for the native editing engine class jallarix.engine.audioanalyze.QAudioAnalyzeCallBackData: not the real SDK. Progress of an analysis (status 1 running, 2 done). */
public class QAudioAnalyzeCallBackData {
    public int err;
    public int status;
    public int curTimePos;
    public int totalTimeLen;
}
