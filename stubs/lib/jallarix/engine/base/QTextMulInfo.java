package jallarix.engine.base;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.QTextMulInfo: not the real SDK.
 */
public class QTextMulInfo {
}
