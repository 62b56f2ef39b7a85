package jallarix.utils;

/**
 * Stand-in for the native editing engine class jallarix.utils.QStreamAssets: not the real SDK.
 */
public class QStreamAssets {
}
