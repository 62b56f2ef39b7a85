package jallarix.engine.clip;

/**
 * Stand-in for the native editing engine class jallarix.engine.clip.QKeyFrameColorCurveData: not the real SDK.
 */
public class QKeyFrameColorCurveData {
}
