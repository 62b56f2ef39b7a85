package jallarix.engine.base;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.IQSessionStateListener: not the real SDK.
 */
public interface IQSessionStateListener {
}
