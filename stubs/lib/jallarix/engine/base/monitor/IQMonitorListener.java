package jallarix.engine.base.monitor;

/**
 * Stand-in for the native editing engine interface jallarix.engine.base.monitor.IQMonitorListener:
 * not the real SDK. Receives the engine's log and trace lines.
 */
public interface IQMonitorListener {
    void printLog(String logStr);

    void traceLog(String traceStr);
}
