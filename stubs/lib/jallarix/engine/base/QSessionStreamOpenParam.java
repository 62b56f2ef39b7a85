package jallarix.engine.base;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.QSessionStreamOpenParam: not the real SDK.
 */
public class QSessionStreamOpenParam {
}
