package http;

/**
 * The HTTP entry points under the name some callers use: everything is AppHttp's.
 */
public class HttpServices extends AppHttp {
}
