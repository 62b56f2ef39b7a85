package jallarix.engine.clip;

/**
 * Stand-in for the native editing engine class jallarix.engine.clip.QMediaSource: not the real SDK.
 */
public class QMediaSource {
}
