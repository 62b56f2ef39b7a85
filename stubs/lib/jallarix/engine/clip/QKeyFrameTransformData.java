package jallarix.engine.clip;

/**
 * Stand-in for the native editing engine class jallarix.engine.clip.QKeyFrameTransformData: not the real SDK.
 */
public class QKeyFrameTransformData {
}
