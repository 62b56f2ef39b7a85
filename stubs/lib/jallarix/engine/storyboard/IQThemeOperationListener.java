package jallarix.engine.storyboard;

/**
 * Stand-in for the native editing engine class jallarix.engine.storyboard.IQThemeOperationListener: not the real SDK.
 */
public interface IQThemeOperationListener {
}
