package jallarix.engine.storyboard;

/**
 * Stand-in for the native editing engine class jallarix.engine.storyboard.QClipPosition: not the real SDK.
 */
public class QClipPosition {
}
