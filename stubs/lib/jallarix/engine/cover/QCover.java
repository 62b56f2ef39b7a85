package jallarix.engine.cover;

/**
 * Stand-in for the native editing engine class jallarix.engine.cover.QCover: not the real SDK.
 */
public class QCover {
}
