package jallarix.utils;

/**
 * Stand-in for the native editing engine class jallarix.utils.QTransformPara: not the real SDK.
 */
public class QTransformPara {
}
