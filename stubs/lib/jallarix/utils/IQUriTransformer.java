package jallarix.utils;

/**
 * Stand-in for the native editing engine interface jallarix.utils.IQUriTransformer: not the real
 * SDK. Turns a content uri into a file path.
 */
public interface IQUriTransformer {
    String TransUri2Path(String uri);
}
