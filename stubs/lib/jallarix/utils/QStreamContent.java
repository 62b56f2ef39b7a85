package jallarix.utils;

import android.content.ContentResolver;

/**
 * Stand-in for the native editing engine class jallarix.utils.QStreamContent: not the real SDK. How content:// sources are read.
 */
public class QStreamContent {
    private static volatile ContentResolver resolver;
    private static volatile String prefix;
    private static volatile IQUriTransformer transformer;

    public static int content_Init(String contentPrefix, ContentResolver contentResolver) {
        prefix = contentPrefix;
        resolver = contentResolver;
        return 0;
    }

    public static void setUriTranformer(IQUriTransformer t) {
        transformer = t;
    }

    /** The file path of a content uri, through the transformer set by the app. */
    public static String toPath(String uri) {
        IQUriTransformer t = transformer;
        return t == null ? uri : t.TransUri2Path(uri);
    }
}
