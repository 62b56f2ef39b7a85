package jallarix.engine.base;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.QSessionStream: not the real SDK.
 */
public class QSessionStream {
}
