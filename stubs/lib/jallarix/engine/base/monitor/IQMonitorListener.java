package jallarix.engine.base.monitor;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.monitor.IQMonitorListener: not the real SDK.
 */
public interface IQMonitorListener {
}
