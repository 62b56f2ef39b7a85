package jallarix.engine.base;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.QBubbleTextSource: not the real SDK.
 */
public class QBubbleTextSource {
}
