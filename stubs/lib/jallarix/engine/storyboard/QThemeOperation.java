package jallarix.engine.storyboard;

/**
 * Stand-in for the native editing engine class jallarix.engine.storyboard.QThemeOperation: not the real SDK.
 */
public class QThemeOperation {
}
