package jallarix.engine.slideshowsession;

/**
 * Stand-in for the native editing engine class jallarix.engine.slideshowsession.QSlideShowSession: not the real SDK.
 */
public class QSlideShowSession {
}
