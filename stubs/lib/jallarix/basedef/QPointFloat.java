package jallarix.basedef;

/**
 * Stand-in for the native editing engine class jallarix.basedef.QPointFloat: not the real SDK.
 */
public class QPointFloat {
}
