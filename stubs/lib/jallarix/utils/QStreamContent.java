package jallarix.utils;

/**
 * Stand-in for the native editing engine class jallarix.utils.QStreamContent: not the real SDK.
 */
public class QStreamContent {
}
