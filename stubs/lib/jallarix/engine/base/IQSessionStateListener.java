package jallarix.engine.base;

/**
 * Stand-in for the native editing engine interface jallarix.engine.base.IQSessionStateListener: not the real SDK. Receives session states.
 */
public interface IQSessionStateListener {
    int onSessionStatus(QSessionState state);
}
