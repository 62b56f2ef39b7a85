package jallarix.engine.storyboard;

/** Stand-in for the native editing engine interface jallarix.engine.storyboard.IQThemeOperationListener: not the real SDK. */
public interface IQThemeOperationListener {
    int onThemeOperation(QThemeOperation operation);
}
