package jallarix.engine.audioanalyze;

/**
 * Stand-in for the native editing engine class jallarix.engine.audioanalyze.QAudioAnalyzeParam: not the real SDK.
 */
public class QAudioAnalyzeParam {
}
