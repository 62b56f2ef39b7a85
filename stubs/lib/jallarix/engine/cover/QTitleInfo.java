package jallarix.engine.cover;

/**
 * Stand-in for the native editing engine class jallarix.engine.cover.QTitleInfo: not the real SDK.
 */
public class QTitleInfo {
}
