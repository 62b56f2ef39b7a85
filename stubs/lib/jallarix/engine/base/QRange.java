package jallarix.engine.base;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.QRange: not the real SDK.
 */
public class QRange {
}
