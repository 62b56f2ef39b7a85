package jallarix.engine.audioanalyze;

/**
 * Stand-in for the native editing engine class jallarix.engine.audioanalyze.IAudioAnalyzeListener: not the real SDK.
 */
public interface IAudioAnalyzeListener {
}
