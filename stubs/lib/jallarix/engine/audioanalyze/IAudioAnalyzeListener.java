package jallarix.engine.audioanalyze;

/** Stand-in for the native editing engine interface jallarix.engine.audioanalyze.IAudioAnalyzeListener: not the real SDK. */
public interface IAudioAnalyzeListener {
    int OnAnalyzingProcess(QAudioAnalyzeCallBackData data);
}
