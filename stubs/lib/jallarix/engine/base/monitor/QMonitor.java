package jallarix.engine.base.monitor;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.monitor.QMonitor: not the real SDK.
 */
public class QMonitor {
}
