package jallarix.utils;

/**
 * Stand-in for the native editing engine class jallarix.utils.IQUriTransformer: not the real SDK.
 */
public interface IQUriTransformer {
}
